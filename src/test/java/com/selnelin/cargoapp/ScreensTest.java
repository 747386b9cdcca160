/*
 * Smoke-tests the app's screens under Robolectric. It seeds login-style preferences, then builds
 * each listed activity through setup and checks that it has a decor view. It then opens
 * FragmentLoadActivity once per fragment key. For each key except the LR POD upload key, it
 * recreates the host as a rotation would and checks that exactly one fragment is shown, with its
 * view and a back stack of one entry.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.selnelin.cargoapp.Activity.BarcodeScannerActivity;
import com.selnelin.cargoapp.Activity.ChargesActivity;
import com.selnelin.cargoapp.Activity.DeviceListActivity;
import com.selnelin.cargoapp.Activity.EachLrDelivery;
import com.selnelin.cargoapp.Activity.FTLTracking;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.LRPodUpload;
import com.selnelin.cargoapp.Activity.LoginActivity;
import com.selnelin.cargoapp.Activity.LrBooking;
import com.selnelin.cargoapp.Activity.PTLTracking;
import com.selnelin.cargoapp.Activity.SplashActivity;
import com.selnelin.cargoapp.Activity.ViewLRBooking;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Every screen of the manifest and every fragment FragmentLoadActivity shows opens with its views. */
public class ScreensTest extends AppTestBase {

    @Test
    public void everyScreenOpens() {
        Context context = RuntimeEnvironment.getApplication();
        // Puts values into the SharedPref file before any activity is built, so screens that read
        // company, branch, profile, designation or loading type at start find them set.
        context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE).edit()
                .putString("company_id", "1").putString("branch_id", "101").putString("profileId", "501")
                .putString("designation", "Both").putString("loadingtype", "Both").apply();
        Class<?>[] activities = {SplashActivity.class, LoginActivity.class, HomeActivity.class, LrBooking.class,
                ViewLRBooking.class, ChargesActivity.class, FTLTracking.class, PTLTracking.class, LRPodUpload.class,
                EachLrDelivery.class, BarcodeScannerActivity.class, DeviceListActivity.class};
        for (Class<?> type : activities) {
            // The same two extras are added to every activity's intent; activities that do not
            // read them simply ignore them.
            Intent intent = new Intent(context, type)
                    .putExtra("consignorType", "NEW CONSIGNOR").putExtra("consigneeType", "NEW CONSIGNEE");
            // The array is typed Class<?>, so each entry is cast to Class<Activity> to build it;
            // every listed class is an activity.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
            assertNotNull(type.getSimpleName(), activity.getWindow().getDecorView());
        }
        // Most keys come from string resources, but "LRDelivery" and "ChangePassword" are passed
        // as literals, so they must match what FragmentLoadActivity compares against.
        String[] keys = {context.getString(R.string.ft_bookings), context.getString(R.string.lr_bookings),
                context.getString(R.string.pod_upload), "LRDelivery", context.getString(R.string.lr_pod_upload),
                context.getString(R.string.lr_dispatch), context.getString(R.string.lr_receiving), "ChangePassword"};
        for (String key : keys) {
            // The fragment to show is chosen solely by the "LoadFragment" extra.
            Intent intent = new Intent(context, FragmentLoadActivity.class).putExtra("LoadFragment", key);
            ActivityController<FragmentLoadActivity> controller = Robolectric.buildActivity(FragmentLoadActivity.class, intent).setup();
            // The LR POD upload key is only opened, without the recreate checks.
            if (!key.equals(context.getString(R.string.lr_pod_upload))) {
                // A rotation recreates the host: it shows its one screen again, with no duplicate to go back to.
                controller.recreate();
                AppCompatActivity host = controller.get();
                Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.load_fragment);
                assertNotNull(key, shown);
                assertNotNull(key, shown.getView());
                // A count of 2 would mean recreation added the fragment again on top of the
                // restored one.
                assertEquals(key, 1, host.getSupportFragmentManager().getBackStackEntryCount());
            }
        }
    }
}
