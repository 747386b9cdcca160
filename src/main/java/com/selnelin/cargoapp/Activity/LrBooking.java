package com.selnelin.cargoapp.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.selnelin.cargoapp.Fragments.LRFragment;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

/**
 * New part-truck LR booking in three steps: LR, Article and Addition. LRFragment is placed in
 * contentFrame first. Each step's Next button selects the next tab and adds the next fragment
 * over contentFrame itself, and each Previous button selects the earlier tab and pops the back
 * stack. The tabs therefore only show the current step: they have no listener and cannot be
 * tapped, since a listener that swapped fragments would stack duplicates on Next and undo the
 * Previous pop.
 * The booking's state lives in the "SharedPref" preferences, so a new booking starts by clearing
 * whatever an abandoned booking left there.
 */
public class LrBooking extends AppCompatActivity {
    private static final String TAG = LrBooking.class.getSimpleName();

    private static final String PREF_NAME = "SharedPref";
    private int PRIVATE_MODE = 0;
    private SharedPreferences pref;
    Toolbar toolbar;
    TabLayout tabLayout;
    TextView toolbar_title_lr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lr_booking);
        Log.v(TAG, "In onCreate()");

        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        setupToolbar();

        toolbar_title_lr = (TextView) findViewById(R.id.toolbar_title_lr);
        toolbar_title_lr.setText("New LR");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("LR"));
        tabLayout.addTab(tabLayout.newTab().setText("Article"));
        tabLayout.addTab(tabLayout.newTab().setText("Addition"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        disableTabTaps();

        // On a re-creation (for example a rotation) the fragment manager restores the steps and
        // the preferences hold the booking in progress, so both are kept.
        if (savedInstanceState == null) {
            clearPreviousBooking();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, new LRFragment(), "");
            transaction.commit();
        }
    }

    /**
     * The tab strip is the TabLayout's only child and holds one view per tab. Making those views
     * not clickable leaves tab.select() from the fragments working while taps do nothing.
     */
    private void disableTabTaps() {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabViews = (ViewGroup) tabStrip;
            for (int i = 0; i < tabViews.getChildCount(); i++) {
                tabViews.getChildAt(i).setClickable(false);
            }
        }
    }

    /**
     * Removes the part-truck keys of an earlier, unfinished booking, so LRFragment does not restore
     * its date, consignor, consignee or articles. Also removes the few keys the steps write that
     * Utilities.removeSharedPreferencesDataForPartTruck leaves.
     */
    private void clearPreviousBooking() {
        Utilities.removeSharedPreferencesDataForPartTruck(pref);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("height");
        editor.remove("ArticleId");
        editor.remove("IsFromPreviousOrNext");
        editor.apply();
    }

    void setupToolbar() {
        toolbar = findViewById(R.id.tab_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LrBooking.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Log.v(TAG, "In onOptionsItemSelected()");
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
