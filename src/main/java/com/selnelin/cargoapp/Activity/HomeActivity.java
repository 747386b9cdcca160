/*
 * Builds the dashboard shown after login: it reads the stored designation, loading type and name
 * from the "SharedPref" preferences, then shows or hides the dashboard tiles by designation and
 * the navigation drawer's truck categories by loading type. Each tile and drawer item starts
 * another screen. Most of them open FragmentLoadActivity with a "LoadFragment" extra naming the
 * screen; the tracking entries open FTLTracking or PTLTracking directly. onCreate must run first,
 * because every handler relies on the views, editor and session it sets up. Back first pops this
 * activity's fragment back stack and only then asks whether to leave the app.
 */
package com.selnelin.cargoapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.selnelin.cargoapp.Adapter.DrawerAdapter;
import com.selnelin.cargoapp.Fragments.FTBookingFragment;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.SessionManager;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    String str_loadFragment;
    /**
     * Read once in onCreate, and each defaults to "" when the key is absent. An empty designation
     * matches none of the four branches, so the tiles keep the visibility set in the layout.
     */
    String designation, loadingtype, name;
    DrawerAdapter adapter;
    private CharSequence mTitle;
    Toolbar toolbar;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Each dashboard tile is an image and a label. onCreate shows or hides the pair together, and
     * both views get the same click action.
     */
    ImageView iv_ftBookings, iv_lrBookings, iv_podUpload, iv_lrDelivery, iv_ftl_tracking, iv_ptl_tracking, iv_dispatch, iv_lr_pod;
    TextView txt_ftBookings, txt_lrBookings, txt_podUpload, txt_lrDelivery, toolbar_title, txt_ftl_tracking, txt_ptl_tracking, txt_dispatch, txt_lr_pod, txt_logout;
    Button btn_toolbar;
    SessionManager session;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private LinearLayout ll_drawer;
    private CharSequence mDrawerTitle;
    private LinearLayout ll_logout;
    /**
     * The editor is kept as a field so that onCreate can write "BookingType" after it has read the
     * other keys from the same preferences.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";
    private TextView txt_empName, txt_email;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // All three reads happen here, before any view is touched, because the visibility branches
        // below depend on designation and loadingtype.
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        designation = pref.getString("designation", "");
        loadingtype = pref.getString("loadingtype", "");
        name = pref.getString("name", "");
        Log.v(TAG, "emp name = " + name);

        // Keeps the display on for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        btn_toolbar = (Button) findViewById(R.id.btn_add_booking);

        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText("Dashboard");

        setupToolbar();

        iv_ftBookings = (ImageView) findViewById(R.id.iv_ft_bookings);
        iv_lrBookings = (ImageView) findViewById(R.id.iv_lr_bookings);
        iv_podUpload = (ImageView) findViewById(R.id.iv_pod_upload);
        iv_lr_pod = (ImageView) findViewById(R.id.iv_lr_pod);
        iv_lrDelivery = (ImageView) findViewById(R.id.iv_lr_delivery);
        iv_ftl_tracking = (ImageView) findViewById(R.id.iv_ftl_tracking);
        iv_ptl_tracking = (ImageView) findViewById(R.id.iv_ptl_tracking);
        iv_dispatch = (ImageView) findViewById(R.id.iv_ptl_dispatch);

        txt_ftBookings = (TextView) findViewById(R.id.txt_ft_bookings);
        txt_lrBookings = (TextView) findViewById(R.id.txt_lr_bookings);
        txt_podUpload = (TextView) findViewById(R.id.txt_pod_upload);
        txt_lr_pod = (TextView) findViewById(R.id.txt_lr_pod);
        txt_lrDelivery = (TextView) findViewById(R.id.txt_lr_delivery);
        txt_ftl_tracking = (TextView) findViewById(R.id.txt_ftl_tracking);
        txt_ptl_tracking = (TextView) findViewById(R.id.txt_ptl_tracking);
        txt_dispatch = (TextView) findViewById(R.id.txt_ptl_dispatch);

        // designation is compared case-insensitively against four values, and each branch sets the
        // tiles it cares about. For example, "driver" selects this branch, which leaves only the
        // full truck and part truck POD tiles visible.
        if (designation.equalsIgnoreCase("Driver")) {
            iv_podUpload.setVisibility(View.VISIBLE);
            txt_podUpload.setVisibility(View.VISIBLE);
            iv_lr_pod.setVisibility(View.VISIBLE);
            txt_lr_pod.setVisibility(View.VISIBLE);
            iv_ftBookings.setVisibility(View.GONE);
            iv_lrBookings.setVisibility(View.GONE);
            iv_lrDelivery.setVisibility(View.GONE);
            iv_ftl_tracking.setVisibility(View.GONE);
            iv_ptl_tracking.setVisibility(View.GONE);


            txt_ftBookings.setVisibility(View.GONE);
            txt_lrBookings.setVisibility(View.GONE);
            txt_lrDelivery.setVisibility(View.GONE);
            txt_ftl_tracking.setVisibility(View.GONE);
            txt_ptl_tracking.setVisibility(View.GONE);
            iv_dispatch.setVisibility(View.GONE);
            txt_dispatch.setVisibility(View.GONE);
        } else if (designation.equalsIgnoreCase("Both")) {
            iv_ftBookings.setVisibility(View.VISIBLE);
            iv_lrBookings.setVisibility(View.VISIBLE);
            iv_lrDelivery.setVisibility(View.VISIBLE);
            iv_ftl_tracking.setVisibility(View.VISIBLE);
            iv_ptl_tracking.setVisibility(View.VISIBLE);
            txt_ftBookings.setVisibility(View.VISIBLE);
            txt_lrBookings.setVisibility(View.VISIBLE);
            txt_lrDelivery.setVisibility(View.VISIBLE);
            txt_ftl_tracking.setVisibility(View.VISIBLE);
            txt_ptl_tracking.setVisibility(View.VISIBLE);
            iv_podUpload.setVisibility(View.VISIBLE);
            txt_podUpload.setVisibility(View.VISIBLE);
            iv_lr_pod.setVisibility(View.VISIBLE);
            txt_lr_pod.setVisibility(View.VISIBLE);
            iv_dispatch.setVisibility(View.VISIBLE);
            txt_dispatch.setVisibility(View.VISIBLE);
        } else if (designation.equalsIgnoreCase("PartTruck")) {
            iv_ftBookings.setVisibility(View.GONE);
            txt_ftBookings.setVisibility(View.GONE);

            iv_lrBookings.setVisibility(View.VISIBLE);
            iv_lrDelivery.setVisibility(View.VISIBLE);
            iv_ftl_tracking.setVisibility(View.GONE);
            iv_ptl_tracking.setVisibility(View.VISIBLE);
            txt_lrBookings.setVisibility(View.VISIBLE);
            txt_lrDelivery.setVisibility(View.VISIBLE);
            txt_ftl_tracking.setVisibility(View.GONE);
            txt_ptl_tracking.setVisibility(View.VISIBLE);
            iv_podUpload.setVisibility(View.GONE);
            txt_podUpload.setVisibility(View.GONE);
            iv_lr_pod.setVisibility(View.VISIBLE);
            txt_lr_pod.setVisibility(View.VISIBLE);
            iv_lr_pod.setVisibility(View.VISIBLE);
            txt_lr_pod.setVisibility(View.VISIBLE);
            iv_dispatch.setVisibility(View.VISIBLE);
            txt_dispatch.setVisibility(View.VISIBLE);
        } else if (designation.equalsIgnoreCase("FullTruck")) {
            iv_ftBookings.setVisibility(View.VISIBLE);
            iv_ftl_tracking.setVisibility(View.VISIBLE);
            iv_ptl_tracking.setVisibility(View.GONE);

            txt_ftBookings.setVisibility(View.VISIBLE);
            txt_ftl_tracking.setVisibility(View.VISIBLE);
            txt_ptl_tracking.setVisibility(View.GONE);
            iv_podUpload.setVisibility(View.VISIBLE);
            txt_podUpload.setVisibility(View.VISIBLE);
            iv_lrBookings.setVisibility(View.GONE);
            iv_lrDelivery.setVisibility(View.GONE);


            txt_lrBookings.setVisibility(View.GONE);
            txt_lrDelivery.setVisibility(View.GONE);
            iv_lr_pod.setVisibility(View.GONE);
            txt_lr_pod.setVisibility(View.GONE);
            iv_dispatch.setVisibility(View.GONE);
            txt_dispatch.setVisibility(View.GONE);
        }

        // Listeners are attached to every tile whatever its visibility. A view set to GONE takes
        // no space and receives no taps, so the visibility branches above decide what the user can
        // reach.
        setOnClickListenerForFTBookings();
        setOnClickListenerForLRBookings();
        setOnClickListenerForPODUpload();
        setOnClickListenerForLRDelivery();
        setOnClickListenerForTracking();
        setOnClickListenerForDispatch();
        // session is used only by the logout drawer item.
        session = new SessionManager(getApplicationContext());
        setSupportActionBar(toolbar);
        // The toggle draws the drawer icon in the toolbar and opens or closes the drawer.
        // syncState sets the icon to match the drawer's current state, and addDrawerListener keeps
        // the icon in step as the drawer moves.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view_drawer);
        // A null tint list keeps each menu icon in its own colours instead of the theme tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The header is inflated from a layout and added at run time, so the name view has to be
        // found inside that header, not through the activity.
        View header = navigationView.inflateHeaderView(R.layout.nav_header_home);
        txt_empName = (TextView) header.findViewById(R.id.txt_emp_name);
        txt_empName.setText(name);

        // Unlike designation, loadingtype is compared case-sensitively. Every value, matched or
        // not, is copied to "BookingType", so no earlier user's value is left there. For "Driver"
        // the menu groups keep their resource visibility. For any unmatched value, both truck
        // categories are shown.
        Menu menu = navigationView.getMenu();
        MenuItem item = menu.findItem(R.id.nav_category_full_truck);
        if (loadingtype.equals("Driver")) {
            editor.putString("BookingType", "Driver");
            editor.apply();
        } else if (loadingtype.equals("PartTruck")) {
            editor.putString("BookingType", "PartTruck");
            editor.apply();
            menu.findItem(R.id.nav_category_full_truck).setVisible(false);
            menu.findItem(R.id.nav_category_part_truck).setVisible(true);
        } else if (loadingtype.equals("FullTruck")) {
            editor.putString("BookingType", "FullTruck");
            editor.apply();
            menu.findItem(R.id.nav_category_part_truck).setVisible(false);
            menu.findItem(R.id.nav_category_full_truck).setVisible(true);
        } else {
            editor.putString("BookingType", loadingtype);
            editor.apply();
            menu.findItem(R.id.nav_category_part_truck).setVisible(true);
            menu.findItem(R.id.nav_category_full_truck).setVisible(true);
        }
    }

    private void setOnClickListenerForDispatch() {
        // Image and label both open the dispatch screen. Unlike every other tile, they also finish
        // this activity, so Back from dispatch does not return to this dashboard instance.
        iv_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ptlDispatch = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ptlDispatch.putExtra("LoadFragment", getResources().getString(R.string.lr_dispatch));
                startActivity(ptlDispatch);
                finish();
            }
        });

        txt_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ptlDispatch = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ptlDispatch.putExtra("LoadFragment", getResources().getString(R.string.lr_dispatch));
                startActivity(ptlDispatch);
                finish();
            }
        });
    }


    // Hides the soft keyboard on any touch while a view has focus.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        // The event is still passed on, so the touched view reacts as usual after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_dashboard:
                Intent intent0 = new Intent(HomeActivity.this, HomeActivity.class);
                startActivity(intent0);
                finish();
                break;

            case R.id.nav_full_truck_lr:
                Intent intent1 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent1.putExtra("LoadFragment", getResources().getString(R.string.ft_bookings));
                startActivity(intent1);
                break;

            case R.id.nav_part_truck_lr:
                Intent intent2 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent2.putExtra("LoadFragment", getResources().getString(R.string.lr_bookings));
                startActivity(intent2);
                break;

            case R.id.nav_full_truck_pod:
                Intent intent3 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent3.putExtra("LoadFragment", getResources().getString(R.string.pod_upload));
                startActivity(intent3);
                break;

            case R.id.nav_part_truck_pod:
                Intent intent4 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent4.putExtra("LoadFragment", getResources().getString(R.string.lr_pod_upload));
                startActivity(intent4);
                break;

            case R.id.nav_part_truck_delivery:
                Intent intent5 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                // This screen key is a literal, not a resource string. It must stay identical to
                // the "LRDelivery" used by the delivery tile, selectLrItem and
                // selectPartTruckItem.
                intent5.putExtra("LoadFragment", "LRDelivery");
                startActivity(intent5);
                break;

            case R.id.nav_part_truck_receiving:
                Intent intent10 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent10.putExtra("LoadFragment", getResources().getString(R.string.lr_receiving));
                startActivity(intent10);
                break;

            case R.id.nav_full_truck_tracking:
                Intent intent6 = new Intent(HomeActivity.this, FTLTracking.class);
                startActivity(intent6);
                finish();
                break;

            case R.id.nav_part_truck_tracking:
                Intent intent7 = new Intent(HomeActivity.this, PTLTracking.class);
                startActivity(intent7);
                finish();
                break;

            case R.id.nav_change_password:
                Intent intent8 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent8.putExtra("LoadFragment", "ChangePassword");
                startActivity(intent8);
                break;

            // logoutUser runs before LoginActivity starts. This activity is not finished here.
            case R.id.nav_logout:
                Intent intent9 = new Intent(HomeActivity.this, LoginActivity.class);
                session.logoutUser();
                startActivity(intent9);
                break;
        }
        // Returning false tells NavigationView not to show the tapped item as selected, so no item
        // stays highlighted.
        return false;
    }

    /**
     * Marks the row in the adapter, then maps list positions 0 to 4 to dashboard, full truck
     * bookings, POD upload, full truck tracking and change password. Positions are row indexes, so
     * this order must match the rows of the list it serves; any other position does nothing.
     */
    private void selectItem(int position) {

        adapter.setSelectedItem(position);

        switch (position) {
            case 0:
                Intent ftbookingsIntent = new Intent(HomeActivity.this, HomeActivity.class);
                startActivity(ftbookingsIntent);
                finish();
                break;
            case 1:
                Intent ftcity = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftcity.putExtra("LoadFragment", getResources().getString(R.string.ft_bookings));
                startActivity(ftcity);
                break;

            case 2:
                Intent ptcity = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ptcity.putExtra("LoadFragment", getResources().getString(R.string.pod_upload));
                startActivity(ptcity);
                break;

            case 3:
                Intent ftlTrackingIntent = new Intent(HomeActivity.this, FTLTracking.class);
                startActivity(ftlTrackingIntent);
                finish();
                break;

            case 4:
                Intent changePasswordIntent = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                changePasswordIntent.putExtra("LoadFragment", "ChangePassword");
                startActivity(changePasswordIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Same pattern as selectItem, but for an eight-row list: dashboard, full truck bookings, LR
     * bookings, POD upload, LR delivery, full truck tracking, part truck tracking, change
     * password. There is no default case, so a position above 7 does nothing.
     */
    private void selectLrItem(int position) {

        adapter.setSelectedItem(position);

        switch (position) {
            case 0:
                Intent ftbookingsIntent = new Intent(HomeActivity.this, HomeActivity.class);
                startActivity(ftbookingsIntent);
                finish();
                break;
            case 1:
                Intent intent1 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent1.putExtra("LoadFragment", getResources().getString(R.string.ft_bookings));
                startActivity(intent1);
                break;

            case 2:
                Intent intent2 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent2.putExtra("LoadFragment", getResources().getString(R.string.lr_bookings));
                startActivity(intent2);
                break;

            case 3:
                Intent intent3 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent3.putExtra("LoadFragment", getResources().getString(R.string.pod_upload));
                startActivity(intent3);
                break;

            case 4:
                Intent intent5 = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                intent5.putExtra("LoadFragment", "LRDelivery");
                startActivity(intent5);
                break;

            case 5:
                Intent intent6 = new Intent(HomeActivity.this, FTLTracking.class);
                startActivity(intent6);
                finish();
                break;

            case 6:
                Intent intent7 = new Intent(HomeActivity.this, PTLTracking.class);
                startActivity(intent7);
                finish();
                break;

            case 7:
                Intent changePasswordIntent = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                changePasswordIntent.putExtra("LoadFragment", "ChangePassword");
                startActivity(changePasswordIntent);
                break;
        }
    }

    /**
     * Replaces the content of nav_host_fragment and records the change on the back stack, so
     * onBackPressed pops it before offering to exit. For a null fragment it returns false and
     * changes nothing. Otherwise it sets the toolbar title, shows the toolbar button only when
     * shouldButton is true, and returns true.
     */
    private boolean loadFragment(Fragment fragment, String title, boolean shouldButton) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment)
                    .addToBackStack(null)
                    .commit();

            toolbar_title.setText(title);
            if (shouldButton) {
                btn_toolbar.setVisibility(View.VISIBLE);
            } else {
                btn_toolbar.setVisibility(View.GONE);
            }

            // The button's action depends on the title, compared case-insensitively with the
            // string resources. A title matching neither resource leaves whatever listener the
            // button already had.
            if (title.equalsIgnoreCase(getResources().getString(R.string.lr_bookings))) {
                btn_toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent createBookingIntent = new Intent(HomeActivity.this, LrBooking.class);
                        startActivity(createBookingIntent);
                    }
                });
            } else if (title.equalsIgnoreCase(getResources().getString(R.string.ft_bookings))) {
                btn_toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the outer transaction, this replacement adds no back stack entry.
                        FTBookingFragment ftb = new FTBookingFragment();

                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.nav_host_fragment, ftb)
                                .commit();

                    }
                });
            }
            return true;
        }
        return false;
    }


    /**
     * Only row 0 is handled, and it opens POD upload. Taps on any other row just mark that row in
     * the adapter.
     */
    private void selectDriverItem(int position) {

        adapter.setSelectedItem(position);

        switch (position) {
            case 0:
                Intent ftbookingsIntent = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftbookingsIntent.putExtra("LoadFragment", getResources().getString(R.string.pod_upload));
                startActivity(ftbookingsIntent);
                break;
        }
    }

    /**
     * Five rows: dashboard, LR bookings, LR delivery, part truck tracking and change password.
     * Tracking here goes through FragmentLoadActivity with the ptl_tracking key, while every other
     * part truck tracking entry starts PTLTracking directly.
     */
    private void selectPartTruckItem(int position) {

        adapter.setSelectedItem(position);

        switch (position) {
            case 0:
                Intent ft = new Intent(HomeActivity.this, HomeActivity.class);
                startActivity(ft);
                finish();
                break;

            case 1:
                Intent ptlbookingsIntent = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ptlbookingsIntent.putExtra("LoadFragment", getResources().getString(R.string.lr_bookings));
                startActivity(ptlbookingsIntent);
                break;

            case 2:
                Intent pod = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                pod.putExtra("LoadFragment", "LRDelivery");
                startActivity(pod);
                break;

            case 3:
                Intent ptlTrackingIntent = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ptlTrackingIntent.putExtra("LoadFragment", getResources().getString(R.string.ptl_tracking));
                startActivity(ptlTrackingIntent);
                break;

            case 4:
                Intent changePasswordIntent = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                changePasswordIntent.putExtra("LoadFragment", "ChangePassword");
                startActivity(changePasswordIntent);
                break;
        }
    }

    /**
     * Compares the class name of the fragment in content_frame with that of the given fragment.
     * Both outcomes close the drawer panel ll_drawer, and position is not read.
     */
    private void openFragment(Fragment fragment, int position) {

        if (getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getName().equalsIgnoreCase(fragment.getClass().getName())) {
            mDrawerLayout.closeDrawer(ll_drawer);
        } else {
            mDrawerLayout.closeDrawer(ll_drawer);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Up shows the navigation button, and setDisplayShowHomeEnabled(false) hides the app icon or
     * logo next to it.
     */
    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * Builds a toggle with app_name as both accessibility descriptions. It is synced once but
     * never registered with addDrawerListener, so it only matches the drawer state at the moment
     * of the call.
     */
    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();

        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        } else {

            // The dialog cannot be dismissed by tapping outside it or pressing Back, so the user
            // must answer. NO has a null listener and just closes it. YES sends the user to the
            // launcher home screen with a CATEGORY_HOME intent, then finishes this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure you want to exit the app?");
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });

            builder.setNegativeButton("NO", null);
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Forwards a tapped row's position to selectPartTruckItem. The four listener classes differ
     * only in which position-to-screen mapping they apply, so each must be paired with a list
     * whose rows match it.
     */
    private class DrawerPartLrItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            selectPartTruckItem(position);
        }
    }

    /**
     * Forwards the tapped position to selectDriverItem, which acts only on row 0.
     */
    private class DrawerClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            selectDriverItem(position);
        }
    }

    /**
     * Forwards the tapped position to selectLrItem and its eight-row mapping.
     */
    private class DrawerLrItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            selectLrItem(position);
        }
    }

    /**
     * Forwards the tapped position to selectItem and its five-row mapping.
     */
    private class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Image and label both open full truck bookings in FragmentLoadActivity. This activity stays
     * underneath, so Back returns to the dashboard.
     */
    private void setOnClickListenerForFTBookings() {
        iv_ftBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", getResources().getString(R.string.ft_bookings));
                startActivity(ftb);
            }
        });

        txt_ftBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", getResources().getString(R.string.ft_bookings));
                startActivity(ftb);
            }
        });
    }

    /**
     * Image and label both open LR bookings with the lr_bookings key, the same key that
     * loadFragment checks to give the toolbar button its LrBooking action.
     */
    private void setOnClickListenerForLRBookings() {
        iv_lrBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", getResources().getString(R.string.lr_bookings));
                startActivity(ftb);
            }
        });

        txt_lrBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", getResources().getString(R.string.lr_bookings));
                startActivity(ftb);
            }
        });
    }

    /**
     * Wires two tile pairs. The POD upload pair uses the pod_upload key, and the LR POD pair uses
     * lr_pod_upload; the drawer's full truck and part truck POD items use the same two keys.
     */
    private void setOnClickListenerForPODUpload() {
        iv_podUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", getResources().getString(R.string.pod_upload));
                startActivity(ftb);
            }
        });

        txt_podUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", getResources().getString(R.string.pod_upload));
                startActivity(ftb);
            }
        });

        iv_lr_pod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lrpod = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                lrpod.putExtra("LoadFragment", getResources().getString(R.string.lr_pod_upload));
                startActivity(lrpod);
            }
        });

        txt_lr_pod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lrpod = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                lrpod.putExtra("LoadFragment", getResources().getString(R.string.lr_pod_upload));
                startActivity(lrpod);
            }
        });
    }

    /**
     * Both views pass the literal "LRDelivery" key, and this activity is not finished.
     */
    private void setOnClickListenerForLRDelivery() {
        iv_lrDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", "LRDelivery");
                startActivity(ftb);
            }
        });

        txt_lrDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FragmentLoadActivity.class);
                ftb.putExtra("LoadFragment", "LRDelivery");
                startActivity(ftb);
            }
        });
    }

    /**
     * Tracking tiles start FTLTracking and PTLTracking directly and keep this activity, whereas
     * the drawer's tracking items finish it. Back therefore returns to the dashboard from a tile
     * but not from the drawer.
     */
    private void setOnClickListenerForTracking() {
        iv_ftl_tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FTLTracking.class);
                startActivity(ftb);
            }
        });

        txt_ftl_tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ftb = new Intent(HomeActivity.this, FTLTracking.class);
                startActivity(ftb);
            }
        });

        iv_ptl_tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ptlTrackingIntent = new Intent(HomeActivity.this, PTLTracking.class);
                startActivity(ptlTrackingIntent);
            }
        });

        txt_ptl_tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ptlTrackingIntent = new Intent(HomeActivity.this, PTLTracking.class);
                startActivity(ptlTrackingIntent);
            }
        });
    }
}
