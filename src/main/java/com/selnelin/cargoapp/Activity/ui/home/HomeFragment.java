/*
 * Builds the home menu: it reads the stored booking type from shared preferences and makes visible
 * only the image-and-label tile pairs that role may use. It then wires both views of each pair to
 * open the same screen. Most tiles swap a new fragment into the host activity's content frame
 * through loadFragment. loadFragment also sets the activity toolbar's title and decides whether
 * the toolbar's add button is shown and what it opens. The tracking tile starts an activity
 * instead. onAttach must run before onCreateView, because it caches the host activity and its
 * toolbar views, which everything later reads.
 */
package com.selnelin.cargoapp.Activity.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selnelin.cargoapp.Activity.FTLTracking;
import com.selnelin.cargoapp.Activity.LrBooking;
import com.selnelin.cargoapp.Activity.ui.ftbookings.FTBookings;
import com.selnelin.cargoapp.Activity.ui.lrbookings.LRBookings;
import com.selnelin.cargoapp.Activity.ui.lrdelivery.LRDelivery;
import com.selnelin.cargoapp.Activity.ui.podupload.FTPODUploadFragment;
import com.selnelin.cargoapp.Fragments.DispatchFragment;
import com.selnelin.cargoapp.Fragments.FTBookingFragment;
import com.selnelin.cargoapp.R;

public class HomeFragment extends Fragment{

    private HomeViewModel homeViewModel;
    /**
     * Set in onAttach and cleared in onDetach; onCreateView, every click handler and loadFragment
     * dereference it.
     */
    private AppCompatActivity mActivity;
    /**
     * toolbar_title belongs to the host activity, not to this fragment's layout; the other labels
     * come from fragment_home.
     */
    TextView toolbar_title,txt_ftBookings,txt_lrBookings,txt_dispatch,txt_podUpload,txt_lrDelivery,txt_tracking;

