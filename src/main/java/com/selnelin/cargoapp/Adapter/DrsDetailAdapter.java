/*
 * Backs a ListView of delivery LRs (GetDeliveryLrs). Each row shows the LR number, address, type,
 * receiver, amount and quantity, with buttons to dial the receiver and to start delivery.
 * getFilter's Filter keeps the unfiltered list in orig and swaps each filtered result into
 * drsdetaillist, which getCount, getItem and getView all read. getView also loads the
 * UndeliveredQuestions and Undeliveredids lists and login values from the "SharedPref"
 * preferences. Tapping deliver now stores the row's fields and scanCriteria in those same
 * preferences and starts EachLrDelivery.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnelin.cargoapp.Activity.EachLrDelivery;
import com.selnelin.cargoapp.Models.GetDeliveryLrs;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DrsDetailAdapter extends BaseAdapter implements Filterable {

    /**
     * Set by the constructor and only copied into the preferences when a row's deliver-now button
     * is tapped.
     */
    String scanCriteria;
    String companyId;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE=0;
    String deliverystatus,userName;
    ArrayList<String> undelques = new ArrayList<String>();
    ArrayList<String> undelids = new ArrayList<String>();
    boolean checked=false;
    String cancelOption="";
    String cancelid="";
    ApiInterface apiInterface;
    String undelquestionid;
    String profileid;
    private static final String PREF_NAME = "SharedPref";
    AppCompatActivity context;
    public ArrayList<GetDeliveryLrs> drsdetaillist;

    /**
     * The full, unfiltered list. It stays null until the first filter run, which sets it to the
     * list current at that moment, so later constraints always search all rows rather than the
     * last result.
     */
    public ArrayList<GetDeliveryLrs> orig;


    public DrsDetailAdapter(AppCompatActivity context1, ArrayList<GetDeliveryLrs> objects, String scanCriteria1) {
        this.context = context1;
        this.drsdetaillist = objects;
        this.scanCriteria = scanCriteria1;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();

                // Each run builds a fresh list, so the previously published list is never altered.
                final ArrayList<GetDeliveryLrs> results = new ArrayList<>();
                if (orig == null)
                    orig = drsdetaillist;

                // A null constraint leaves values null, so publishResults sets drsdetaillist to
                // null and getCount then reports 0 rows. An empty string matches every row because
                // contains("") is true, which brings back the full list.
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {

                        // For example, the constraint "abc" keeps a row whose receiver is "ABC
                        // Traders" (lowercased to "abc traders"), while "ABC" keeps none, because
                        // the constraint itself is not lowercased.
                        for (GetDeliveryLrs g : orig) {
                            // Only the row fields are lowercased, not the constraint, so callers
                            // pass lowercase text for names and LR numbers to match. Mobile
                            // numbers are compared as given. A row is added once, however many
                            // of its fields match. A scanned label (or QR) holding the LR number
                            // matches its row too.
                            if (g.getReceiverName().toLowerCase().contains(constraint.toString())
                                    || g.getLRNo().toLowerCase().contains(constraint.toString())
                                    || constraint.toString().contains(g.getLRNo().toLowerCase())
                                    || g.getReceiverMobileno().contains(constraint.toString()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                }
                else
                {
                    notifyDataSetChanged();
                }
                return oReturn;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. From then on, positions in getView
                // and in the click handlers index this filtered list.
                drsdetaillist = (ArrayList<GetDeliveryLrs>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drsdetaillist == null ? 0 : drsdetaillist.size();
    }

    @Override
    public Object getItem(int position) {

        return drsdetaillist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index into the current, possibly filtered, list, so it changes
        // whenever the filter changes.
        return position;
    }

    /**
     * Caches a row's views in that row's tag, so a recycled row skips the findViewById lookups.
     */
    public static class DrsDetailHolder {

        TextView tvlrno, receiveraddress, article, receivername, receiverph, totalamount, qty;
        Button delivernow;
        ImageButton iv_call, iv_location;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Every getView call re-reads the preferences and re-parses the two JSON lists into
        // fields. The editor made here is the one the deliver-now click later writes to.
        apiInterface= ApiClient.get();
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        Gson gson = new Gson();
        String json = pref.getString("UndeliveredQuestions","");
        String json1 = pref.getString("Undeliveredids","");
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        undelques = gson.fromJson(json, type);
        undelids = gson.fromJson(json1, type);
        companyId = pref.getString("company_id", "");
        userName = pref.getString("user_Name", "");
        profileid = pref.getString("profileId", "");

        final DrsDetailHolder holder;
        // A null convertView means a new row, so it is inflated and its views cached. Otherwise
        // the holder stored on the recycled row is reused.
        if (convertView == null) {


            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.drsdetailitems, parent, false);
            holder = new DrsDetailHolder();

            holder.tvlrno = (TextView) convertView
                    .findViewById(R.id.docketlrno);

            holder.receiveraddress = (TextView) convertView
                    .findViewById(R.id.receiveraddress);

            holder.article = (TextView) convertView
                    .findViewById(R.id.lrtype);

            holder.receivername = (TextView) convertView
                    .findViewById(R.id.recerivername);

            holder.receiverph = (TextView) convertView
                    .findViewById(R.id.receivermobo);

            holder.delivernow = (Button) convertView
                    .findViewById(R.id.delivernow);

            holder.totalamount = (TextView) convertView
                    .findViewById(R.id.totalamount);

            holder.qty = (TextView) convertView
                    .findViewById(R.id.qty);

            holder.iv_call = (ImageButton) convertView
                    .findViewById(R.id.iv_call);

            holder.iv_location = (ImageButton) convertView.findViewById(R.id.addre);

            convertView.setTag(holder);

        } else {
            holder = (DrsDetailHolder) convertView.getTag();
        }

        holder.tvlrno.setText(drsdetaillist.get(position).getLRNo());

        String address = drsdetaillist.get(position).getReceiverAddress();
        // Null, empty, "-" and "_" all count as no address: the text is blanked and the location
        // button hidden. Each branch sets visibility explicitly because a recycled row may still
        // carry the previous row's state.
        if(address!=null)
        {
            if (address.equalsIgnoreCase("-") || address.equalsIgnoreCase("_"))
            {
                holder.iv_location.setVisibility(View.GONE);
                holder.receiveraddress.setText("");
            }
            else if (address.isEmpty() || address.equals(""))
            {
                holder.iv_location.setVisibility(View.GONE);
                holder.receiveraddress.setText("");
            } else
            {
                holder.iv_location.setVisibility(View.VISIBLE);
                holder.receiveraddress.setText(address);
            }
        }
        else
         {
             holder.receiveraddress.setText("");
             holder.iv_location.setVisibility(View.GONE);
         }



        holder.article.setText(drsdetaillist.get(position).getLRType());
        holder.receivername.setText(drsdetaillist.get(position).getReceiverName());
        // The amount is shown with a rupee sign in front, so "250" becomes "₹ 250".
        holder.totalamount.setText("₹ " + drsdetaillist.get(position).getTotamount());
        holder.qty.setText(drsdetaillist.get(position).getQty());
        final String phno = drsdetaillist.get(position).getReceiverMobileno();

        Log.v("TAG", "phno = " + phno);
        // No number hides the call button and blanks the text. Any non-empty number, even one made
        // only of spaces, shows both.
        if (phno == null || phno.length() == 0)
        {
            Log.v("TAG", "if --------- = " + phno);
            holder.receiverph.setText("");
            holder.iv_call.setVisibility(View.GONE);
        }
       else if (phno != null)
        {
            Log.v("TAG", "else -------------- = " + phno);
            holder.iv_call.setVisibility(View.VISIBLE);
            holder.receiverph.setText(phno);
        }

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The number is read from the list at tap time, not from phno.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+drsdetaillist.get(position).getReceiverMobileno()));
                context.startActivity(callIntent);
            }
        });

        holder.delivernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    // Copies the tapped row's fields into the shared preferences under fixed keys.
                    // commit() writes them synchronously, so they are saved before EachLrDelivery
                    // is started.
                    editor.putString("LRNo", drsdetaillist.get(position).getLRNo());
                    editor.putString("LRDate", drsdetaillist.get(position).getLRDate());
                    editor.putString("LRType", drsdetaillist.get(position).getLRType());
                    editor.putString("Doordeliverytype", drsdetaillist.get(position).getDoordeliverytype());
                    editor.putString("Dispatchtype", drsdetaillist.get(position).getDispatchtype());
                    editor.putString("SenderName", drsdetaillist.get(position).getSenderName());
                    editor.putString("SenderMobileNo", drsdetaillist.get(position).getSenderMobileno());
                    editor.putString("SenderAddress", drsdetaillist.get(position).getSenderAddress());
                    editor.putString("ReceiverName", drsdetaillist.get(position).getReceiverName());
                    editor.putString("ReceiverMobileNo", drsdetaillist.get(position).getReceiverMobileno());
                    editor.putString("ReceiverAddress", drsdetaillist.get(position).getReceiverAddress());
                    editor.putString("TotalAmount", drsdetaillist.get(position).getTotamount());
                    editor.putString("FromLocationId", drsdetaillist.get(position).getFromLocationID());
                    editor.putString("FromBranchId", drsdetaillist.get(position).getFromBranchID());
                    editor.putString("ToLocationId", drsdetaillist.get(position).getToLocationID());
                    editor.putString("ToBranchName", drsdetaillist.get(position).getToBranchName());
                    editor.putString("demurrage", drsdetaillist.get(position).getDemurrage());
                    editor.putString("Qty", drsdetaillist.get(position).getQty());
                    editor.putString("scanCriteria", scanCriteria);
                    editor.commit();

                    {
                        // The intent carries no extras, so the row reaches EachLrDelivery only
                        // through the preferences just written.
                        Intent intent = new Intent(context, EachLrDelivery.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }
}
