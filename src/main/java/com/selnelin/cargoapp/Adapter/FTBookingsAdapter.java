/*
 * Shows freight-booking rows in a RecyclerView, each with LR number, a shortened "from - to"
 * route, rupee amount, booking date, consignor and a colour-coded delivery status.
 * onCreateViewHolder inflates the row layout and also fetches the SharedPreferences that
 * onBindViewHolder then writes to, so binding depends on a holder having been created first, which
 * RecyclerView does. Each bind stores its row's LR number under "confirmId". Tapping a row swaps a
 * ViewFTBookingFragment into the activity's load_fragment container, passing the LR number as
 * "LRNO".
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Fragments.ViewFTBookingFragment;
import com.selnelin.cargoapp.Models.Res_FTBookings;
import com.selnelin.cargoapp.R;

import java.util.List;

public class FTBookingsAdapter extends RecyclerView.Adapter<FTBookingsAdapter.MyViewHolder>
{
    private static final String TAG = FTBookingsAdapter.class.getSimpleName();
    private Context context;
    private List<Res_FTBookings> ftBookingsList;
    /**
     * The same activity is kept as both context and mActivity; mActivity supplies preferences,
     * colours and the fragment manager.
     */
    private AppCompatActivity mActivity;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_lrNo,txt_fromLoc,txt_amount,txt_bookingDate,txt_customer,txt_status;
        public ConstraintLayout constraintLayout;

        public MyViewHolder(View view)
        {
            super(view);
            constraintLayout = view.findViewById(R.id.cl_ftbookings);
            txt_lrNo = view.findViewById(R.id.txt_lr_no);
            txt_fromLoc = view.findViewById(R.id.txt_from);
            txt_amount = view.findViewById(R.id.txt_cost);
            txt_bookingDate = view.findViewById(R.id.txt_booking_date);
            txt_customer = view.findViewById(R.id.txt_customer);
            txt_status = view.findViewById(R.id.txt_status);
        }
    }

    // Shared Preference
    private static final String PREF_NAME = "SharedPref";
    /**
     * Mode 0 is Context.MODE_PRIVATE, so the preference file is private to this app.
     */
    private int PRIVATE_MODE = 0;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder; each call re-fetches the same named
     * preference file.
     */
    private SharedPreferences pref;

    public FTBookingsAdapter(AppCompatActivity mActivity, List<Res_FTBookings> ftBookingsList)
    {
        this.context = mActivity;
        this.mActivity = mActivity;
        this.ftBookingsList = ftBookingsList;
    }

    public List<Res_FTBookings> getFTBookingsList() {
        return ftBookingsList;
    }

    /**
     * Only swaps the reference; rows already on screen redraw only after the caller notifies the
     * adapter of the change.
     */
    public void setFTBookingsList(List<Res_FTBookings> ftBookingsList) {
        this.ftBookingsList = ftBookingsList;
    }

    @Override
    public FTBookingsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_ftbookings, parent, false);

        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        return new FTBookingsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FTBookingsAdapter.MyViewHolder holder, final int position)
    {
        final Res_FTBookings ftBookingsDetails = ftBookingsList.get(position);

        String str_fromLoc = ftBookingsDetails.getBookingfromname();
        String str_toLoc = ftBookingsDetails.getBookingtoname();
        String str_grossAmount = ftBookingsDetails.getGrossamount();
        String str_bookingDate = ftBookingsDetails.getBookingdate();
        String str_customer = ftBookingsDetails.getConsignor();
        String str_status = ftBookingsDetails.getDeliverystatus();
        String str_lrNo = ftBookingsDetails.getLrno();

        Log.v(TAG,"str_customer = "+str_customer);

        // save on shared preference
        SharedPreferences.Editor editor = pref.edit();
        // Written on every bind, so after scrolling the key holds the LR number of whichever row
        // was bound most recently, not of a tapped row; apply() saves in the background.
        editor.putString("confirmId", str_lrNo);
        editor.apply();

        holder.txt_lrNo.setText(str_lrNo);

        if(str_fromLoc != null)
        {
            // Keeps only the text before the first hyphen: "Chennai - TN" is trimmed, split to
            // ["Chennai ", " TN"] and becomes "Chennai " with its space kept, while "-TN" becomes
            // an empty string. A value without a hyphen is left as it is, untrimmed.
            if(str_fromLoc.contains("-"))
            {
                str_fromLoc = str_fromLoc.trim();
                String[] arrOfStr = str_fromLoc.split("\\-");
                str_fromLoc = arrOfStr[0];
            }
        }
        else
            str_fromLoc = "";

        if(str_toLoc != null)
        {
            if(str_toLoc.contains("-"))
            {
                str_toLoc = str_toLoc.trim();
                String[] arrOfStr = str_toLoc.split("\\-");
                str_toLoc = arrOfStr[0];
            }
        }
        else
            str_toLoc = "";

        // With "Chennai " and "Madurai" this builds "Chennai  - Madurai".
        String str_booking_from = str_fromLoc.concat(" - ".concat(str_toLoc));

        holder.txt_fromLoc.setText(str_booking_from);
        // A gross amount of "1500" shows as "Rs.1500.00"; concat throws on a null amount, so every
        // row needs one.
        holder.txt_amount.setText("Rs.".concat(str_grossAmount).concat(".00"));

        // drop the trailing time part of the booking date
        if(str_bookingDate != null && str_bookingDate.length() > 11)
        {
            // This keeps all but the last 11 characters; a 21-character value keeps its first 10.
            // A value of 11 characters or fewer (a date without its time part) is shown as it is.
            str_bookingDate = str_bookingDate.substring(0, str_bookingDate.length() - 11);
            holder.txt_bookingDate.setText(str_bookingDate);
        }
        else
            holder.txt_bookingDate.setText(str_bookingDate);

        holder.txt_customer.setText(str_customer);

        // str_status is used without a null check, so every row needs a delivery status. Any other
        // status gets no background and black text, so a recycled view drops the colours of the
        // row it last showed.
        if(str_status.equalsIgnoreCase("Pending"))
        {
            holder.txt_status.setBackgroundColor(mActivity.getResources().getColor(R.color.colorGrey));
            holder.txt_status.setTextColor(mActivity.getResources().getColor(R.color.colorBlack));
        }
        else
        if(str_status.equalsIgnoreCase("Delivered"))
        {
            holder.txt_status.setBackgroundColor(mActivity.getResources().getColor(R.color.green));
            holder.txt_status.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        }
        else
        if(str_status.equalsIgnoreCase("Active"))
        {
            holder.txt_status.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimaryDark));
            holder.txt_status.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        }
        else
        {
            holder.txt_status.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
            holder.txt_status.setTextColor(mActivity.getResources().getColor(R.color.colorBlack));
        }
        holder.txt_status.setText(str_status);

        holder.constraintLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("LRNO",ftBookingsDetails.getLrno());
                Fragment ViewFTBookingFragment = new ViewFTBookingFragment();
                ViewFTBookingFragment.setArguments(bundle);
                // replace removes whatever fragment is in load_fragment, and addToBackStack(null)
                // lets Back return to this list.
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.load_fragment,ViewFTBookingFragment)
                        .addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list and an empty list both give 0 rows.
        return (ftBookingsList != null && ftBookingsList.size() > 0) ? ftBookingsList.size() : 0;
    }
}
