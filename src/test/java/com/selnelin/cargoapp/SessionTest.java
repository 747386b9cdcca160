/*
 * Drives the app's session journeys under Robolectric against the test server: the splash screen's
 * choice between login and home, the tiles and drawer each role sees, refused logins, password
 * changes and logout. Each test logs in through the base class's helpers, taps views or fires
 * drawer items, then follows the activity that was started to check which screen opens. Replies
 * arrive asynchronously, so checks wait with waitFor polling a condition, and then read the
 * "SharedPref" preferences or Robolectric's latest dialog and toast. Some tests replace a server
 * route partway through, so later calls in the same test get the new reply.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.selnelin.cargoapp.Activity.FTLTracking;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.LoginActivity;
import com.selnelin.cargoapp.Activity.SplashActivity;
import com.selnelin.cargoapp.Activity.ui.ftbookings.FTBookings;
import com.selnelin.cargoapp.Fragments.PasswordFragment;
import com.selnelin.cargoapp.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1-J5: start, log in, dashboard, change password, log out. */
public class SessionTest extends AppTestBase {

    /**
     * The app's own "SharedPref" file, where a login leaves the user's name, branch id and user
     * name for the assertions below to read.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh SplashActivity and lets the main looper run one second of virtual time so its
     * delayed work can post. It then waits until the splash has started another activity and
     * returns that activity's class. A class name that cannot be loaded fails the test as an
     * AssertionError rather than a checked exception.
     */
    private static Class<?> splashOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        try {
            // getNextStartedActivity removes the intent that peek only looked at, so a later
            // splash in the same test sees only its own start.
            return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Dispatches the drawer item through the menu's action handling, as a tap would, without
     * opening the drawer; flag 0 asks for no extra behaviour.
     */
    private static void drawer(HomeActivity home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view_drawer);
        nav.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void splashLogsInAgainWithASavedSessionElseShowsLogin() {
        // With nothing saved the splash opens login; once createLoginSession has stored a user, a
        // new splash logs in with it and opens home instead.
        assertEquals(LoginActivity.class, splashOpens());
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ptl", "ptl123", "SEL");
        assertEquals(HomeActivity.class, splashOpens());
    }

    @Test
    public void eachRoleSeesItsTilesAndDrawer() {
        // A driver gets the POD upload tile but not LR bookings, and the profile name from the
        // login reply is saved in preferences.
        HomeActivity home = login("driver", "drv123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_pod_upload).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_lr_bookings).getVisibility());
        assertEquals("Ramesh Naidu", prefs().getString("name", ""));

        // Logging in again replaces the session, so each block checks only the role just logged
        // in: a part-truck user sees part-truck tiles and drawer category, not the full-truck
        // ones, and its branch id and user name are saved.
        home = login("ptl", "ptl123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_ptl_dispatch).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_ft_bookings).getVisibility());
        NavigationView nav = home.findViewById(R.id.nav_view_drawer);
        assertFalse(nav.getMenu().findItem(R.id.nav_category_full_truck).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_category_part_truck).isVisible());
        assertEquals("101", prefs().getString("branch_id", ""));
        assertEquals("ptl", prefs().getString("user_Name", ""));

        // A full-truck user is the mirror case: full-truck tile shown, part-truck tile and drawer
        // category hidden.
        home = login("ftl", "ftl123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_ft_bookings).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_ptl_dispatch).getVisibility());
        nav = home.findViewById(R.id.nav_view_drawer);
        assertFalse(nav.getMenu().findItem(R.id.nav_category_part_truck).isVisible());

        // A user with both roles gets both families of tiles.
        home = login("both", "both123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_ft_bookings).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_ptl_dispatch).getVisibility());
    }

    @Test
    public void wrongPasswordAndOldAppAreTurnedAway() {
        // The login screen is built directly rather than reached through the splash, so its fields
        // can be filled by hand.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_company_code, "SEL");
        type(login, R.id.login_username, "ptl");
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password is answered with a dialog and no activity is started, so the user stays
        // on login.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid Credentials", dialogMessage());
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);

        // With a minimum app version of 1.1 on the server, the correct password now ends in a
        // dialog whose OK button finishes the login screen, so this build counts as too old.
        stub.db.addProperty("min_app_version", "1.1");
        type(login, R.id.login_password, "ptl123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.av_bt_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.av_bt_ok).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void tilesAndDrawerOpenTheirScreens() {
        // The both-roles user's full-truck bookings tile opens the fragment host showing
        // FTBookings; the drawer's full-truck tracking entry then starts FTLTracking from the same
        // home screen.
        HomeActivity home = login("both", "both123");
        home.findViewById(R.id.iv_ft_bookings).performClick();
        FragmentLoadActivity host = follow(home, FragmentLoadActivity.class);
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.load_fragment);
        assertTrue(shown instanceof FTBookings);

        drawer(home, R.id.nav_full_truck_tracking);
        follow(home, FTLTracking.class);
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        // The drawer's change-password entry opens the fragment host with PasswordFragment; after
        // a successful change, the success dialog's back button leads to login.
        HomeActivity home = login("ptl", "ptl123");
        drawer(home, R.id.nav_change_password);
        FragmentLoadActivity host = follow(home, FragmentLoadActivity.class);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.load_fragment) instanceof PasswordFragment);
        type(host, R.id.password_username, "ptl");
        type(host, R.id.old_password, "ptl123");
        type(host, R.id.new_password, "new456");
        host.findViewById(R.id.password_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.back_login) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.back_login).performClick();
        follow(host, LoginActivity.class);

        // The new password now logs in, while the old one, typed into a freshly built login
        // screen, is refused.
        login("ptl", "new456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_company_code, "SEL");
        type(login, R.id.login_username, "ptl");
        type(login, R.id.login_password, "ptl123");
        login.findViewById(R.id.login_btn).performClick();
        // Waiting for any dialog other than the success one keeps that earlier dialog from
        // satisfying the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != success);
        assertEquals("Invalid Credentials", dialogMessage());
    }

    @Test
    public void wrongOldPasswordShowsNoSuccess() {
        HomeActivity home = login("ptl", "ptl123");
        drawer(home, R.id.nav_change_password);
        FragmentLoadActivity host = follow(home, FragmentLoadActivity.class);
        type(host, R.id.password_username, "ptl");
        type(host, R.id.old_password, "nope");
        type(host, R.id.new_password, "new456");
        host.findViewById(R.id.password_btn).performClick();
        // A wrong old password ends with the progress dialog dismissed and no dialog holding the
        // back-to-login button; the original password still logs in afterwards, so nothing
        // changed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.back_login) == null);
        login("ptl", "ptl123");
    }

    /** A reply that comes after the password screen was left, a success or a failure, does nothing. */
    @Test
    public void aPasswordReplyAfterTheScreenWasLeftDoesNothing() {
        // The first pass sends the right old password, so the server answers with a success; the
        // route is then replaced, so the second pass gets a reply the app cannot read and the call
        // fails. In both passes the screen is destroyed before the reply arrives.
        HomeActivity home = login("ptl", "ptl123");
        for (String old : new String[]{"ptl123", "new456"}) {
            drawer(home, R.id.nav_change_password);
            // The intent the drawer started is built with its controller kept, so the screen's
            // lifecycle can be run to destroyed by hand.
            ActivityController<FragmentLoadActivity> screen = Robolectric.buildActivity(FragmentLoadActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            FragmentLoadActivity host = screen.get();
            type(host, R.id.password_username, "ptl");
            type(host, R.id.old_password, old);
            type(host, R.id.new_password, "new456");
            host.findViewById(R.id.password_btn).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // Destroying the screen right after the tap makes the reply land on a screen that is
            // gone; the latest dialog must still be the progress one once it closes.
            screen.pause().stop().destroy();
            waitFor(() -> !progress.isShowing());
            assertTrue(ShadowDialog.getLatestDialog() == progress);
            // The next reply is not one the app can read, so the call fails.
            stub.route("ChangePassword/ChangePassword", req -> "unreadable");
        }
    }

    @Test
    public void logoutEndsTheSession() {
        // Logout returns to login and leaves no session behind, so a new splash opens login again.
        HomeActivity home = login("ptl", "ptl123");
        drawer(home, R.id.nav_logout);
        follow(home, LoginActivity.class);
        assertEquals(LoginActivity.class, splashOpens());
        // The saved password is gone from the phone's storage.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE).contains("password"));
    }

    /** A server error to the saved session's login tells so and opens the login screen. */
    @Test
    public void splashOpensLoginWhenTheServerFails() {
        // A saved session makes the splash try a login at once; the server answering 500 sends it
        // to login with a toast instead of to home.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("ptl", "ptl123", "SEL");
        stub.route("Login/Checklogin", req -> new StubServer.Reply(500, "Server error"));
        assertEquals(LoginActivity.class, splashOpens());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong.."));
    }

    /** A "Both" user after a full-truck user on the same phone gets every bottom bar entry. */
    @Test
    public void theBottomBarFollowsTheUserLoggedInNow() {
        // After a full-truck user logs out, the both-roles user opens LR bookings; all five bottom
        // bar entries in the fragment host must be visible, not only the earlier user's.
        HomeActivity home = login("ftl", "ftl123");
        drawer(home, R.id.nav_logout);
        follow(home, LoginActivity.class);
        home = login("both", "both123");
        home.findViewById(R.id.iv_lr_bookings).performClick();
        FragmentLoadActivity host = follow(home, FragmentLoadActivity.class);
        Menu bar = ((BottomNavigationView) host.findViewById(R.id.nav_view)).getMenu();
        int[] entries = {R.id.navigation_ftbookings, R.id.navigation_lrbookings, R.id.navigation_home,
                R.id.navigation_pod_upload, R.id.navigation_lr_delivery};
        for (int entry : entries) {
            assertTrue(bar.findItem(entry).isVisible());
        }
    }
}
