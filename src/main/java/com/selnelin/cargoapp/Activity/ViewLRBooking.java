/*
 * Shows a stored LR booking under three tabs: LR, Article and Addition. The LR number comes from
 * the "LRNO" preference and goes into the toolbar title. Selecting a tab swaps a new fragment into
 * contentFrame, and the first tab's fragment is placed directly at start. Both back and Up restart
 * HomeActivity and finish this screen.
 */
package com.selnelin.cargoapp.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.selnelin.cargoapp.Adapter.TabAdapter;
import com.selnelin.cargoapp.Fragments.ViewAdditionFragment;
import com.selnelin.cargoapp.Fragments.ViewArticleFragment;
import com.selnelin.cargoapp.Fragments.ViewLRFragment;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.SessionManager;

public class ViewLRBooking extends AppCompatActivity {
    private static final String TAG = ViewLRBooking.class.getSimpleName();

    private static final String PREF_NAME = "SharedPref";
    Toolbar toolbar;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    String  designation;
    String loadingtype,name;
    private int PRIVATE_MODE = 0;
    TabLayout tabLayout;

    TextView toolbar_title_lr;

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lr_booking);


        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        designation = pref.getString("designation", "");
        loadingtype = pref.getString("loadingtype", "");
        name = pref.getString("name", "");


        setupToolbar();

        session = new SessionManager(getApplicationContext());

        // Read from preferences, not the intent; when unset, the title shows "LR - # " with no
        // number.
        String intentLRNoString = pref.getString("LRNO","");

        toolbar_title_lr = (TextView) findViewById(R.id.toolbar_title_lr);
        toolbar_title_lr.setText("LR - # " + intentLRNoString);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("LR"));
        tabLayout.addTab(tabLayout.newTab().setText("Article"));
        tabLayout.addTab(tabLayout.newTab().setText("Addition"));
        // GRAVITY_FILL spreads the three tabs across the full width.
        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);
        final TabAdapter adapter = new TabAdapter
                (this, getSupportFragmentManager(), tabLayout.getTabCount());

        // The first tab was selected by addTab before the listener was registered, so its fragment
        // must be placed here by hand.
        replaceFragment(new ViewLRFragment());



                // Each selection creates a new fragment instance. Reselecting the current tab does
                // nothing, because onTabReselected is empty.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                        editor = pref.edit();

                        if (tab.getPosition() == 0) {

                            replaceFragment(new ViewLRFragment());

                            tab.select();
                        } else if (tab.getPosition() == 1) {
                            tab.select();

                            replaceFragment(new ViewArticleFragment());

                        } else {

                            tab.select();
                            replaceFragment(new ViewAdditionFragment());

                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }



    /**
     * The built-in title is hidden because toolbar_title_lr shows the LR number instead.
     */
    void setupToolbar() {
        toolbar = findViewById(R.id.tab_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Starts HomeActivity and finishes, so back never pops the fragment entries that
     * replaceFragment adds.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ViewLRBooking.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Every switch adds a back-stack entry, so the stack grows with each tab change.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentFrame, fragment).addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Log.v(TAG, "In onOptionsItemSelected()");
                onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

}
