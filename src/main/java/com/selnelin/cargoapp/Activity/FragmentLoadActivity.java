/*
 * Hosts one of several screens in a single container, chosen first by the LoadFragment launch
 * extra and later by the bottom navigation bar. The stored BookingType hides the bottom items that
 * don't apply: PartTruck hides full-truck bookings and POD upload, and FullTruck hides LR bookings
 * and LR delivery. Every fragment is swapped in through loadFragment, which puts each one on the
 * back stack. Back and Up pop that stack while more than one entry remains, then re-check the
 * matching bottom item through setBottomViews; otherwise they open HomeActivity and finish.
 */
package com.selnelin.cargoapp.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ui.AppBarConfiguration;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selnelin.cargoapp.Activity.ui.ftbookings.FTBookings;
import com.selnelin.cargoapp.Activity.ui.lrbookings.LRBookings;
import com.selnelin.cargoapp.Activity.ui.lrdelivery.LRDelivery;
import com.selnelin.cargoapp.Activity.ui.podupload.FTPODUploadFragment;
import com.selnelin.cargoapp.Fragments.DispatchFragment;
import com.selnelin.cargoapp.Fragments.PasswordFragment;
import com.selnelin.cargoapp.Fragments.ReceivingFragment;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

public class FragmentLoadActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener {

    private static final String TAG = FragmentLoadActivity.class.getSimpleName();

    Toolbar toolbar;
    TextView toolbar_title;
    Button btn_toolbar;

    DrawerLayout drawer;
    ActionBarDrawerToggle mDrawerToggle;

    ImageView iv_back;
    BottomNavigationView navView;

    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE = 0;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private static final String PREF_NAME = "SharedPref";

