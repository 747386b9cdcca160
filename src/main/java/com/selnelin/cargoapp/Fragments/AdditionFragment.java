/*
 * Collects the last page of an LR booking form (invoice details, extra charges and a door-delivery
 * choice) and keeps it in the "SharedPref" preferences file so the values survive tab changes and
 * pauses. onPause and the previous button write the fields to preferences, and onResume reads them
 * back into the views. On post, initState reads this page's fields along with keys this class only
 * reads, such as mode, series, destination and consignor/consignee details. saveLrData then checks
 * the values in a fixed order, builds an LrPostRequest and sends it through Retrofit. An "Insert"
 * reply stores the returned number and opens a confirmation dialog whose button clears stored
 * booking data and opens HomeActivity.
 */
package com.selnelin.cargoapp.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.ViewLRBooking;
import com.selnelin.cargoapp.InputFilter.DecimalInputFilter;
import com.selnelin.cargoapp.Models.LrDetails;
import com.selnelin.cargoapp.Models.LrPostRequest;
import com.selnelin.cargoapp.Models.SaveLrResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import custom_font.MyEditText;
import custom_font.MyTextView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most string fields mirror a form field or a stored preference, so that saveLrData can build the
 * request from members alone once initState has refreshed them.
 */
public class AdditionFragment extends Fragment {
    private static final String TAG = AdditionFragment.class.getSimpleName();
    private View view;
    private ApiInterface apiInterface;
    private AppCompatActivity mActivity;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;
    private static final String PREF_NAME = "SharedPref";
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file is private to the app.
     */
    private int PRIVATE_MODE = 0;
    private MyEditText invEditView, goodsEdit, billEdit, dcText, ddText,hamaliEdit,podEdit, passEdit, patterncn, pmark, scharge, deliveryat;
    private MyTextView previousBtn, invoicecal;
    private LinearLayout dateView;
    private final Calendar myCalendar = Calendar.getInstance();

    /**
     * pattern, pagemark, deliveryAt and sCharges start as empty strings; every field is
     * overwritten from its view before it is used.
     */
    private String invoice, goods, bill, dc, dd, pattern = "", pagemark = "", deliveryAt = "", sCharges = "", hamali, pod, pass;
    private String seriesId;
    private String consignorS, consignorAddS, consignorGSTS, consignorMobS;
    private String consigneeS, consigneeAddS, consigneeGSTS, consigneeMobS;
    /**
     * An empty invoicedatetext on a new instance is what makes onCreateView show the booking date
     * first.
     */
    private String bookingDate,invoicedatetext = "";
    private String criteriaString, lrbMax, tariffString,modeString, entryString, allTbb;
    String lrtype;
    private String AllDesId, AllDesString, manualLr;
    String articlename;
    private String oArticle, length, width, cft, act, charged, qty;
    private String branchId, companyId ,profileId ,doordeliverycheck,custId;
    String lrno,mlrno;