    ImageView iv_ftBookings,iv_lrBookings,iv_dispatch,iv_podUpload,iv_lrDelivery,iv_tracking;
    /**
     * The host activity's add-booking button; loadFragment shows or hides it and replaces its
     * click listener on each navigation.
     */
    Button btn_toolbar;
    Context context;
    /**
     * Read from the "BookingType" preference; an absent key or an unrecognised role matches no
     * branch in setViewsFromLayout, so every tile keeps the visibility the layout gives it.
     */
    String bookingType;
    private static final String TAG = HomeFragment.class.getSimpleName();
    Toolbar toolbar;

    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    // Shared preferences mode
    private int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "SharedPref";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.mActivity = (AppCompatActivity) context;
        // These lookups search the activity's view tree, so the toolbar must already be inflated
        // when the fragment attaches.
        toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        toolbar_title = (TextView) mActivity.findViewById(R.id.toolbar_title);
        btn_toolbar = (Button) mActivity.findViewById(R.id.btn_add_booking);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // A mode of 0 is Context.MODE_PRIVATE, so only this app can read the file.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        bookingType = pref.getString("BookingType","");
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // The layout is inflated before setViewsFromLayout runs, because that method looks up
        // every tile inside this root view.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
        setViewsFromLayout(root);
        return root;
    }


    /**
     * Only ever sets views to VISIBLE and never hides any, so tiles outside the matched role's
     * list stay as fragment_home declares them. Listeners are attached to all six pairs whatever
     * the role, but a hidden view receives no clicks.
     */
    private void setViewsFromLayout(View view) {

        iv_ftBookings = view.findViewById(R.id.iv_ft_bookings);
        iv_lrBookings = view.findViewById(R.id.iv_lr_bookings);
        iv_podUpload = view.findViewById(R.id.iv_pod_upload);
        iv_lrDelivery = view.findViewById(R.id.iv_lr_delivery);
        iv_tracking = view.findViewById(R.id.iv_ftl_tracking);
        iv_dispatch = view.findViewById(R.id.iv_ptl_dispatch);

        txt_ftBookings = view.findViewById(R.id.txt_ft_bookings);
        txt_lrBookings = view.findViewById(R.id.txt_lr_bookings);
        txt_podUpload = view.findViewById(R.id.txt_pod_upload);
        txt_lrDelivery = view.findViewById(R.id.txt_lr_delivery);
        txt_tracking = view.findViewById(R.id.txt_ftl_tracking);
        txt_dispatch = view.findViewById(R.id.txt_ptl_dispatch);

        /*
            Driver only has access to POD upload.
         */

        if(bookingType.equalsIgnoreCase("Driver")) {
            iv_podUpload.setVisibility(View.VISIBLE);
            txt_podUpload.setVisibility(View.VISIBLE);
        }
        /*
            If both part truck and full truck then show all options except dispatch.
         */
        else if(bookingType.equalsIgnoreCase("Both")) {
            iv_ftBookings.setVisibility(View.VISIBLE);
            iv_lrBookings.setVisibility(View.VISIBLE);
            iv_lrDelivery.setVisibility(View.VISIBLE);
            iv_tracking.setVisibility(View.VISIBLE);

            txt_ftBookings.setVisibility(View.VISIBLE);
            txt_lrBookings.setVisibility(View.VISIBLE);
            txt_lrDelivery.setVisibility(View.VISIBLE);
            txt_tracking.setVisibility(View.VISIBLE);

            iv_podUpload.setVisibility(View.VISIBLE);
            txt_podUpload.setVisibility(View.VISIBLE);

        }
        /*
            If part truck - Show all lr related modules.
         */
        else if(bookingType.equalsIgnoreCase("PartTruck")){
            // A part-truck user gets the LR, tracking, POD and dispatch tiles but not the FT
            // bookings tile.
            iv_lrBookings.setVisibility(View.VISIBLE);
            iv_lrDelivery.setVisibility(View.VISIBLE);
            iv_tracking.setVisibility(View.VISIBLE);

            txt_lrBookings.setVisibility(View.VISIBLE);
            txt_lrDelivery.setVisibility(View.VISIBLE);
            txt_tracking.setVisibility(View.VISIBLE);

            iv_podUpload.setVisibility(View.VISIBLE);
            txt_podUpload.setVisibility(View.VISIBLE);

            iv_dispatch.setVisibility(View.VISIBLE);
            txt_dispatch.setVisibility(View.VISIBLE);
        }
        /*
            If full truck - Show all ft related modules.
         */
        else if(bookingType.equalsIgnoreCase("FullTruck")){
            // A full-truck user gets FT bookings, tracking and POD upload; no LR or dispatch tile
            // is made visible.
            iv_ftBookings.setVisibility(View.VISIBLE);
            iv_tracking.setVisibility(View.VISIBLE);
            txt_ftBookings.setVisibility(View.VISIBLE);
            txt_tracking.setVisibility(View.VISIBLE);
            iv_podUpload.setVisibility(View.VISIBLE);
            txt_podUpload.setVisibility(View.VISIBLE);
        }

        // All six pairs get listeners after the visibility pass, so each tile is wired even when
        // its role branch left it hidden.
        setOnClickListenerForFTBookings();
        setOnClickListenerForLRBookings();
        setOnClickListenerForPODUpload();
        setOnClickListenerForLRDelivery();
        setOnClickListenerForTracking();
        setOnClickListenerForDispatch();
    }

    private void setOnClickListenerForDispatch() {

        // Each click creates a fresh DispatchFragment; false hides the add button because this
        // screen has no add action.
        iv_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchFragment dispatchFragment = new DispatchFragment();
                String title = mActivity.getResources().getString(R.string.lr_dispatch);
                loadFragment(dispatchFragment, title, false);
            }
        });
        txt_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchFragment dispatchFragment = new DispatchFragment();
                String title = mActivity.getResources().getString(R.string.lr_dispatch);
                loadFragment(dispatchFragment, title, false);
            }
        });
    }

    /*
        Image view image and text view click
     */

    private void setOnClickListenerForFTBookings(){

        // Passing the ft_bookings resource title with true makes loadFragment show the add button
        // and bind it to open the FT booking form.
        iv_ftBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTBookings ftBookings = new FTBookings();
                String title = mActivity.getResources().getString(R.string.ft_bookings);
                loadFragment(ftBookings, title, true);
            }
        });
        txt_ftBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTBookings ftBookings = new FTBookings();
                String title = mActivity.getResources().getString(R.string.ft_bookings);
                loadFragment(ftBookings, title, true);
            }
        });
    }

    /*
        Image view image and text view click
     */

    private void setOnClickListenerForLRBookings() {

        // The lr_bookings resource title is what loadFragment matches, so the add button on this
        // screen starts the LrBooking activity.
        iv_lrBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LRBookings lrBookings = new LRBookings();
                String title = mActivity.getResources().getString(R.string.lr_bookings);
                loadFragment(lrBookings, title, true);
            }
        });

        txt_lrBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LRBookings lrBookings = new LRBookings();
                String title = mActivity.getResources().getString(R.string.lr_bookings);
                loadFragment(lrBookings, title, true);
            }
        });

    }

    /*
        Image view image and text view click
     */

    private void setOnClickListenerForPODUpload() {
        // The literal title "PODUpload" matches neither resource title in loadFragment, so the add
        // button is hidden and keeps whatever listener an earlier navigation gave it.
        iv_podUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTPODUploadFragment podUploadFragment = new FTPODUploadFragment();
                loadFragment(podUploadFragment,"PODUpload", false);
            }
        });
        txt_podUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTPODUploadFragment podUploadFragment = new FTPODUploadFragment();
                loadFragment(podUploadFragment,"PODUpload",false);
            }
        });
    }

    /*
        Image view image and text view click
     */

    private void setOnClickListenerForLRDelivery() {
        // As with POD upload, the literal "LRDelivery" title hides the add button and leaves its
        // listener unchanged.
        iv_lrDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LRDelivery lrDelivery = new LRDelivery();
                loadFragment(lrDelivery,"LRDelivery",false);

            }
        });
        txt_lrDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LRDelivery lrDelivery = new LRDelivery();
                loadFragment(lrDelivery,"LRDelivery",false);
            }
        });

    }


    /*
        Image view image and text view click
     */

    private void setOnClickListenerForTracking() {
        // Tracking opens as a separate activity, so the content frame, toolbar title and add
        // button are left as they were and HomeFragment stays shown underneath.
        iv_tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, FTLTracking.class);
                mActivity.startActivity(intent);
            }
        });
        txt_tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, FTLTracking.class);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Replaces whatever occupies content_frame and pushes the change onto the back stack, so Back
     * restores the home menu. It then sets the toolbar title, shows or hides the add button, and
     * binds the button by comparing the title with resource strings. The comparison ignores case,
     * so callers must pass the exact resource text to get an add action. It returns true for a
     * non-null fragment; every caller passes a new instance and ignores the result.
     */
    private boolean loadFragment(Fragment fragment, String title, boolean addButtonVisibility) {
        Log.v(TAG, "In loadFragment title = " + title);
        //switching fragment
        if (fragment != null) {
            // commit() schedules the transaction rather than running it at once, so the toolbar
            // changes below apply before the new fragment is actually attached.
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            toolbar_title.setText(title);
            if(addButtonVisibility){
                btn_toolbar.setVisibility(View.VISIBLE);
            }else{
                btn_toolbar.setVisibility(View.GONE);
            }
            // For example, when the title equals the lr_bookings string, the add button starts
            // LrBooking. A title like "PODUpload" falls through both branches, so the button keeps
            // its previous listener.
            if(title.equalsIgnoreCase(mActivity.getResources().getString(R.string.lr_bookings))){
                btn_toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mActivity,LrBooking.class);
                        // Uses the fragment's own startActivity, not mActivity's, so it relies on
                        // this HomeFragment still being attached when the button is tapped.
                        startActivity(intent);
                    }
                });
            } else if(title.equalsIgnoreCase(mActivity.getResources().getString(R.string.ft_bookings))) {
                btn_toolbar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = new FTBookingFragment();
                        // This replace is added to the back stack, so Back removes the FT booking
                        // form and returns to the FT bookings list.
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                    }
                });
            }

            return true;
        }
        // Reached only for a null fragment; nothing in the UI changes then.
        return false;
    }

}