    /**
     * str_bookingType comes from shared preferences and str_loadFragment from the launch intent,
     * and each is read once in onCreate.
     */
    String str_bookingType, str_loadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored on recreation (a rotation, say): the fragments look up this
        // layout's views when attached, before setContentView, and the one loaded below would be
        // a duplicate.
        super.onCreate(null);
        setContentView(R.layout.activity_fragment_load);
        navView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        btn_toolbar = findViewById(R.id.btn_add_booking);
        iv_back = findViewById(R.id.back);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Shows the Up arrow without the app icon; Up presses arrive in onOptionsItemSelected
            // as android.R.id.home.
            actionBar.setDisplayShowHomeEnabled(false);
        }

        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        // Defaults to an empty string, so a missing type falls to the last branch below, which
        // shows all four items.
        str_bookingType = pref.getString("BookingType", "");

        Intent intent = getIntent();
        str_loadFragment = intent.getStringExtra("LoadFragment");
        Log.v(TAG, "Load = " + str_loadFragment);

        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_ftbookings, R.id.navigation_lrbookings,
                R.id.navigation_home, R.id.navigation_pod_upload,
                R.id.navigation_lr_delivery)
                .build();
        // A null tint list makes the menu icons keep their own colours instead of being tinted.
        navView.setItemIconTintList(null);

        if (str_bookingType != null) {
            if (str_bookingType.equalsIgnoreCase("PartTruck")) {
                navView.getMenu().findItem(R.id.navigation_ftbookings).setVisible(false);
                navView.getMenu().findItem(R.id.navigation_pod_upload).setVisible(false);
            } else if (str_bookingType.equalsIgnoreCase("FullTruck")) {
                navView.getMenu().findItem(R.id.navigation_lrbookings).setVisible(false);
                navView.getMenu().findItem(R.id.navigation_lr_delivery).setVisible(false);
            } else {
                navView.getMenu().findItem(R.id.navigation_ftbookings).setVisible(true);
                navView.getMenu().findItem(R.id.navigation_lrbookings).setVisible(true);
                navView.getMenu().findItem(R.id.navigation_lr_delivery).setVisible(true);
                navView.getMenu().findItem(R.id.navigation_pod_upload).setVisible(true);
            }
        }

        navView.setOnNavigationItemSelectedListener(this);

        if (str_loadFragment != null) {
            // The item indexes checked here match the ones setBottomViews uses for the same
            // fragment, so Back and Up re-check the same item.
            if (str_loadFragment.equalsIgnoreCase(getResources().getString(R.string.ft_bookings))) {
                navView.getMenu().getItem(0).setChecked(true);
                loadFragment(new FTBookings(), getResources().getString(R.string.ft_bookings), true, false);
            } else if (str_loadFragment.equalsIgnoreCase(getResources().getString(R.string.lr_bookings))) {
                navView.getMenu().getItem(1).setChecked(true);
                loadFragment(new LRBookings(), getResources().getString(R.string.lr_bookings), true, false);
            }  else if (str_loadFragment.equalsIgnoreCase(getResources().getString(R.string.pod_upload))) {
                navView.getMenu().getItem(3).setChecked(true);
                loadFragment(new FTPODUploadFragment(), getResources().getString(R.string.pod_upload), false, false);
            } else if (str_loadFragment.equalsIgnoreCase("LRDelivery")) {
                navView.getMenu().getItem(4).setChecked(true);
                loadFragment(new LRDelivery(), "LRDelivery", false, false);
            } else if (str_loadFragment.equalsIgnoreCase(getResources().getString(R.string.lr_pod_upload))) {
                // Opens a separate activity, and this one, with no fragment to show, finishes.
                Intent intent1 = new Intent(FragmentLoadActivity.this, LRPodUpload.class);
                startActivity(intent1);
                finish();
            } else if (str_loadFragment.equalsIgnoreCase(getResources().getString(R.string.lr_dispatch))) {
                // Dispatch, receiving and password screens have no bottom item, so the bar keeps
                // whatever item was checked before.
                loadFragment(new DispatchFragment(), "Dispatch", false, false);
            } else if (str_loadFragment.equalsIgnoreCase(getResources().getString(R.string.lr_receiving))) {
                loadFragment(new ReceivingFragment(), "Receiving", false, false);
            } else if (str_loadFragment.equalsIgnoreCase("ChangePassword")) {
                loadFragment(new PasswordFragment(), "ChangePassword", false, false);
            }
        }
    }

    /**
     * Replaces whatever fragment is in the container and records the transaction on the back
     * stack, so each load adds one entry. Returns false only for a null fragment, which
     * onNavigationItemSelected passes for the home item.
     */
    private boolean loadFragment(Fragment fragment, String FragmentTitle, boolean setAddVisibility, boolean stackClear) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.load_fragment, fragment)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment = null;
        boolean setAddVisibility = false;
        String title = "";
        switch (item.getItemId()) {
            case R.id.navigation_ftbookings:
                setAddVisibility = true;
                fragment = new FTBookings();
                title = getResources().getString(R.string.ft_bookings);
                break;

            case R.id.navigation_pod_upload:
                setAddVisibility = false;
                fragment = new FTPODUploadFragment();
                title = getResources().getString(R.string.pod_upload);
                break;

            case R.id.navigation_lr_delivery:
                setAddVisibility = false;
                fragment = new LRDelivery();
                title = "LRDelivery";
                break;

            case R.id.navigation_home:
                // Home is an activity, so no fragment is loaded
                Intent intentHome = new Intent(FragmentLoadActivity.this, HomeActivity.class);
                startActivity(intentHome);
                break;

            case R.id.navigation_lrbookings:
                setAddVisibility = true;
                fragment = new LRBookings();
                title = getResources().getString(R.string.lr_bookings);
                break;
        }

        // Returning false for the home item tells the bottom bar not to select it; a loaded
        // fragment returns true, and its item becomes the selected one.
        return loadFragment(fragment, title, setAddVisibility, false);
    }

    @Override
    public void onBackStackChanged() {
        Log.v(TAG,"In onBackStackChanged 111111111111111111111 ");

        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Log.v(TAG, "In onBackStackChanged ------------ if");
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            Log.v(TAG, "In onBackStackChanged ------------------- else");
            Intent intent = new Intent(FragmentLoadActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            Log.v(TAG,"In onOptionsItemSelected 22222222222222222 ");
            // The saved scanned numbers for POD upload and LR delivery are cleared on every Up
            // press, before the stack is checked, so a screen that is reached again starts without
            // them.
            Utilities.removeSharedPreferencesScannedLRNoFTPOD(pref);
            Utilities.removeSharedPreferencesScannedLRNoLRDelivery(pref);
            Utilities.removeSharedPreferencesEachLRDelivery(pref);

            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                Log.v(TAG, "In onOptionsItemSelected ------------ if");
                // popBackStackImmediate runs synchronously, so findFragmentById already returns
                // the fragment that is now on top.
                getSupportFragmentManager().popBackStackImmediate();

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.load_fragment);

                setBottomViews(fragment);
            } else {
                Log.v(TAG, "In onOptionsItemSelected ------------------- else");
                // With a single entry, Up goes to HomeActivity instead of leaving the container
                // empty.
                Intent intentNot = new Intent(FragmentLoadActivity.this, HomeActivity.class);
                startActivity(intentNot);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        Log.v(TAG,"In onBackPressed 33333333333333333333333 ");

        // Unlike Up, Back keeps the scanned numbers in preferences and does not fall back to the
        // default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Log.v(TAG, "In onBackStackChanged ------------ if");
            getSupportFragmentManager().popBackStackImmediate();

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.load_fragment);

            setBottomViews(fragment);
        } else {
            Log.v(TAG, "In onBackStackChanged ------------------- else");
            Intent intent = new Intent(FragmentLoadActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Maps the fragment on top to its bottom item; any other type, including null, checks index 2.
     */
    private void setBottomViews(Fragment fragment) {
        if (fragment instanceof FTBookings) {
            navView.getMenu().getItem(0).setChecked(true);
        } else if (fragment instanceof LRBookings) {
            navView.getMenu().getItem(1).setChecked(true);
        } else if (fragment instanceof FTPODUploadFragment) {
            navView.getMenu().getItem(3).setChecked(true);
        } else if (fragment instanceof LRDelivery) {
            navView.getMenu().getItem(4).setChecked(true);
        } else {
            navView.getMenu().getItem(2).setChecked(true);
        }
    }
}