    /**
     * Starts empty and is replaced by the "articlesList" argument list when arguments are present;
     * saveLrData falls back to articlesList only while this list has no items.
     */
    List<LrDetails> lrDetails = new ArrayList<>();
    /**
     * Filled in onResume from the JSON stored under "articlesList"; it stays null when that key is
     * absent.
     */
    List<LrDetails> articlesList = new ArrayList<>();
    /**
     * Time of the last accepted post tap on the elapsedRealtime clock; it starts at 0, so the
     * first tap passes once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;
    boolean isBooked = false;
    LrPostRequest lrPostRequest;
    CheckBox doordelivery;
    RelativeLayout relativeLayout;
    Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host is an AppCompatActivity, which every
        // mActivity use relies on.
        this.mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this lets the Retrofit callbacks in saveLrData tell that the fragment has
        // detached and skip touching the UI.
        this.mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "In onCreateView()");
        view = inflater.inflate(R.layout.addition_fragment, container, false);
        apiInterface = ApiClient.get();
        // This is the same preferences file that initState reads booking keys from, so every page
        // of the booking shares one store.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        invEditView = view.findViewById(R.id.invEditView);
        goodsEdit = view.findViewById(R.id.goodsEdit);
        // Amount fields get a DecimalInputFilter plus a LengthFilter; goods value is capped at 10
        // characters and the charge fields below at 8.
        goodsEdit.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2), new InputFilter.LengthFilter(10)});
        billEdit = view.findViewById(R.id.billEdit);
        patterncn = view.findViewById(R.id.patterncn);
        pmark = view.findViewById(R.id.pmark);
        scharge = view.findViewById(R.id.scharge);
        scharge.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        deliveryat = view.findViewById(R.id.deliveryat);
        hamaliEdit = view.findViewById(R.id.hamaliEdit);
        hamaliEdit.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        podEdit = view.findViewById(R.id.podEdit);
        podEdit.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        passEdit = view.findViewById(R.id.passEdit);
        passEdit.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        dateView = view.findViewById(R.id.invoicecal);
        invoicecal = view.findViewById(R.id.invoiced);
        dcText = view.findViewById(R.id.dcText);
        dcText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        ddText = view.findViewById(R.id.ddText);
        ddText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        doordelivery = view.findViewById(R.id.doordel);

        previousBtn = view.findViewById(R.id.previousBtn);
        MyTextView postBtn = view.findViewById(R.id.postBtn);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The parcelable list is read under "articlesList", the same key the JSON copy uses in
            // preferences.
            lrDetails = bundle.getParcelableArrayList("articlesList"); // Retrieve the data
        }

        String currentDate = Utilities.getCurrentDateDayFirst();
        Log.v(TAG, "currentDate ************** = " + currentDate);
        bookingDate = pref.getString("bookingDate", "");
        Log.v(TAG, "bookingDate ************** = " + bookingDate);
        Log.v(TAG, "invoicedatetext ************** = " + invoicedatetext);
        // The field shows the stored booking date at first; onResume runs after this and replaces
        // it only when a non-empty "invoicedate" was saved.
        if (invoicedatetext.isEmpty()) {
            Log.v(TAG, "currentDate ************** = " + currentDate);
            invoicecal.setText(bookingDate);
        }
        String str_invoicecal = invoicecal.getText().toString();
        Log.v(TAG, "invoicecal ************** = " + str_invoicecal);

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initState runs first so this page's values are in preferences before the tab
                // changes and the back stack is popped.
                initState();
                // The "IsFromPreviousOrNext" flag is written as true before the tab change; apply
                // saves it asynchronously.
                editor.putBoolean("IsFromPreviousOrNext", true);
                editor.apply();
                Log.v(TAG, "In previousBtn.setOnClickListener() " + "IsFromPreviousOrNext = " + pref.getBoolean("IsFromPreviousOrNext", false));
                TabLayout tabLayout = (TabLayout) mActivity.findViewById(R.id.tabLayout);
                // Index 1 is the tab selected when going back from this page.
                tabLayout.getTabAt(1).select();
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
            }
        });

        postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // The tap time is recorded before saving, so a second tap within 1000 ms is
                // dropped even while the request is still pending.
                mLastClickTime = SystemClock.elapsedRealtime();
                saveLrData();
            }
        });

        invoicecal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                final int c_year, c_month, c_day;

                c_year = calendar.get(Calendar.YEAR);
                c_month = calendar.get(Calendar.MONTH);
                c_day = calendar.get(Calendar.DAY_OF_MONTH);

                long currentDate = calendar.getTimeInMillis();
                // Fifteen days in milliseconds is 1,296,000,000, which still fits in an int before
                // it is added to the long.
                long maxDate = currentDate + 15 * 24 * 60 * 60 * 1000;

                Log.v(TAG, " In setDatePickerDialog() " + "currentDate = " + currentDate);
                Log.v(TAG, " In setDatePickerDialog() " + "maxDate = " + maxDate);

                // c_year, c_month and c_day were read before this line, so the dialog below still
                // opens on today's date.
                calendar.setTime(new Date(maxDate));

                DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The month comes in zero-based, hence the +1; day 5 of month index 2
                        // becomes "5/3/" plus the year, without zero padding, which the dd/MM/yyyy
                        // parser in saveLrData still accepts.
                        String invoicedate1 = dayOfMonth + "/" + (month + 1) + "/" + year;
                        invoicecal.setText("" + invoicedate1.trim());
                    }
                }, c_year, c_month, c_day);
                datePickerDialog.show();
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "In onPause() ###################");
        // Saving here keeps typed values when the user switches tabs or leaves the app, since
        // onResume reads them back.
        saveAdditionDetails();
    }

    /**
     * Writes every value, empty ones included, so a cleared field or an unchecked door-delivery
     * box ("Not Required") is what onResume puts back.
     */
    private void saveAdditionDetails() {
        invoicedatetext = invoicecal.getText().toString();
        invoice = invEditView.getText().toString();
        Log.v(TAG, "invoice = " + invoice);
        goods = goodsEdit.getText().toString();
        Log.v(TAG, "goods = " + goods);
        bill = billEdit.getText().toString();
        Log.v(TAG, "bill = " + bill);
        pattern = patterncn.getText().toString();
        pagemark = pmark.getText().toString();
        sCharges = scharge.getText().toString();
        deliveryAt = deliveryat.getText().toString();
        hamali = hamaliEdit.getText().toString();
        pod = podEdit.getText().toString();
        pass = passEdit.getText().toString();
        bookingDate = pref.getString("bookingDate", "");
        dc = dcText.getText().toString();
        dd = ddText.getText().toString();

        editor.putString("invoice", invoice);
        // commit writes synchronously, so each value is in the file before onPause returns.
        editor.commit();
        editor.putString("invoicedate", invoicedatetext);
        editor.commit();
        editor.putString("goods", goods);
        editor.commit();
        editor.putString("bill", bill);
        editor.commit();
        editor.putString("pattern", pattern);
        editor.commit();
        editor.putString("pagemark", pagemark);
        editor.commit();
        editor.putString("sCharges", sCharges);
        editor.commit();
        editor.putString("deliveryAt", deliveryAt);
        editor.commit();
        editor.putString("hamali", hamali);
        editor.commit();
        editor.putString("pod", pod);
        editor.commit();
        editor.putString("pass", pass);
        editor.commit();
        editor.putString("dc", dc);
        editor.commit();
        editor.putString("dd", dd);
        editor.commit();
        // The checkbox is stored as the words "Required" or "Not Required", which onResume and the
        // request both use.
        if (doordelivery.isChecked()){
            doordeliverycheck="Required";
            editor.putString("doordeliverycheck", doordeliverycheck);
            editor.commit();
        } else {
            doordeliverycheck="Not Required";
            editor.putString("doordeliverycheck", doordeliverycheck);
            editor.commit();
        }



        // Reloaded from preferences, which now hold what the fields show.
        invoice = pref.getString("invoice", "");
        Log.v(TAG, "In onPause() invoice ################### = " + invoice);
        goods = pref.getString("goods", "");
        Log.v(TAG, "In onPause() goods ################### = " + goods);
        bill = pref.getString("bill", "");
        Log.v(TAG, "In onPause() bill ################### = " + bill);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "In onResume() ###################");
        invoice = pref.getString("invoice","");
        invEditView.setText(invoice);
        Log.v(TAG, "invoice ################### = " + invoice);
        invoicedatetext = pref.getString("invoicedate", "");
        Log.v(TAG, "invoicedatetext = " + invoicedatetext);
        // An empty stored date leaves the booking date that onCreateView put in the field.
        if (!invoicedatetext.isEmpty()) {
            invoicecal.setText(invoicedatetext);
        }

