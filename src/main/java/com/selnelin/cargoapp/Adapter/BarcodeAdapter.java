/*
 * Shows scanned barcodes in a RecyclerView, one row per barcode with the LR number derived from
 * it, and keeps the database in step when rows are removed. New barcodes arrive through
 * addBarcodeToList, which rejects exact duplicates. Each row's delete icon deletes the derived LR
 * number from BARCODE_DETAILS through DBAdapter, removes the row and then calls the host's
 * AdapterInterface.buttonPressed. The list passed to the constructor is the same object that is
 * changed and later returned by getBarcodeData.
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

import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.util.ArrayList;

public class BarcodeAdapter extends RecyclerView.Adapter<BarcodeAdapter.MyViewHolder>
{
  Context context;
  /**
   * Starts empty, but the constructor replaces it with the caller's list, so adding and deleting
   * rows change that caller-owned list directly.
   */
  ArrayList<String> barcodeList = new ArrayList<>();
  DBAdapter dbAdapter;
  AdapterInterface buttonListener;

  public BarcodeAdapter(Context context, ArrayList<String> barcodeList, AdapterInterface
                       buttonListener)
  {
      this.context = context;
      this.barcodeList = barcodeList;
      this.buttonListener = buttonListener;
      dbAdapter = new DBAdapter(context);
      // The database is opened once here and kept for the adapter's lifetime, and every row's
      // delete uses this same handle.
      dbAdapter = dbAdapter.open();
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
      View view = LayoutInflater.from(context).inflate(R.layout.row_barcode, parent, false);
      return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, int position)
  {
      final int listPosition = position;
      // The position is stored on the row's tag at every bind; the click listener reads the
      // holder's current position instead, so a row already removed deletes nothing more.
      holder.lLayout.setTag(listPosition);
      String barcode = barcodeList.get(listPosition);
      // The LR number is the barcode minus its first 3 and last 4 characters; "ABC12345X001" gives
      // "12345". A barcode shorter than 7 characters has no such part and is shown whole.
      holder.tvLrno.setText(barcode.length() < 7 ? barcode : barcode.substring(3, barcode.length() - 4));
      holder.tvBarcode.setText(barcode);
      holder.ivDelete.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view)
          {
              int position = holder.getAdapterPosition();
              if (position == RecyclerView.NO_POSITION) {
                  return;
              }
              // The row is deleted by the derived LR number, not the full barcode, using the same
              // rule as the displayed LR text.
              String lrno = barcode.length() < 7 ? barcode : barcode.substring(3, barcode.length() - 4);
              dbAdapter.deleteBarcode(lrno);
              barcodeList.remove(position);
              notifyItemRemoved(position);
              // The rows after the removed one each move up by one, so they are rebound to refresh
              // their positions and tags.
              notifyItemRangeChanged(position, getItemCount());
              buttonListener.buttonPressed();
          }
      });
  }

  @Override
  public int getItemCount()
  {
      return this.barcodeList.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder
  {
      MyTextView tvLrno, tvBarcode;
      ImageView ivDelete;
      LinearLayout lLayout;

      public MyViewHolder(View itemView)
      {
          super(itemView);
          tvLrno = itemView.findViewById(R.id.rbc_tv_lrno);
          tvBarcode = itemView.findViewById(R.id.rbc_tv_barcode);
          ivDelete = itemView.findViewById(R.id.rbc_iv_delete);
          lLayout = itemView.findViewById(R.id.rbc_llayout);
      }
  }

  public interface AdapterInterface
  {
      void buttonPressed();
  }

  public void addBarcodeToList(String barcode)
  {
      boolean flag = true;
      // This is an exact, case-sensitive match over the whole list. On a duplicate the list is
      // left as it is and only a toast is shown.
      for(int i = 0; i < this.barcodeList.size(); i++)
          if(barcode.equals(this.barcodeList.get(i)))
          {
              Toast.makeText(context, "Barcode already scanned!",
                      Toast.LENGTH_SHORT).show();
              flag = false;
              break;
          }
      if(flag)
      {
          this.barcodeList.add(barcode);
          this.notifyDataSetChanged();
      }
  }

  public ArrayList<String> getBarcodeData()
  {
      return this.barcodeList;
  }
}
