/*
 * Lists tracking events as rows of date, time and status, with no filtering and no click handling;
 * each row shows the three strings of its Lrtrackingdetail as they are.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Models.Lrtrackingdetail;
import com.selnelin.cargoapp.R;

import java.util.List;

public class LRTrackingAdapter extends RecyclerView.Adapter<LRTrackingAdapter.MyViewHolder>
{
    private static final String TAG = LRTrackingAdapter.class.getSimpleName();
    private Context context;
    /**
     * Held by reference; positions in onBindViewHolder index this list directly.
     */
    private List<Lrtrackingdetail> lrtrackingdetailsList;
    private AppCompatActivity mActivity;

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

    /**
     * The activity is the context used to inflate each row.
     */
    public LRTrackingAdapter(AppCompatActivity mActivity, List<Lrtrackingdetail> trackingList)
    {
        this.context = mActivity;
        this.mActivity = mActivity;
        this.lrtrackingdetailsList = trackingList;
    }

    public List<Lrtrackingdetail> getTrackingList() {
        return lrtrackingdetailsList;
    }

    /**
     * Swaps the reference only; notify the adapter afterwards so rows on screen match the new
     * list.
     */
    public void setTrackingList(List<Lrtrackingdetail> trackingList) {
        this.lrtrackingdetailsList = trackingList;
    }

    @Override
    public LRTrackingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the layout is the
        // same one FTTrackingAdapter inflates.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tracking_info, parent, false);
        return new LRTrackingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LRTrackingAdapter.MyViewHolder holder, final int position)
    {
        // position always lies below getItemCount, which is 0 for a null list, so get is never
        // reached on null.
        final Lrtrackingdetail lrtrackingdetail = lrtrackingdetailsList.get(position);

        String str_date = lrtrackingdetail.getDate();
        String str_time = lrtrackingdetail.getTime();
        String str_status = lrtrackingdetail.getStatus();

        holder.txt_date.setText(str_date);
        holder.txt_time.setText(str_time);
        holder.txt_status.setText(str_status);
    }

    @Override
    public int getItemCount()
    {
        // A null or empty list gives 0 rows.
        return (lrtrackingdetailsList != null && lrtrackingdetailsList.size() > 0) ? lrtrackingdetailsList.size() : 0;
    }
}
