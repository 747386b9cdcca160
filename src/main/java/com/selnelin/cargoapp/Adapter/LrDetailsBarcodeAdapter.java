/*
 * Shows scanned parcels as rows, keeping each dispatch record and its scanned barcode at the same
 * index in two parallel lists. addBarcodeToList appends a pair unless that barcode is already
 * listed. Tapping a row's delete icon removes the pair from both lists and hands its lr number and
 * barcode to the listener. The dispatch list is the caller's own list object, so the caller sees
 * every append and removal.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Models.GetDispatchDetails;
import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LrDetailsBarcodeAdapter extends RecyclerView.Adapter<LrDetailsBarcodeAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied. Index i here belongs with barcodeList index i.
     */
    List<GetDispatchDetails> dispatchDetailList = new ArrayList<>();
    /**
     * Starts empty and grows only through addBarcodeToList, which appends to both lists together
     * so their lengths stay equal.
     */
    List<String> barcodeList = new ArrayList<>();
    Context context;
    DBAdapter dbAdapter;
    /**
     * Told of each deleted row, after the row is already gone from both lists.
     */
    LrDetailsBarcodeAdapter.AdapterInterface buttonListener;

    public LrDetailsBarcodeAdapter(Context context, List<GetDispatchDetails> dispatchDetailList, LrDetailsBarcodeAdapter.AdapterInterface buttonListener) {
        this.context = context;
        this.dispatchDetailList = dispatchDetailList;
        this.buttonListener = buttonListener;
        dbAdapter = new DBAdapter(context);
        dbAdapter = dbAdapter.open();

    }

    @Override
    public LrDetailsBarcodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_receiving_barcode, parent, false);
        return new LrDetailsBarcodeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LrDetailsBarcodeAdapter.MyViewHolder holder, int position) {
        // If binding throws, nothing is reported and the recycled holder keeps whatever it last
        // showed.
        try {
            GetDispatchDetails mList = dispatchDetailList.get(position);

            holder.tvLrno.setText(mList.getLrno());
            holder.tvDate.setText(mList.getFromloc());
            holder.tvDest.setText(mList.getToloc());
            // Needs a barcode at this index. A dispatch record with no matching barcode throws
            // here and falls to the catch.
            holder.tvBarcode.setText(barcodeList.get(position));

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current position is read at click time instead of being captured
                    // in the listener. A row already removed (a second quick tap before the rebind)
                    // has none, and nothing more is deleted.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    String barcode = barcodeList.get(currentPosition);
                    String lrno = dispatchDetailList.get(currentPosition).getLrno();

                    dispatchDetailList.remove(currentPosition);
                    barcodeList.remove(currentPosition);
                    // notifyItemRemoved animates the row out. The range change then rebinds the
                    // rows that slid up, so the position stored in each lLayout tag matches its
                    // new index.
                    notifyItemRemoved(currentPosition);
                    notifyItemRangeChanged(currentPosition, getItemCount());

                    // Runs after both removals, so the listener sees the lists without this row.
                    buttonListener.buttonPressed(lrno, barcode);
                }
            });

            // The bind-time position. It only stays current because every removal triggers a
            // rebind.
            holder.lLayout.setTag(position);

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return dispatchDetailList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        MyTextView tvLrno, tvDate, tvDest, tvBarcode, tvQty;
        LinearLayout lLayout;
        ImageView ivDelete;

        public MyViewHolder(View view) {
            super(view);

            tvLrno = view.findViewById(R.id.rc_tv_lrno);
            tvDate = view.findViewById(R.id.rc_tv_date);
            tvDest = view.findViewById(R.id.rc_tv_dest);
            tvBarcode = view.findViewById(R.id.rc_tv_barcode);
            tvQty = view.findViewById(R.id.rc_tv_qty);
            lLayout = view.findViewById(R.id.rc_llayout);
            ivDelete = view.findViewById(R.id.rc_iv_delete);
        }
    }

    /**
     * Scans every stored barcode before appending. For example, with ["A1","B2"], adding "B2"
     * shows the toast and changes nothing, while "C3" makes both lists three long.
     */
    public void addBarcodeToList(GetDispatchDetails mList, String barcode) {

        boolean addToList = true;
        for (int i = 0; i < barcodeList.size(); i++) {

            // Objects.equals also treats a null barcode as equal to an earlier null, so a second
            // null is rejected too.
            if (Objects.equals(barcode, barcodeList.get(i))) {
                Toast.makeText(context, "Barcode already scanned!", Toast.LENGTH_SHORT).show();
                addToList = false;
                break;
            }
        }
        if (addToList) {
            dispatchDetailList.add(mList);
            barcodeList.add(barcode);
            // Rebinds every row, not only the new last one.
            notifyDataSetChanged();
        }

    }

    public interface AdapterInterface {
        void buttonPressed(String lrno, String barcode);
    }
}
