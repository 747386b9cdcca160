/*
 * Lists dispatch records with their origin, destination and sent, newly received and previously
 * received quantities. Rows are display only; this adapter has no delete or tap handling.
 * addLRDetailsToList appends a record, and getDispatchDetailsData returns the same list object the
 * constructor received, so the caller and the adapter share one list.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Models.GetDispatchDetails;
import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class LrDetailsNonBarcodeAdapter extends RecyclerView.Adapter<LrDetailsNonBarcodeAdapter.MyViewHolder> {

    List<GetDispatchDetails> dispatchDetailList = new ArrayList<>();
    Context context;
    DBAdapter dbAdapter;

    public LrDetailsNonBarcodeAdapter(Context context, List<GetDispatchDetails> dispatchDetailList) {
        this.context = context;
        // Stored as the caller's reference; later appends change the caller's list as well.
        this.dispatchDetailList = dispatchDetailList;
        dbAdapter = new DBAdapter(context);
        dbAdapter = dbAdapter.open();
    }

    @Override
    public LrDetailsNonBarcodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_receiving_non_barcode, parent, false);
        return new LrDetailsNonBarcodeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LrDetailsNonBarcodeAdapter.MyViewHolder holder, int position) {
        // An exception while binding leaves the holder's old text in place without any report.
        try {
            GetDispatchDetails mList = dispatchDetailList.get(position);

            holder.tvLrno.setText(mList.getLrno());
            holder.tvOrigin.setText(mList.getFromloc());
            holder.tvDest.setText(mList.getToloc());
            // The int quantities are turned into strings first, because TextView.setText(int)
            // would treat the number as a string resource id.
            holder.tvSentQty.setText(String.valueOf(mList.getSentqty()));
            holder.tvRecQty.setText(String.valueOf(mList.getNewrecqty()));
            holder.tvShotQty.setText(String.valueOf(mList.getOldrecqty()));

            holder.lLayout.setTag(position);

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return dispatchDetailList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyTextView tvLrno, tvOrigin, tvDest, tvSentQty, tvRecQty, tvShotQty;
        LinearLayout lLayout;

        public MyViewHolder(View view) {
            super(view);
            tvLrno = view.findViewById(R.id.rcb_tv_lrno);
            tvOrigin = view.findViewById(R.id.rcb_tv_origin);
            tvDest = view.findViewById(R.id.rcb_tv_dest);
            tvSentQty = view.findViewById(R.id.rcb_tv_sqty);
            tvRecQty = view.findViewById(R.id.rcb_tv_rqty);
            tvShotQty = view.findViewById(R.id.rcb_tv_shqty);
            lLayout = view.findViewById(R.id.rcb_llayout);
        }
    }

    public interface AdapterInterface {
        void buttonPressed();
    }

    /**
     * Appends at the end and rebinds all rows. No duplicate check is made, unlike the barcode
     * adapter.
     */
    public void addLRDetailsToList(GetDispatchDetails mList) {
        dispatchDetailList.add(mList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show in the adapter on its
     * next rebind.
     */
    public List<GetDispatchDetails> getDispatchDetailsData(){
        return dispatchDetailList;
    }
}
