/*
 * Lists tracking events (date, time, status) and supports filtering through Android's Filter.
 * trackingDetailsList holds the full data and mfiltered_list is what rows are bound from and
 * counted; both start as the same list, and filtering replaces only mfiltered_list. A filter call
 * builds the new list in performFiltering and publishes it in publishResults, which redraws every
 * row.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Models.Lrtrackingdetail;
import com.selnelin.cargoapp.R;

import java.util.ArrayList;
import java.util.List;

public class FTTrackingAdapter extends RecyclerView.Adapter<FTTrackingAdapter.MyViewHolder> implements Filterable
{
    private static final String TAG = FTTrackingAdapter.class.getSimpleName();
    private Context context;
    private List<Lrtrackingdetail> trackingDetailsList;
    /**
     * The list actually shown; positions in onBindViewHolder and getItemCount refer to this list,
     * not to trackingDetailsList.
     */
    private List<Lrtrackingdetail> mfiltered_list;
    private AppCompatActivity mActivity;
    /**
     * Consignment number supplied once at construction and read by the filter.
     */
    private String str_consignmentNo;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_date,txt_time,txt_status;
        public ConstraintLayout constraintLayout;

        public MyViewHolder(View view)
        {
            super(view);
            constraintLayout = view.findViewById(R.id.cl_tracking_info);

            txt_date = view.findViewById(R.id.txt_date_tracking);
            txt_time = view.findViewById(R.id.txt_time_tracking);
            txt_status = view.findViewById(R.id.txt_status_tracking);
        }
    }

    public FTTrackingAdapter(AppCompatActivity mActivity, List<Lrtrackingdetail> trackingDetailsList,String str_consignmentNo)
    {
        this.context = mActivity;
        this.mActivity = mActivity;

        this.trackingDetailsList = trackingDetailsList;
        mfiltered_list = trackingDetailsList;

        this.str_consignmentNo = str_consignmentNo;
    }

    /**
     * Returns the shown, possibly filtered, list rather than the full one.
     */
    public List<Lrtrackingdetail> getTrackingDataList() {
        return mfiltered_list;
    }

    /**
     * Resets both lists to the same reference, dropping any active filter; the view redraws only
     * when the caller notifies the adapter.
     */
    public void setTrackingDataList(List<Lrtrackingdetail> trackingList) {
        this.trackingDetailsList = trackingList;
        this.mfiltered_list = trackingList;
    }

    @Override
    public FTTrackingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        final View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tracking_info, parent, false);

        return new FTTrackingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FTTrackingAdapter.MyViewHolder holder, final int position)
    {
        final Lrtrackingdetail trackingData = mfiltered_list.get(position);

        String str_date = trackingData.getDate();
        Log.v(TAG,"date = "+str_date);

        String str_time = trackingData.getTime();
        String str_status = trackingData.getStatus();

        holder.txt_date.setText(str_date);
        holder.txt_time.setText(str_time);
        holder.txt_status.setText(str_status);
    }

    @Override
    public int getItemCount()
    {
        // A null or empty shown list gives 0 rows, so a filter that keeps nothing empties the
        // view.
        return (mfiltered_list != null && mfiltered_list.size() > 0) ? mfiltered_list.size() : 0;
    }

    @Override
    public Filter getFilter()
    {
        // A new Filter is built on every getFilter call; it holds no state of its own and works on
        // the adapter's fields.
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Uppercasing means "ab12" is searched as "AB12", while the contains check itself
                // stays case-sensitive. constraint must be non-null or toString throws.
                String charString = constraint.toString().toUpperCase();
                // This runs on the filter's worker thread: the shown list is only replaced in
                // publishResults, on the UI thread.
                List<Lrtrackingdetail> shownList;
                // An empty query restores the full list instead of filtering.
                if (charString.isEmpty())
                {
                    shownList = trackingDetailsList;

                }
                else
                {
                    List<Lrtrackingdetail> filteredList = new ArrayList<>();
                    // The loop walks the full list, so a wider query brings back rows that an
                    // earlier one left out.
                    for (Lrtrackingdetail row : trackingDetailsList)
                    {
                        // rows are kept when the consignment number contains the query
                        if (!(str_consignmentNo.isEmpty())) {
                            if (str_consignmentNo.contains(charString)) {
                                filteredList.add(row);
                            }
                        }
                    }
                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The cast is unchecked; values always holds the List built in performFiltering.
                // notifyDataSetChanged redraws all rows, since no per-item changes are computed.
                mfiltered_list = (List<Lrtrackingdetail>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