        goods = pref.getString("goods","");
        goodsEdit.setText(goods);
        Log.v(TAG, "goods ################### = " + goods);
        bill = pref.getString("bill", "");
        billEdit.setText(bill);
        Log.v(TAG, "bill ################### = " + bill);
        pattern = pref.getString("pattern","");
        patterncn.setText(pattern);
        pagemark = pref.getString("pagemark","");
        pmark.setText(pagemark);
        sCharges = pref.getString("sCharges", "");
        scharge.setText(sCharges);
        deliveryAt = pref.getString("deliveryAt","");
        deliveryat.setText(deliveryAt);
        hamali = pref.getString("hamali","");
        hamaliEdit.setText(hamali);
        pod = pref.getString("pod", "");
        podEdit.setText(pod);
        pass = pref.getString("pass","");
        passEdit.setText(pass);
        dc = pref.getString("dc", "");
        dcText.setText(dc);
        dd = pref.getString("dd","");
        ddText.setText(dd);
        doordeliverycheck=pref.getString("doordeliverycheck","");
        Log.v(TAG, "In OnResume doordeliverycheck = " + doordeliverycheck);
        // Any value other than "Required", including the empty string written by
        // setEmptyToAdditionDetails, leaves the box unchecked.
        if (doordeliverycheck.equalsIgnoreCase("Required")){
            doordelivery.setChecked(true);
        }else {
            doordelivery.setChecked(false);
        }
        bookingDate = pref.getString("bookingDate", "");
        Log.v(TAG, "In onResume bookingDate = " + bookingDate);

