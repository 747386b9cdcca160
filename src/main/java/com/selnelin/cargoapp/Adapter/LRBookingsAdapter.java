/*
 * Shows LR bookings in a RecyclerView with the same row layout as the freight bookings list, plus
 * a print icon. onCreateViewHolder fetches the SharedPreferences that onBindViewHolder uses, so a
 * holder must be created before any bind, as RecyclerView does. Tapping a row stores its LR number
 * under "LRNO" and opens the ViewLRBooking activity with the same number as an extra. Tapping the
 * print icon passes the LR number to the AdapterCallback given at construction, with repeat taps
 * throttled to one per second across all rows.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Activity.ViewLRBooking;
import com.selnelin.cargoapp.Models.Res_LRBookings;
import com.selnelin.cargoapp.R;

import java.util.List;

public class LRBookingsAdapter extends RecyclerView.Adapter<LRBookingsAdapter.MyViewHolder>
{
    private static final String TAG = LRBookingsAdapter.class.getSimpleName();
    private Context context;
    private List<Res_LRBookings> lrBookingsList;

    /**
     * Shared by every row, so a print tap on one row blocks print taps on any row for the next
     * second.
     */
    private long mLastClickTime = 0;
    private AdapterCallback mAdapterCallback;

    /**
     * Implemented by the host to act on a print request for an LR number.
     */
    public interface AdapterCallback
    {
        void onMethodCallback(String lrNo);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_lrNo,txt_fromLoc,txt_amount,txt_bookingDate,txt_customer,txt_status,txt_toLoc;
        ImageView iv_print;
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
            iv_print = view.findViewById(R.id.iv_print);
        }
    }

    // Shared Preference
    private static final String PREF_NAME = "SharedPref";
    private int PRIVATE_MODE = 0;
    private SharedPreferences pref;

    public LRBookingsAdapter(Context mcontext, List<Res_LRBookings> lrBookingsList,AdapterCallback adapterCallback)
    {
        // context is used for inflation, preferences, colours and starting ViewLRBooking.
        this.context = mcontext;
        this.lrBookingsList = lrBookingsList;

        try
        {
            this.mAdapterCallback = adapterCallback;
        }
        catch (final ClassCastException e)
        {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    public List<Res_LRBookings> getLRBookingsList()
    {
        return lrBookingsList;
    }

    /**
     * Swaps the reference only; rows redraw after the caller notifies the adapter.
     */
    public void setLRBookingsList(List<Res_LRBookings> lrBookingsList) {
        this.lrBookingsList = lrBookingsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_ftbookings, parent, false);

        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        final Res_LRBookings lrBookingDetails = lrBookingsList.get(position);

        String str_fromLoc = lrBookingDetails.getOrigin();
        String str_toLoc = lrBookingDetails.getDestination();
        // getGrandTotal must be non-null, or toString throws.
        String str_grossAmount = lrBookingDetails.getGrandTotal().toString();
        String str_bookingDate = lrBookingDetails.getLrdate();
        String str_customer = lrBookingDetails.getConsignorName();
        String str_status = lrBookingDetails.getDeliverystatus();
        String str_lrNo = lrBookingDetails.getLrno();

        // save on shared preference
        SharedPreferences.Editor editor = pref.edit();

        holder.txt_lrNo.setText(str_lrNo);

        // Keeps the text before the first hyphen: "Chennai - TN" becomes "Chennai " with its space
        // kept, and "-TN" becomes empty; values without a hyphen are left untrimmed, and missing
        // values become empty.
        if(str_fromLoc != null)
        {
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

        String str_booking_from = str_fromLoc.concat(" - ".concat(str_toLoc));

        holder.txt_fromLoc.setText(str_booking_from);
        // Only "0" is appended, so a total whose text is "1500.0" shows as "Rs.1500.00".
        holder.txt_amount.setText("Rs.".concat(str_grossAmount).concat("0"));

        // Unlike the freight bookings list, the date is shown in full with nothing cut off.
        holder.txt_bookingDate.setText(str_bookingDate);

        holder.txt_customer.setText(str_customer);

        // A null status throws here. Unmatched statuses (e.g. "Dispatched") get no background and
        // black text, so a recycled view drops the colours it already had.
        if(str_status.equalsIgnoreCase("Pending"))
        {
            holder.txt_status.setBackgroundColor(context.getResources().getColor(R.color.colorGrey));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        else
        if(str_status.equalsIgnoreCase("Delivered"))
        {
            holder.txt_status.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        else
        if(str_status.equalsIgnoreCase("Active"))
        {
            holder.txt_status.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        else
        {
            holder.txt_status.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        holder.txt_status.setText(str_status);

        holder.constraintLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent ViewLRBooking = new Intent(context,ViewLRBooking.class);
                ViewLRBooking.putExtra("LRNO",lrBookingDetails.getLrno());

                // The preference is applied before startActivity, so the stored LRNO matches the
                // row just tapped; the same value also travels in the intent extra.
                editor.putString("LRNO",lrBookingDetails.getLrno());
                editor.apply();

                context.startActivity(ViewLRBooking);
            }
        });

        holder.iv_print.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                mAdapterCallback.onMethodCallback(lrBookingDetails.getLrno());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null or empty list gives 0 rows.
        return (lrBookingsList != null && lrBookingsList.size() > 0) ? lrBookingsList.size() : 0;
    }
}
