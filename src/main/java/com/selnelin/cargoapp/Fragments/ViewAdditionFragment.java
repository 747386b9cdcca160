/*
 * Shows the extra details of one booking on a read-only screen that the host places in a tab. When
 * the view is created, it reads the "LRNO" and "company_id" values from shared preferences and
 * binds the views. It then asks the server for that booking's details and copies each non-null
 * field into its view. onResume asks again, using the same stored LR number. The previous control
 * selects the host's second tab and pops the activity's framework back stack.
 */
package com.selnelin.cargoapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selnelin.cargoapp.Models.BookedLRDetails;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAdditionFragment extends Fragment {

    /**
     * Tag for the Log.v diagnostics below.
     */
    private static final String TAG = ViewAdditionFragment.class.getSimpleName();
    CheckBox checkBox;
    private TextView txt_invoiceNo, txt_invoiceDate, txt_goodsValue, txt_ewayBillNo, txt_patternOfCN, txt_pmark, txt_deliveryAt, txt_hamaliCharges,
            txt_podCharges, txt_withPassCharges, txt_sCharges, txt_dcCharges, txt_ddCharges;
    MyTextView txt_next, txt_previous;
    /**
     * Read from preferences only in onCreateView; onResume reuses this value and does not read
     * preferences again.
     */
    private String str_bookedLrNo;
    /**
     * String copies of the last response's fields, filled in setDataToViews.
     */
    String str_invoiceNo, str_invoiceDate, str_goodsValue, str_ewayBillNo, str_patternOfCN, str_pmark, str_deliveryAt,
            str_hamaliCharges, str_podCharges, str_withPassCharges, str_sCharges, str_dcCharges, str_ddCharges;
    private ApiInterface apiInterface;
    private AppCompatActivity mActivity;
    private SharedPreferences pref;
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";
    ProgressDialog progressDialog;
    Context context;
    private String companyId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an AppCompatActivity; mActivity is used in onCreateView and in the
        // previous click handler.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public ViewAdditionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_view_addition, container, false);
        apiInterface = ApiClient.get();
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // An empty string is used when nothing is saved, and it is passed to the request as it is.
        str_bookedLrNo = pref.getString("LRNO", "");
        companyId = pref.getString("company_id", "");
        // This also starts the first request, so the views must be bound before it.
        setViewsFromLayout(v);

        return v;
    }

    private void setViewsFromLayout(View view) {
        txt_invoiceNo = (TextView) view.findViewById(R.id.txt_cust_invoice_no_view_booking);
        txt_invoiceDate = (TextView) view.findViewById(R.id.txt_invoice_date_view_booking);
        txt_goodsValue = (TextView) view.findViewById(R.id.txt_goods_value_view_booking);
        txt_ewayBillNo = (TextView) view.findViewById(R.id.txt_eway_bill_no_view_booking);
        txt_patternOfCN = (TextView) view.findViewById(R.id.txt_pattern_of_cn_view_booking);
        txt_pmark = (TextView) view.findViewById(R.id.txt_pmark_view_booking);
        txt_deliveryAt = (TextView) view.findViewById(R.id.txt_delivery_at_view_booking);
        txt_hamaliCharges = (TextView) view.findViewById(R.id.txt_hamali_charges_view_booking);
        txt_podCharges = (TextView) view.findViewById(R.id.txt_pod_charges_view_booking);
        txt_withPassCharges = (TextView) view.findViewById(R.id.txt_with_pass_charges_view_booking);
        txt_sCharges = (TextView) view.findViewById(R.id.txt_scharges_view_booking);
        txt_dcCharges = (TextView) view.findViewById(R.id.txt_dccharges_view_booking);
        txt_ddCharges = (TextView) view.findViewById(R.id.txt_dd_charges_view_booking);

        txt_previous = (MyTextView) view.findViewById(R.id.txt_previous_vew_booking);

        // The checkbox only displays the door-delivery status; setDataToViews always disables it.
        checkBox = (CheckBox) view.findViewById(R.id.doordel_view_booking);

        // The callback writes into the views bound above, so the request comes after the lookups.
        getLRBBookingDetails();
        setOnClickListenerForPrevious();
    }

    private void setOnClickListenerForPrevious() {
        txt_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TabLayout tabLayout = mActivity.findViewById(R.id.tabLayout);
                // Requires the host's tabLayout to have at least two tabs, because getTabAt
                // returns null otherwise.
                tabLayout.getTabAt(1).select();
                // Uses the activity's framework FragmentManager and pops only when that back stack
                // has entries.
                if (mActivity.getFragmentManager().getBackStackEntryCount() > 0)
                    mActivity.getFragmentManager().popBackStackImmediate();
            }
        });
    }

    private void getLRBBookingDetails() {
        // Looks up the booking by the stored LR number and company id.
        Call<BookedLRDetails> call = apiInterface.getBookedLrDetails(str_bookedLrNo, companyId);
        call.enqueue(new Callback<BookedLRDetails>() {
            @Override
            public void onResponse(Call<BookedLRDetails> call, Response<BookedLRDetails> response) {
                // A non-2xx status or a null body is only logged, so the views keep their earlier
                // values.
                if (response.isSuccessful()) {

                    BookedLRDetails dataForBookedLR = response.body();
                    if (dataForBookedLR != null) {

                        setDataToViews(dataForBookedLR);
                    } else {
                        Log.v(TAG, "response.body() null");
                    }

                } else {
                    Log.v(TAG, "response failed");
                }
            }

            // A network failure is ignored: no message appears and the views stay as they were.
            @Override
            public void onFailure(Call<BookedLRDetails> call, Throwable t) {

            }
        });
    }

    /**
     * Each field is copied only when it is non-null, so a missing value leaves its view showing
     * the earlier response or the layout's text.
     */
    private void setDataToViews(BookedLRDetails dataForBookedLR) {
        str_invoiceNo = dataForBookedLR.getInvNo();
        if (str_invoiceNo != null) {
            txt_invoiceNo.setText(str_invoiceNo);
        }

        str_invoiceDate = dataForBookedLR.getInvDate();
        // Converts month-first dates to day-first: "03/25/2021" becomes "25/03/2021".
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Log.v(TAG, "dateText = " + str_invoiceDate);
            Log.v(TAG, "str_bookingDate = ");
            // Both branches parse the string itself, and DateFormat.parse ignores text after the
            // matched pattern, so "03/25/2021 12:00:00 AM" also shows "25/03/2021".
            if (str_invoiceDate != null && str_invoiceDate.length() > 11) {
                str_invoiceDate.substring(0, str_invoiceDate.length() - 11);
                Date date = inputFormat.parse(str_invoiceDate);
                txt_invoiceDate.setText(outputFormat.format(date));
            } else if (str_invoiceDate != null) {
                Date date1 = inputFormat.parse(str_invoiceDate);
                txt_invoiceDate.setText(outputFormat.format(date1));
            }
        } catch (ParseException e) {
            // An unparseable date leaves the invoice date view unchanged, as a missing one does.
            e.printStackTrace();
        }

        // Objects.toString with a null default keeps a missing value null, so the check below
        // skips it; any other value is shown through its toString.
        str_goodsValue = Objects.toString(dataForBookedLR.getGoodsValue(), null);
        if (str_goodsValue != null) {
            txt_goodsValue.setText(str_goodsValue);
        }

        str_ewayBillNo = dataForBookedLR.getEwaybillno();
        if (str_ewayBillNo != null) {
            txt_ewayBillNo.setText(str_ewayBillNo);
        }

        str_patternOfCN = dataForBookedLR.getPatterncn();
        if (str_patternOfCN != null) {
            txt_patternOfCN.setText(str_patternOfCN);
        }

        str_pmark = dataForBookedLR.getPackagemark();
        if (str_pmark != null) {
            txt_pmark.setText(str_pmark);
        }

        str_deliveryAt = dataForBookedLR.getDeliveryat();
        if (str_deliveryAt != null) {
            txt_deliveryAt.setText(str_deliveryAt);
        }

        str_hamaliCharges = Objects.toString(dataForBookedLR.getHamaliCharges(), null);
        if (str_hamaliCharges != null) {
            txt_hamaliCharges.setText(str_hamaliCharges);
        }

        str_podCharges = Objects.toString(dataForBookedLR.getPodcharge(), null);
        if (str_podCharges != null) {
            txt_podCharges.setText(str_podCharges);
        }

        str_withPassCharges = Objects.toString(dataForBookedLR.getWithasscharg(), null);
        if (str_withPassCharges != null) {
            txt_withPassCharges.setText(str_withPassCharges);
        }

        str_sCharges = Objects.toString(dataForBookedLR.getScharges(), null);
        if (str_sCharges != null) {
            txt_sCharges.setText(str_sCharges);
        }

        str_dcCharges = Objects.toString(dataForBookedLR.getDcCharges(), null);
        if (str_dcCharges != null) {
            txt_dcCharges.setText(str_dcCharges);
        }

        str_ddCharges = Objects.toString(dataForBookedLR.getDdCharges(), null);
        if (str_ddCharges != null) {
            txt_ddCharges.setText(str_ddCharges);
        }

        String str_doorDeliveryStatus = dataForBookedLR.getDoordeliverystatus();
        Log.v(TAG, "str_doorDeliveryStatus = " + str_doorDeliveryStatus);
        // Only "No", in any letter case, leaves the box unchecked; null, empty or any other text
        // checks it.
        if (str_doorDeliveryStatus != null && str_doorDeliveryStatus.equalsIgnoreCase("No")) {
            checkBox.setChecked(false);
            checkBox.setEnabled(false);
        } else {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first display therefore sends two requests, one from onCreateView and one from here,
        // and both write the same views; coming back to the screen refreshes it with the LR number
        // read when the view was created.
        getLRBBookingDetails();
    }
}