        Gson gson = new Gson();
        // A missing key gives null JSON, for which Gson returns null, so articlesList stays null
        // and is guarded at its uses.
        String json = pref.getString("articlesList", null);
        // The TypeToken keeps the generic element type, so Gson builds LrDetails objects rather
        // than maps.
        Type type = new TypeToken<List<LrDetails>>() {}.getType();
        articlesList = gson.fromJson(json, type);
        if (articlesList != null) {
            Log.v(TAG, "In onResume articlesList = " + articlesList.size());
        }
    }

    /**
     * Like saveAdditionDetails, this writes every field even when empty, so clearing a field
     * here does erase the stored value. It then loads every value the other tabs stored, so that
     * saveLrData works only from members.
     */
    private void initState() {
        invoicedatetext = invoicecal.getText().toString();
        Log.v(TAG, "invoicedatetext" + invoicedatetext);
        invoice = invEditView.getText().toString();
        goods = goodsEdit.getText().toString();
        bill = billEdit.getText().toString();
        pattern = patterncn.getText().toString();
        pagemark = pmark.getText().toString();
        sCharges = scharge.getText().toString();
        deliveryAt = deliveryat.getText().toString();
        hamali = hamaliEdit.getText().toString();
        pod = podEdit.getText().toString();
        pass = passEdit.getText().toString();

        bookingDate = pref.getString("bookingDate", "");
        Log.v(TAG, "bookingDate ************** = " + bookingDate);

        editor.putString("invoice", invoice);
        editor.commit();

        editor.putString("invoicedate", invoicedatetext);
        editor.commit();

        editor.putString("goods", goods);
        editor.commit();

        editor.putString("bill", bill);
        editor.commit();

        editor.putString("pattern", pattern);
        editor.commit();

        editor.putString("pagemark", pagemark);
        editor.commit();

        editor.putString("sCharges", sCharges);
        editor.commit();

        editor.putString("deliveryAt", deliveryAt);
        editor.commit();

        editor.putString("hamali", hamali);
        editor.commit();

        editor.putString("pod", pod);
        editor.commit();

        editor.putString("pass", pass);
        editor.commit();

        // dc and dd are read and written here, after the other fields, and read back again further
        // down, so they keep what the fields show.
        dc =  dcText.getText().toString();
        editor.putString("dc", dc);
        editor.commit();

        dd = ddText.getText().toString();
        editor.putString("dd", dd);
        editor.commit();

        // Article values are read from preferences only; this page has no fields for them.
        articlename = pref.getString("ArticleName","");
        oArticle = pref.getString("oArticle","");
        length = pref.getString("length","");
        width = pref.getString("width","");
        cft = pref.getString("cft", "");
        act = pref.getString("act", "");
        charged = pref.getString("charged", "");
        qty = pref.getString("qty", "");

        dc = pref.getString("dc", "");
        dd = pref.getString("dd", "");

        // The current member is the default, so a missing "branch_id" key keeps the earlier value,
        // which is null on first use.
        branchId = pref.getString("branch_id", branchId);
        companyId = pref.getString("company_id",companyId);
        AllDesId = pref.getString("AllDesId","");

        allTbb = pref.getString("allTbb", "");
        custId = pref.getString("CustId", "");
        manualLr = pref.getString("SeriesNo","");
        profileId = pref.getString("profileId","");
        seriesId = pref.getString("seriesId", "");
        consigneeGSTS = pref.getString("consigneeGSTS", "");
        consigneeS = pref.getString("consigneeS","");
        consigneeMobS = pref.getString("consigneeMobS","");
        consigneeAddS = pref.getString("consigneeAddS", "");
        consignorGSTS = pref.getString("consignorGSTS", "");
        consignorS = pref.getString("consignorS", "");
        consignorMobS = pref.getString("consignorMobS", "");
        consignorAddS = pref.getString("consignorAddS", "");
        // The default is the value just stored under "dd", so this gives the same result as the
        // read above.
        dd = pref.getString("dd", dd);

        branchId = pref.getString("branch_id", branchId);

        criteriaString = pref.getString("criteriaString", "");
        lrbMax = pref.getString("lrbMax", "");
        tariffString = pref.getString("tariff", "");
        modeString = pref.getString("modeString", "");
        entryString = pref.getString("entryString", "");
        // This stored value is replaced below by the checkbox state, so the request always
        // reflects what is on screen.
        doordeliverycheck = pref.getString("doordeliverycheck","");
        lrtype = pref.getString("LrType", "");
        lrno = pref.getString("LrNO","");
        // A stored mode of "Parcel" is sent as "General Parcel"; other modes pass through
        // unchanged.
        if (modeString.equalsIgnoreCase("Parcel")) {
            modeString = "General Parcel";
        }
        if (doordelivery.isChecked()){

            doordeliverycheck = "Required";
            editor.putString("doordeliverycheck", "Required");
            editor.commit();
        }
        else {
            doordeliverycheck="Not Required";
            editor.putString("doordeliverycheck", "Not Required");
            editor.commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void saveLrData() {

        // Brings every member up to date from the fields and preferences; the checks below read
        // only members.
        initState();
        Log.v(TAG, "In saveLrData()");
        Log.v(TAG, "seriesidadd = " + seriesId);
        Log.v(TAG, "addtype = " + lrtype);
        Log.v(TAG, "lrnoadd = " + lrno);
        // mlrno is read only for the log; the request uses manualLr, read from the same "SeriesNo"
        // key.
        mlrno = pref.getString("SeriesNo","");
            Log.v(TAG, "mlrno = " + mlrno);
            Log.v(TAG, "modeStringaddd = " + modeString);
            Log.v(TAG, "lrdateadd = " + bookingDate);
            Log.v(TAG, "entrystringadd = " + entryString);
            Log.v(TAG, "lrbmaxadd = " + lrbMax);
            Log.v(TAG, "manuallradd = " + manualLr);
            Log.v(TAG, "branchidadd = " + branchId);
            Log.v(TAG, "alldesadd = " + (AllDesId));
            Log.v(TAG, "tariffcriteriaadd = " + tariffString);
            Log.v(TAG, "consignoradd = " + (consignorGSTS));
            Log.v(TAG, "aaditionconsignrS = " + consignorS);
            Log.v(TAG, "aaditionconsignrAddS = " + consignorAddS);
            Log.v(TAG, "aaditionconsignerMobS = " + consignorMobS);
            Log.v(TAG, "aaditiongsts = " + (consigneeGSTS));
            Log.v(TAG, "aaditionconsigneeS = " + consigneeS);
            Log.v(TAG, "aaditionconsigneeAddS = " + consigneeAddS);
            Log.v(TAG, "aaditionconsigneeMobS = " + consigneeMobS);
            Log.v(TAG, "custinvaddd = " + invoice);
            Log.v(TAG, "goodsvalue = " + goods);
            Log.v(TAG, "ewaybilladd = " + bill);
            Log.v(TAG, "additionsdd = " + dd);
            Log.v(TAG, "adddc = " + dc);
            Log.v(TAG, "hamilnadd = " + hamali);
            Log.v(TAG, "oArtucleadd = " + oArticle);

            Log.v(TAG, "aaditiondate = " + bookingDate);
            Log.v(TAG, "companyidadd = " + (companyId));
            Log.v(TAG, "aaditionbcust = " + (custId));
            Log.v(TAG, "additiobnstring = " + criteriaString);
            Log.v(TAG, "additiontariff = " + tariffString);

            // The invoice date is read again from the view so the value parsed below matches what
            // is shown.
            invoicedatetext = invoicecal.getText().toString();
            editor.putString("invoicedate", invoicedatetext);
            editor.apply();

            // Dates are entered as dd/MM/yyyy and sent as MM/dd/yyyy
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date bookingDate1, invoicedatetext1;
            String str_bookingDate = "", str_invoicedatetext = "";
            try {
                Log.v(TAG, "dateText = " + bookingDate);
                // If the booking date cannot be parsed, for example when it is empty, the invoice
                // date is never parsed and both strings stay "". The request then carries empty
                // dates.
                bookingDate1 = inputFormat.parse(bookingDate);
                str_bookingDate = outputFormat.format(bookingDate1);
                invoicedatetext1 = inputFormat.parse(invoicedatetext);
                str_invoicedatetext = outputFormat.format(invoicedatetext1);
                Log.v(TAG, "str_bookingDate = " + str_bookingDate);
                Log.v(TAG, "str_invoicedatetext = " + str_invoicedatetext);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.v(TAG, "str_bookingDate1 = " + str_bookingDate);
            // An empty or unparsable invoice date falls back to the converted booking date, so
            // both dates match when no invoice date was picked.
            if (str_invoicedatetext.isEmpty()) {
                str_invoicedatetext = str_bookingDate;
            }
            Log.v(TAG, "str_invoicedatetext ********** = " + str_invoicedatetext);

            // A copy of the list stored in preferences is used only when the arguments supplied no
            // articles.
            if (lrDetails.size()==0)
            {
                Log.v(TAG,"lrDetails.size() before ********** = " + lrDetails.size());
                if (articlesList != null && articlesList.size() > 0) {
                    lrDetails = new ArrayList<>(articlesList);
                    Log.v(TAG,"lrDetails.size() after ********** = " + lrDetails.size());
                }
            }

            // Only the first failing check shows its message and nothing is sent; the order here
            // sets which missing value the user is told about first.
            if (modeString != null && (modeString.equalsIgnoreCase("-Select-") || modeString.isEmpty())) {
                Log.v(TAG, "11111111111111");
                Toast.makeText(mActivity, "Please select Mode of Booking", Toast.LENGTH_SHORT).show();
            } else if (entryString != null && (entryString.equalsIgnoreCase("-Select-") || entryString.isEmpty())) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please select Entry Type", Toast.LENGTH_SHORT).show();
            } else if (entryString != null && entryString.equalsIgnoreCase("Manual") && (manualLr.equalsIgnoreCase("-Select-") || manualLr.isEmpty())) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please select Manual No.", Toast.LENGTH_SHORT).show();
            } else if (lrbMax != null && lrbMax.equalsIgnoreCase("-Select-") || lrbMax.isEmpty()) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please select LR Type", Toast.LENGTH_SHORT).show();
            } else if (tariffString != null && (tariffString.equalsIgnoreCase("-Select-") || tariffString.isEmpty())) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please select Tariff Criteria ", Toast.LENGTH_SHORT).show();
            } else if (lrno != null && (lrno.isEmpty())) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please select LR No. ", Toast.LENGTH_SHORT).show();
            } else if (AllDesId == null || AllDesId.isEmpty()) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please select Destination ", Toast.LENGTH_SHORT).show();
            } else if (lrbMax != null && lrbMax.equalsIgnoreCase("TBB") && (AllDesId != null && !AllDesId.isEmpty()) && (allTbb != null && allTbb.equalsIgnoreCase("-select-"))) {
                Toast.makeText(mActivity, "Please select TBB ", Toast.LENGTH_SHORT).show();
            }
            else if (consignorS == null || consignorS.isEmpty()) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please enter Consignor Name ", Toast.LENGTH_SHORT).show();
            } else if (consigneeS == null || consigneeS.isEmpty()) {
                Log.v(TAG, "2222222222222");
                Toast.makeText(mActivity, "Please enter Consignee Name ", Toast.LENGTH_SHORT).show();
            } else if (lrDetails == null || lrDetails.size() == 0) {
                Toast.makeText(mActivity, "Please add Article Details", Toast.LENGTH_SHORT).show();
            } else {
                String str_profileId = "";
                // Only a TBB booking sends the stored "CustId" in this slot; every other type
                // sends an empty string.
                if (lrbMax.equalsIgnoreCase("TBB")) {
                    str_profileId = custId;
                }


                // The dialog is dismissed in both callbacks unless the fragment has detached by
                // then.
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Saving...");
                progressDialog.show();

                // Arguments are positional, so their order must match the LrPostRequest
                // constructor; the literal "N" and "" values are sent as written.
                lrPostRequest = new LrPostRequest(modeString,
                        str_bookingDate,
                        entryString,
                        lrtype,
                        seriesId,
                        lrno,
                        branchId,
                        AllDesId,
                        tariffString,
                        consignorGSTS,
                        consignorMobS,
                        consignorS,
                        str_profileId,
                        consignorAddS,
                        "N",
                        consigneeGSTS,
                        consigneeMobS,
                        consigneeS,
                        consigneeAddS,
                        "N",
                        invoice,
                        goods,
                        bill,
                        lrDetails,
                        dc,
                        dd,
                        hamali,
                        profileId,
                        "",
                        companyId,
                        pod,
                        pass,
                        str_invoicedatetext,
                        pattern,
                        pagemark,
                        deliveryAt,
                        sCharges,
                        doordeliverycheck);

                System.out.println("lrdetails" + lrDetails.toString());

                // enqueue sends the request in the background, and Retrofit on Android delivers
                // the callbacks on the main thread.
                Call<SaveLrResponse> call = apiInterface.SaveLRData(lrPostRequest);
                call.enqueue(new Callback<SaveLrResponse>() {
                    SaveLrResponse saveBookingResponse;
                    String flag;
                    @Override
                    public void onResponse(Call<SaveLrResponse> call, Response<SaveLrResponse> response) {
                        // A detached fragment has a null mActivity, so the reply is dropped before
                        // any dialog or toast uses it.
                        if (mActivity == null) return;
                        saveBookingResponse=response.body();
                        if (saveBookingResponse != null) {
                            System.out.println(response.body().getFlag() +"saveBookingResponse MESSAGE");
                            System.out.println(response.body().getLrno() +"saveBookingResponse MESSAGE");
                        }
                        // Retrofit gives a null body for non-2xx replies, so every failing status,
                        // not just 500, takes this branch.
                        if (response.code() == 500 || saveBookingResponse == null) {
                            progressDialog.dismiss();
                            Toast.makeText(mActivity, "An error has occurred!", Toast.LENGTH_LONG).show();
                        } else {
                            progressDialog.dismiss();
                            flag = saveBookingResponse.getFlag();
                            // Only an "Insert" flag counts as saved; any other flag shows the text
                            // returned in the lrno field as a toast.
                            if (flag.equalsIgnoreCase("Insert")) {
                                editor.putString("flag", flag);
                                // The returned number is stored as "confirmId" with the flag
                                // before the dialog is shown.
                                editor.putString("confirmId", saveBookingResponse.getLrno());
                                editor.commit();
                                System.out.println(flag + "response MESSAGE");
                                if (saveBookingResponse.getLrno() != null) {
                                    showOnClickProfileDialog(saveBookingResponse.getLrno());
                                }
                            } else {
                                Toast.makeText(mActivity, saveBookingResponse.getLrno(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveLrResponse> call, Throwable t) {
                        if (mActivity == null) return;
                        progressDialog.dismiss();
                        Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_LONG).show();
                        // A network failure closes the host activity after the toast, which
                        // discards the unsent form.
                        mActivity.finish();
                    }
                });
            }

    }

    /**
     * Empties the on-screen fields and their preference keys. The stored door-delivery value
     * becomes "", which onResume reads as unchecked.
     */
    private void setEmptyToAdditionDetails() {
        Log.v(TAG, "In setEmptyToAdditionDetails()");
        invEditView.setText("");
        goodsEdit.setText("");
        billEdit.setText("");
        patterncn.setText("");
        pmark.setText("");
        deliveryat.setText("");
        hamaliEdit.setText("");
        podEdit.setText("");
        passEdit.setText("");
        scharge.setText("");
        dcText.setText("");
        ddText.setText("");

        editor.putString("invoice", "");
        editor.putString("goods", "");
        editor.putString("bill", "");
        editor.putString("pattern", "");
        editor.putString("pagemark", "");
        editor.putString("sCharges", "");
        editor.putString("deliveryAt", "");
        editor.putString("hamali", "");
        editor.putString("pod", "");
        editor.putString("pass", "");
        editor.putString("dc", "");
        editor.putString("dd", "");
        editor.putString("doordeliverycheck", "");

        // apply writes in the background; reads from this SharedPreferences object see the empty
        // values at once.
        editor.apply();
    }

    /**
     * Shows the booking number in a dialog that cannot be cancelled by back or outside touch, so
     * the home button is the way out.
     */
    private void showOnClickProfileDialog(String lrNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = getLayoutInflater().inflate(R.layout.success_alert, null);
        TextView txtNo = dialogView.findViewById(R.id.back_home);
        TextView txtpartbook = dialogView.findViewById(R.id.booking_view);
        MyTextView txtMsg = dialogView.findViewById(R.id.texts_02);
        txtMsg.setText("Your Booking has been confirmed with LRNO # : " + lrNo);
        // The view-booking button is hidden, so its listener below cannot be triggered.
        txtpartbook.setVisibility(View.GONE);

        builder.setView(dialogView);
        AlertDialog alert = builder.show();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored booking data is removed before HomeActivity starts, so the next booking
                // begins from empty fields.
                Utilities.removeSharedPreferencesDataForPartTruck(pref);
                setEmptyToAdditionDetails();
                // These reads only log that the keys were cleared.
                String str_invNo = pref.getString("invoice", "");
                String str_goodsValue = pref.getString("goods", "");
                String str_hamali = pref.getString("hamali", "");
                Log.v(TAG, "str_invNo = " + str_invNo + ", str_goodsValue = " + str_goodsValue + ", str_hamali = " + str_hamali);
                Intent i = new Intent(mActivity, HomeActivity.class);
                startActivity(i);
            }
        });
        txtpartbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity, ViewLRBooking.class);
                startActivity(i);
            }
        });
    }

    @Override
    public String toString() {
        // Returns the class's simple name rather than the default class-and-hash string.
        return TAG;
    }
}
