/*
 * Collects the inputs for a new full-truck booking on one form and hands them, as Intent extras,
 * to ChargesActivity. On view creation it fills the fixed spinners from string arrays and starts
 * asynchronous Retrofit calls that fill the material, from, to and customer spinners. Each of
 * those responses builds a name list headed by "-select-" and installs a listener that maps the
 * chosen name back to its id by scanning the response list. The selections live in fields, and
 * many are also written to the "SharedPref" preferences. The LR criteria decides where the LR
 * number comes from: Automatic asks the server for the next number per payment type, while Manual
 * loads the series and then the next number of the chosen series. Tapping continue runs range and
 * duplicate checks on manual numbers before validateBookingData packs everything into the Intent.
 */
package com.selnelin.cargoapp.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.selnelin.cargoapp.Activity.ChargesActivity;
import com.selnelin.cargoapp.InputFilter.AlphabetInputFilter;
import com.selnelin.cargoapp.InputFilter.DecimalInputFilter;
import com.selnelin.cargoapp.Models.CustomerResponse;
import com.selnelin.cargoapp.Models.DestinationResponse;
import com.selnelin.cargoapp.Models.LrMaxResponse;
import com.selnelin.cargoapp.Models.ManualLrReponse;
import com.selnelin.cargoapp.Models.MaterialResponse;
import com.selnelin.cargoapp.Models.Res_CheckManualLR;
import com.selnelin.cargoapp.Models.Res_FullTruckConsignee;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.SessionManager;
import com.selnelin.cargoapp.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Widgets and selections are held as fields that the spinner listeners write and
 * validateBookingData reads. onAttach has to run before onCreateView, because the preferences,
 * adapters and toolbar lookups all go through mActivity.
 */
public class FTBookingFragment extends Fragment {
     private View view;
     private List<DestinationResponse> fromList, toList;
     private ApiInterface apiInterface;
     private SessionManager sessionManager;
     private static final String TAG = FTBookingFragment.class.getSimpleName();
     Context context;
     private AppCompatActivity mActivity;
     Toolbar toolbar;
     TextView txt_toolbarTitle;
     Button btn_addBooking;
     private List<MaterialResponse> materialList;
     /**
      * Only consignorList starts as an empty list. getConsignor replaces it with the response
      * body. custList stays null until getCust's response arrives.
      */
     private List<CustomerResponse> custList,consignorList = new ArrayList<>();
     private Spinner spinMaterial, spinManual, lrSpin, fromSpin, toSpin, custEntity,spinPayment,spn_consignorType,
             spn_consigneeType,spn_consignor,spn_consignee,spn_bookingLoad;
     /**
      * Material names for spinMaterial, with the "-select-" placeholder at position 0. The
      * selection listener maps a name back to its type id by comparing names, not by position.
      */
     private ArrayList<String> dList = new ArrayList<String>();
     private ArrayList<String> manualList = new ArrayList<String>();
     private ArrayList<String> bookingLoadArrayList = new ArrayList<String>();
     private LinearLayout manualLayout,dateView;
     private LinearLayout  ll_consignor,ll_consignee;
     private List<ManualLrReponse> manualLrReponses;
     private TextView continueBtn, bookingDate,lr_typeText;
     private EditText lr_editText,consignor_name,consignor_mobile,consignor_emailId,consignor_gstin,
             consignee_name,consignee_mobile,consignee_emailId,consignee_gstin,cust_invoice,cust_value,eway_billno;
     private TextInputLayout til_consignor,til_consignee;
     private ImageButton logoutBtn;
     /**
      * Booking date text as shown on screen, in day-first dd/MM/yyyy form. updateLabel and
      * validateBookingData both refresh it from bookingDate.
      */
     private String dateText, lrMax;
     private String branchId,companyid;
     private LrMaxResponse lrMaxResponse;
     private SharedPreferences pref;
     private SharedPreferences.Editor editor;
     /**
      * Both fields start at "-select-", matching position 0 of lr_criteriaList and paymentList.
      * The spinner listeners put this placeholder back whenever position 0 is chosen.
      */
     private String lrcriteria="-select-", lr_type="-select-",lrno;

     /**
      * The listeners compare the chosen text with "Automatic" and "Manual" ignoring case, so
      * renaming these entries changes which LR path runs. Index 0 is the placeholder.
      */
     private String[] lr_criteriaList = {"-select-", "Automatic", "Manual"};
     /**
      * The selected text becomes lr_type. It is sent as the type argument of getLRMax and as the
      * "paymentType" extra.
      */
     private String[] paymentList = { "-select-", "To Pay", "Paid", "TBB"};
     /**
      * This array has no placeholder, so "Bulk" is selected from the start and the spinner's first
      * selection callback gives bookingload its value.
      */
     private String[] bookingLoadList = { "Bulk", "Open Truck"};

     /**
      * The consignor type listener compares the chosen text with "EXISTING CONSIGNOR" ignoring
      * case. Because that entry comes first, the form opens in the mode that fetches the
      * existing-consignor list.
      */
     private String[] consignorTypeList = { "EXISTING CONSIGNOR", "OTHER CONSIGNOR"};
     private String[] consigneeTypeList = { "EXISTING CONSIGNEE", "OTHER CONSIGNEE"};
     private String str_consignor;
     private String str_consignee;

     private String typestatus="";
     private String materialtype;
     /**
      * manualseries holds the chosen manual series text. checkManualLRWithInRange splits it on "-"
      * into its lower and upper bounds. ftMax holds the next number returned by getFTMax for that
      * series.
      */
     private String typeid,manualseries="",ftMax;
     private String manuallrseries, bookseriesid="";
     private String fromLocation="", fromLocationId="";
     private String toLocation="", toLocationId="";
     private String custName="", custId="",consigneeType="",consigneeTypeId="",consignorType="",consignorTypeId="";
     private String consignor ="",consignorgstin="",consignoremailid="",consignormobileno="";
     private String consignee ="",consigneegstin ="",consigneeemailid="",consigneemobileno="";
     private String bookingload="";
     private String preparedby;
     private String FTBookingId;
     private String custinvoiceno = "",custewaybillno="",lrNo="";
     /**
      * The "N/A" start value is overwritten from the invoice value field in validateBookingData
      * before it is used.
      */
     private String custinvoicevalue="N/A";
     /**
      * Numeric invoice value. It is sent through String.valueOf, so a typed "1500" travels as
      * "1500.0" and an empty field travels as "0.0".
      */
     private double custInv;

    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preference file is private to this app.
     */
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";
    List<Res_FullTruckConsignee> consigneeList = new ArrayList<>();
    /**
     * Maps manual series text to its bookseriesid; validateBookingData uses it for the
     * "manualSeries" extra. getManualType adds entries without clearing the map, and a repeated
     * series name keeps the id seen last.
     */
    HashMap<String, String> manualSeriesIdHashMap = new HashMap<String, String>();
    /**
     * Maps consignee name to custid, filled from the whole getConsignee response.
     * consignorIdHashMap, by contrast, gets an entry only when a consignor is picked in
     * spn_consignor.
     */
    HashMap<String, String> consigneeIdHashMap = new HashMap<String, String>();
    HashMap<String, String> consignorIdHashMap = new HashMap<String, String>();
    List<String> list_consignee =new ArrayList<>();
    /**
     * These ids are resolved from the name maps only at continue time. A name never put into a
     * map, such as the "" set for other-party entry, resolves to null.
     */
    String str_consigneeId="",str_consignorId="";
    boolean isManualLr = false;

    /**
     * Uptime of the last accepted continue tap, used for the one-second debounce.
     */
    private long mLastClickTime = 0;

    /**
     * The cast requires the host to be an AppCompatActivity. The toolbar title and the add-booking
     * button are looked up in the activity layout, so both views must exist there.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = (AppCompatActivity)context;
        toolbar = mActivity.findViewById(R.id.toolbar);
        txt_toolbarTitle = mActivity.findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("FT Booking - New");
        btn_addBooking = mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.GONE);
    }

    /**
     * Clearing mActivity lets the network callbacks that test it skip their UI work once the
     * fragment has left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }

    /**
     * Starts at the current time and keeps the last picked date, so the picker reopens on it.
     */
    private final Calendar myCalendar = Calendar.getInstance();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_activity, container, false);

        apiInterface = ApiClient.get();
        sessionManager = new SessionManager(mActivity);

       // The branch and company ids are read before any request starts, because every API call
       // below passes them. A missing key yields "", which is then sent as is.
       pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        branchId = pref.getString("branch_id", "");
        companyid = pref.getString("company_id", "");

        continueBtn = view.findViewById(R.id.continue_btn);
        custEntity = view.findViewById(R.id.cust_entity);
        spn_consignorType= view.findViewById(R.id.spn_consignorType);
        spn_consigneeType= view.findViewById(R.id.spn_consigneeType);
        spn_consignor= view.findViewById(R.id.spn_consignor);
        spn_consignee= view.findViewById(R.id.spn_consignee);

        custEntity = view.findViewById(R.id.cust_entity);
        manualLayout = view.findViewById(R.id.manual_layout);
        dateView = view.findViewById(R.id.date_view);
        bookingDate = view.findViewById(R.id.booking_date);
        lrSpin = view.findViewById(R.id.lr_type);
        spinPayment = view.findViewById(R.id.payment_spin);
        lr_typeText = view.findViewById(R.id.lr_typeText);

        spinMaterial = view.findViewById(R.id.material_type);
        spinManual = view.findViewById(R.id.manual_spin);
        fromSpin = view.findViewById(R.id.from_spin);
        toSpin = view.findViewById(R.id.to_spin);

        lr_editText = view.findViewById(R.id.lr_editText);
        spn_bookingLoad = view.findViewById(R.id.booking_load);

        consignor_name = view.findViewById(R.id.consignor_name);
        // Consignor names are capped at 100 characters and consignee names at 75, on top of
        // AlphabetInputFilter.
        consignor_name.setFilters(new InputFilter[] {new AlphabetInputFilter(), new InputFilter.LengthFilter(100)});
        consignor_mobile = view.findViewById(R.id.consignor_mob);
        consignor_emailId = view.findViewById(R.id.consignor_email);
        consignor_gstin = view.findViewById(R.id.consignor_gstin);

        consignee_name = view.findViewById(R.id.consignee_name);
        consignee_name.setFilters(new InputFilter[] {new AlphabetInputFilter(), new InputFilter.LengthFilter(75)});
        consignee_mobile = view.findViewById(R.id.consignee_mob);
        consignee_emailId = view.findViewById(R.id.consignee_email);
        consignee_gstin = view.findViewById(R.id.consignee_gstin);

        cust_invoice  = view.findViewById(R.id.invoice_text);
        cust_value  = view.findViewById(R.id.invoice_value_text);
        // The length filter caps the field at 10 characters; for example "1234567.89" uses all 10.
        cust_value.setFilters(new InputFilter[] {new DecimalInputFilter(7,2), new InputFilter.LengthFilter(10)});
        eway_billno  = view.findViewById(R.id.eway_text);

        ll_consignor = view.findViewById(R.id.ll_consignor);
        ll_consignee = view.findViewById(R.id.ll_consignee);

        til_consignor = view.findViewById(R.id.input_layout_name6);
        til_consignee = view.findViewById(R.id.input_layout_name);

        consignor_gstin.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // The date must be in day-first dd/MM/yyyy form. validateBookingData parses it with that
        // pattern, and a parse failure leaves the date extra empty.
        final String currentDate1 = Utilities.getCurrentDateDayFirst();
        bookingDate.setText(currentDate1);
        dateText = bookingDate.getText().toString();

        // Each of these calls enqueues a request whose response fills its spinner later. The
        // responses can arrive in any order, and none of them waits for another.
        getMaterialType();
        getFromLocation();
        getToLocation();
        getCust();
        // The type adapters are set here, but their listeners are registered further down. The
        // first selection callback arrives after layout, so it still runs those listeners and,
        // with the first entries selected, triggers getConsignor and getConsignee.
        addConsignorType();
        addConsigneeType();


        // The series area starts out visible. Only choosing Automatic hides it.
        manualLayout.setVisibility(View.VISIBLE);

        if (mActivity!= null && !mActivity.isFinishing()) {
            ArrayAdapter bookAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, paymentList);
            bookAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinPayment.setAdapter(bookAdapter);
        }

        if (mActivity!= null && !mActivity.isFinishing()) {
            ArrayAdapter bookAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, lr_criteriaList);
            bookAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            lrSpin.setAdapter(bookAdapter);
        }

        if (mActivity!= null && !mActivity.isFinishing()) {
            ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, bookingLoadList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_bookingLoad.setAdapter(adapter);
        }


        // The picked date is written into myCalendar, which also seeds the next picker.
        // monthOfYear is 0-based like Calendar.MONTH, so it is stored without adjustment.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(mActivity,R.style.DialogTheme, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                // The timestamp moves only when a tap is accepted. For taps at 0, 600 and 1200 ms,
                // the one at 600 is ignored and the one at 1200 passes, since 1200 - 0 is at least
                // 1000.
                mLastClickTime = SystemClock.elapsedRealtime();

                String lrNumber = lr_editText.getText().toString();

                // For Manual, the path goes through the range check and then an asynchronous
                // server duplicate check before validateBookingData runs. Any other value,
                // including the "-select-" placeholder, goes straight to validateBookingData.
                if(lrcriteria != null && lrcriteria.equalsIgnoreCase("Manual")) {
                    checkManualLRWithInRange(lrNumber);
                }
                else{
                    validateBookingData(lrNumber);
                }
            }
        });

        // Position 0 is the placeholder and clears the consignor fields. Other positions are
        // matched by name against consignorList; the first match fills name, mobile and email
        // (GSTIN is not filled) and records the name-to-id pair used at continue time.
        spn_consignor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                if (i != 0) {
                    str_consignor = spn_consignor.getItemAtPosition(i).toString();
                    for (int j = 0; j < consignorList.size(); j++) {
                        if (str_consignor.equals(consignorList.get(j).getCustname())) {
                            consignorTypeId = consignorList.get(j).getCustid();

                            consignorIdHashMap.put(str_consignor,consignorTypeId);

                            Log.v(TAG,"In spn_consignor.setOnItemSelectedListener str_consignor = " +
                                    str_consignor + ", consignorList.get(i).getCustname() = " +
                                    consignorList.get(j).getCustname());

                            consignor_name.setText(consignorList.get(j).getCustname());
                            consignor_mobile.setText(consignorList.get(j).getPhone());
                            consignor_emailId.setText(consignorList.get(j).getEmail());
                            break;
                        }
                    }
                }
                else {
                   // With str_consignor cleared, the continue-time lookup in consignorIdHashMap
                   // yields null for the consignor id.
                   str_consignor = "";
                    consignor_name.setText("");
                    consignor_mobile.setText("");
                    consignor_emailId.setText("");
                    consignor_gstin.setText("");
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The chosen type is saved to preferences under "consignorType" and also sent as an extra.
        // "EXISTING CONSIGNOR" shows the dropdown and locks the typed fields; any other type hides
        // the dropdown and unlocks the fields for free entry. Both branches clear whatever was
        // shown before.
        spn_consignorType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                consignorType = spn_consignorType.getItemAtPosition(position).toString();
                editor.putString("consignorType",consignorType);
                editor.apply();
                if (consignorType.equalsIgnoreCase("EXISTING CONSIGNOR")) {
                    til_consignor.setVisibility(View.GONE);
                    ll_consignor.setVisibility(View.VISIBLE);
                    consignor_name.setEnabled(false);
                    consignor_mobile.setEnabled(false);
                    consignor_emailId.setEnabled(false);
                    consignor_gstin.setEnabled(false);
                    consignor_name.setText("");
                    consignor_mobile.setText("");
                    consignor_emailId.setText("");
                    consignor_gstin.setText("");

                    // The list is fetched again on every switch to the existing mode. getConsignor
                    // clears consignorArrayList first, so names do not pile up across switches.
                    getConsignor();

                } else {
                    til_consignor.setVisibility(View.VISIBLE);
                    ll_consignor.setVisibility(View.GONE);
                    consignor_name.setEnabled(true);
                    consignor_mobile.setEnabled(true);
                    consignor_emailId.setEnabled(true);
                    consignor_gstin.setEnabled(true);
                    str_consignor = "";
                    consignor_name.setText("");
                    consignor_mobile.setText("");
                    consignor_emailId.setText("");
                    consignor_gstin.setText("");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Mirrors the consignor type listener, but the existing branch only locks the consignee
        // fields and does not clear them or str_consignee. Its getConsignee call also installs the
        // spn_consignee listener.
        spn_consigneeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              consigneeType = spn_consigneeType.getItemAtPosition(position).toString();
                editor.putString("consigneeType",consigneeType);
                editor.apply();
                if (consigneeType.equalsIgnoreCase("EXISTING CONSIGNEE")) {
                    til_consignee.setVisibility(View.GONE);
                    ll_consignee.setVisibility(View.VISIBLE);
                    consignee_name.setEnabled(false);
                    consignee_mobile.setEnabled(false);
                    consignee_emailId.setEnabled(false);
                    consignee_gstin.setEnabled(false);
                    getConsignee();
                } else {
                    til_consignee.setVisibility(View.VISIBLE);
                    ll_consignee.setVisibility(View.GONE);
                    consignee_name.setEnabled(true);
                    consignee_mobile.setEnabled(true);
                    consignee_emailId.setEnabled(true);
                    consignee_gstin.setEnabled(true);
                    str_consignee = "";
                    consignee_name.setText("");
                    consignee_mobile.setText("");
                    consignee_emailId.setText("");
                    consignee_gstin.setText("");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 resets lr_type to the placeholder and requests nothing.
        spinPayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {

                    if (i == 0) {
                        lr_type = "-select-";
                    }
                    else{
                        lr_type = spinPayment.getItemAtPosition(i).toString();
                        // Under Automatic, every payment change fetches a fresh LR number for that
                        // payment type. The lrSpin listener also calls getLRMax, so whichever of
                        // the two spinners is set last triggers the request with the lr_type
                        // current at that moment.
                        if(lrcriteria.equalsIgnoreCase("Automatic")){
                            if(lr_criteriaList.length != 0) {
                                getLRMax(lr_type);
                            }
                        }
                    }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Sets lrcriteria from the chosen text and switches the LR number source.
        lrSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                lrcriteria = lrSpin.getItemAtPosition(i).toString();
                if (i == 0) {
                    lrcriteria = "-select-";
                }
                else{
                    if (lr_criteriaList != null) {
                        if(lrcriteria.equalsIgnoreCase("Automatic")){
                            if(lr_criteriaList.length != 0) {
                                manualLayout.setVisibility(View.GONE);
                                // Under Automatic, the number comes only from the server: the
                                // series area is hidden and the field is locked.
                                getLRMax(lr_type);
                                lr_editText.setEnabled(false);
                            }
                        }
                        else if(lrcriteria.equalsIgnoreCase("Manual")){
                            if(lr_criteriaList.length != 0) {
                                manualLayout.setVisibility(View.VISIBLE);
                                // Under Manual, the series list is loaded, the number field is
                                // cleared, and editing is enabled, so the number can be typed or
                                // filled from getFTMax.
                                getManualType();
                                lr_editText.setText("");
                                lr_editText.setEnabled(true);
                                lrSpin.setSelection(i);
                            }
                        }
                    }
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        spn_bookingLoad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                bookingload = spn_bookingLoad.getItemAtPosition(i).toString();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return view;
    }

    /**
     * The range check needs a selected series. The series text is split on "-": for "1001-2000",
     * an input of 1500 goes on to checkManualLR, while 2500, or a non-numeric input caught below,
     * shows the from/to toast. A series without "-" ends the tap with no message.
     */
    private void checkManualLRWithInRange(String lrNumber) {
        if(manualseries != null && !manualseries.equalsIgnoreCase("") && !manualseries.equalsIgnoreCase("-Select-")){
            if(manualseries.contains("-")){
                String arr[] = manualseries.split("-");
                String from = arr[0];
                String to = arr[1];

                int i_from = Integer.parseInt(from);
                int i_to = Integer.parseInt(to);

                if(lrNumber != null && !lrNumber.equals("")){
                    if(lrcriteria.equalsIgnoreCase("Manual")){

                        // getFTMax fills lr_editText with whatever the server returns. This text
                        // is treated as the sign that the chosen series has no numbers left.
                        if(lrNumber.equalsIgnoreCase("Series Exhausted")){
                            Toast.makeText(mActivity,"LRNO Series Exhausted, Please select another Series ",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            try {

                                // Local int, separate from the lrNo field, used only for the
                                // comparison against the bounds.
                                int lrNo = Integer.parseInt(lrNumber);

                                if (lrNo >= i_from && lrNo <= i_to) {

                                    checkManualLR(lrNumber);
                                } else {
                                    Toast.makeText(mActivity,"LRNO should be in between from "+from+" to "+to,Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception ex){
                                Toast.makeText(mActivity,"LRNO should be in between from "+from+" to "+to,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else {
                        validateBookingData(lrNumber);
                    }
                }
                else{
                    Toast.makeText(mActivity,"Please enter LRNO",Toast.LENGTH_SHORT).show();
                }
        }
        }
        else{
            Toast.makeText(mActivity,"Please Select Manual LR Series",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Asks the server whether the number is already used for this company. Only a flag equal to
     * "Not Exists" (ignoring case) goes on to validateBookingData; any other flag, including null,
     * shows "LRNO already exist". An unsuccessful HTTP response or a null body does nothing at
     * all.
     */
    private void checkManualLR(String lrNumber) {

        apiInterface.checkManualLR(lrNumber,companyid).enqueue(new Callback<Res_CheckManualLR>() {
            @Override
            public void onResponse(Call<Res_CheckManualLR> call, Response<Res_CheckManualLR> response) {
                if (mActivity == null) return;
                if (response.isSuccessful()) {
                    Res_CheckManualLR manualLR = response.body();
                    if (manualLR!= null) {
                        if (manualLR.getFlag() != null && manualLR.getFlag().equalsIgnoreCase("Not Exists")) {
                            validateBookingData(lrNumber);
                        } else {
                            Toast.makeText(mActivity,"LRNO already exist",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Res_CheckManualLR> call, Throwable t) {
                if (mActivity == null) return;
                Toast.makeText(mActivity,"No Internet Connection!",Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Reads every field as it stands and starts ChargesActivity. No field is checked here, so an
     * empty name or an unselected spinner travels as "", "-select-" or null.
     */
    private void validateBookingData(String lrNumber) {

        consignor =consignor_name.getText().toString();
        consignormobileno=consignor_mobile.getText().toString();
        consignoremailid=consignor_emailId.getText().toString();
        consignorgstin=consignor_gstin.getText().toString();

        consignee =consignee_name.getText().toString();
        consigneemobileno=consignee_mobile.getText().toString();
        consigneeemailid=consignee_emailId.getText().toString();
        consigneegstin=consignee_gstin.getText().toString();

        custinvoiceno = cust_invoice.getText().toString();
        custinvoicevalue = cust_value.getText().toString();
        // If the invoice value is empty or not numeric, custInv is 0.0, not a value sent before.
        try {
            custInv = Double.parseDouble(custinvoicevalue);
        }
        catch (NumberFormatException ex){
            ex.getMessage();
            custInv = 0.0;
        }

        custewaybillno = eway_billno.getText().toString();

        // For Automatic the extra is "". Otherwise it is the bookseriesid stored for the selected
        // series text, or null when no series text is in the map, for example when manualseries is
        // "".
        String manualSeries = "";

        if (lrcriteria.equalsIgnoreCase("Automatic")){
            manualSeries = "";
        }
        else {
            manualSeries = manualSeriesIdHashMap.get(manualseries);
        }

        dateText = bookingDate.getText().toString();
        Log.v(TAG,"before conversion dateText = " + dateText);

        // Reformats the screen date from day-first to month-first, with the day and month fields
        // swapped, for the "dateText" extra. If parsing fails, str_bookingDate stays "".
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
        String str_bookingDate = "";
        try {
            Date date = sdf1.parse(dateText);
            str_bookingDate = sdf2.format(date);
            Log.v(TAG,"str_bookingDate = " + str_bookingDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Every value below travels to ChargesActivity under the extra name written here.
        Intent i = new Intent(mActivity, ChargesActivity.class);
        i.putExtra("bookingload", bookingload);
        Log.v(TAG, "bookingload = " + bookingload);

        i.putExtra("consignor", consignor);
        Log.v(TAG, "consignor = " + consignor);
        i.putExtra("consignormobileno", consignormobileno);
        i.putExtra("consignoremailid", consignoremailid);
        i.putExtra("consignorgstin", consignorgstin);

        i.putExtra("consignee", consignee);
        i.putExtra("consigneemobileno", consigneemobileno);
        i.putExtra("consigneeemailid", consigneeemailid);
        i.putExtra("consigneegstin", consigneegstin);

        i.putExtra("custinvoiceno", custinvoiceno);
        // Sends the parsed number rather than the typed text, so invalid or empty input goes out
        // as "0.0".
        i.putExtra("custinvoicevalue", String.valueOf(custInv));
        i.putExtra("custewaybillno", custewaybillno);
        i.putExtra("lrcriteria", lrcriteria);
        i.putExtra("paymentType", lr_type);
        i.putExtra("bookingfrom", fromLocation);
        i.putExtra("bookingto", toLocation);
        i.putExtra("manualSeries", manualSeries);
        i.putExtra("dateText", str_bookingDate);
        Log.v(TAG, "str_bookingDate = " + str_bookingDate);
        Log.v(TAG, "dateText = " + dateText);
        // ftMax is the last series number fetched by getFTMax. It stays null if no series number
        // has been fetched yet.
        i.putExtra("ftMax", ftMax);
        i.putExtra("material_type", materialtype);
        Log.v(TAG, "materialType = " + materialtype);
        i.putExtra("materialTypeId", typeid);
        Log.v(TAG, "materialTypeId = " + typeid);
        i.putExtra("custId", custId);
        // The LR number is taken from the field at this moment. Under Manual it is whatever the
        // user left there after the range and duplicate checks; under Automatic it is the server's
        // value.
        lrNo = lr_editText.getText().toString();
        i.putExtra("FTbookingid", lrNo);
        i.putExtra("fromLoc", fromLocationId);
        i.putExtra("toLoc", toLocationId);
        i.putExtra("consignorType", consignorType);
        i.putExtra("consigneeType", consigneeType);

        // Ids are resolved by name only now. An unselected or typed party gives null, and a
        // duplicate name resolves to whichever id was stored last.
        str_consigneeId = consigneeIdHashMap.get(str_consignee);
        str_consignorId = consignorIdHashMap.get(str_consignor);
        Log.v(TAG, "str_consigneeId = " + str_consigneeId);
        Log.v(TAG, "str_consignorId = " + str_consignorId);
        i.putExtra("consignorId", str_consignorId);
        i.putExtra("consigneeId", str_consigneeId);

        startActivity(i);
    }

    /**
     * Loads the two fixed consignor types. Setting the adapter selects the first entry, whose
     * callback drives the listener registered in onCreateView.
     */
    private void addConsignorType() {
        if (mActivity!= null && !mActivity.isFinishing()) {
            ArrayAdapter bookAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, consignorTypeList);
            bookAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_consignorType.setAdapter(bookAdapter);
        }
    }

    /**
     * Loads the two fixed consignee types, the same way as addConsignorType.
     */
    private void addConsigneeType() {
        if (mActivity!= null && !mActivity.isFinishing()) {
            ArrayAdapter bookAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, consigneeTypeList);
            bookAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_consigneeType.setAdapter(bookAdapter);
        }
    }

    /**
     * Shows a modal validation message. setCancelable(false) blocks dismissal by outside touch,
     * while the key listener still lets the back key close it. Only the Ok button moves focus to
     * the given field.
     */
    private void showAlert(final EditText editText, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Validation Error").setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editText.requestFocus();
                        dialog.dismiss();
                        return;
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Null or empty text returns false before the platform email pattern is tried.
     */
    private static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks the 15-character GSTIN layout: 2 digits, 5 uppercase letters, 4 digits, 1 letter, 1
     * character from 1-9 or A-Z, a literal Z, and 1 digit or letter. For example,
     * "22AAAAA0000A1Z5" matches, and the same text in lowercase does not. Null returns false.
     */
    public boolean validateGST(String gst) {

        Log.v(TAG,"In validateGST gst = " + gst);
        String regex = "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$";
        Pattern pattern = Pattern.compile(regex);

        if (gst == null) {
            return false;
        }
        Matcher matcher = pattern.matcher(gst);
        return matcher.matches();
    }

    /**
     * Fetches the next automatic LR number for this branch, payment type and company. It stores
     * the number under "FTbookingid", blanks "manuallrseries" with a synchronous commit, and shows
     * the number in the locked field. Failures and unsuccessful responses leave the field
     * unchanged.
     */
    private void getLRMax(final String type) {
        Call<LrMaxResponse> call = apiInterface.getLRMax(branchId,type,companyid);
        call.enqueue(new Callback<LrMaxResponse>() {
            @Override
            public void onResponse(Call<LrMaxResponse> call, Response<LrMaxResponse> response) {
                if (response.isSuccessful()) {
                    lrMaxResponse = response.body();
                    lrNo = lrMaxResponse.getMaxLR();
                    editor.putString("FTbookingid",lrNo);
                    editor.putString("manuallrseries","");
                    editor.commit();
                    lr_editText.setText(lrNo);
                    System.out.println(lrNo + "FTbookingid");


                }
            }

            @Override
            public void onFailure(Call<LrMaxResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Resets the material selection and the name list before the request, so a repeated call
     * starts from an empty spinner list. The response adds the placeholder, then the names, then
     * sets the adapter and installs the selection listener.
     */
    private void getMaterialType() {
        typeid = "";
        materialtype = "";
        typestatus = "";
        dList.clear();
        Call<List<MaterialResponse>> call1 = apiInterface.getType(companyid);
        call1.enqueue(new Callback<List<MaterialResponse>>() {
            @Override
            public void onResponse(Call<List<MaterialResponse>> call, Response<List<MaterialResponse>> response) {
                if (response.isSuccessful()) {
                    materialList = response.body();
                    dList.add("-select-");
                    for (int i = 0; i < materialList.size(); i++) {
                        String mType = materialList.get(i).getMaterialtype();
                        dList.add(mType);
                    }


                    if (mActivity!= null && !mActivity.isFinishing()) {
                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, dList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinMaterial.setAdapter(adapter);
                    }
                    spinMaterial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                            // A real choice is mapped back to its type id by name and saved to
                            // preferences. Position 0 sets materialtype to the placeholder but
                            // leaves typeid at its previous value.
                            if (position != 0) {
                                materialtype = spinMaterial.getItemAtPosition(position).toString();

                                for (int j = 0; j < materialList.size(); j++) {
                                    if (materialtype.equals(materialList.get(j).getMaterialtype())) {
                                        typeid = materialList.get(j).getTypeid();
                                        editor.putString("material_type",materialtype);
                                        editor.putString("materialTypeId",typeid);
                                        editor.commit();
                                        break;
                                    }
                                }
                            } else {
                                materialtype = "-select-";
                            }
                            System.out.println("Material & MaterialID is" + materialtype + "&" + typeid);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<MaterialResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Clears the chosen series and the series name list, then loads the company and branch series.
     * Each response entry adds its name to the spinner and its name-to-id pair to
     * manualSeriesIdHashMap.
     */
    private void getManualType() {
        manualseries = "";
        manualList.clear();
        Log.v(TAG,"In getManualType() companyid = " + companyid + "branchId = " + branchId);
        Call<List<ManualLrReponse>> call1 = apiInterface.getManualType(companyid,branchId);
        call1.enqueue(new Callback<List<ManualLrReponse>>() {
            @Override
            public void onResponse(Call<List<ManualLrReponse>> call, Response<List<ManualLrReponse>> response) {
                if (response.isSuccessful()) {
                    manualLrReponses = response.body();

                    manualList.add("-select-");
                    for (int i = 0; i < manualLrReponses.size(); i++) {
                        String manualseries = manualLrReponses.get(i).getManualseries();
                        manualList.add(manualseries);

                        String bookseriesid = manualLrReponses.get(i).getBookseriesid();

                        manualSeriesIdHashMap.put(manualseries,bookseriesid);
                    }

                    if (mActivity!= null && !mActivity.isFinishing()) {
                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, manualList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinManual.setAdapter(adapter);
                    }

                    spinManual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // A real choice first shows the current ftMax, which is null or the
                            // previous series' number, then finds the series' bookseriesid by name
                            // and calls getFTMax. On success, getFTMax overwrites the field with
                            // the new series' number.
                            if (i != 0) {

                                if(manualLrReponses!=null){
                                    if(manualLrReponses.size()!=0){
                                        lr_editText.setText(ftMax);
                                        editor.putString("ftMax",ftMax);
                                        editor.commit();
                                    }
                                    else {
                                        lr_editText.setText("");
                                    }
                                }
                                manualseries = spinManual.getItemAtPosition(i).toString();
                                // Get Specific ID
                                for (int j = 0; j < manualLrReponses.size(); j++) {
                                    if (manualseries.equals(manualLrReponses.get(j).getManualseries())) {
                                        bookseriesid = manualLrReponses.get(j).getBookseriesid();
                                        getFTMax();
                                        break;
                                    }
                                }
                            } else {
                                // Position 0 blanks the number and the series, so the range check
                                // then asks for a series.
                                lr_editText.setText("");
                                manualseries = "";
                            }
                            System.out.println("manualseries & bookseriesid is" + manualseries + "&" + bookseriesid);
                        }
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<ManualLrReponse>> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the next number of the series held in bookseriesid. On success it stores it in ftMax
     * and the field, and commits both the series id and the number to preferences.
     */
    private void getFTMax() {
        final Call<LrMaxResponse> call = apiInterface.getFTMax(bookseriesid, companyid);
        System.out.println(companyid + "COMPANY ID");
        System.out.println(branchId + "branchId ID");
        System.out.println(lr_type + "lr_type ID");
        System.out.println(bookseriesid + "bookseriesid ID");
        call.enqueue(new Callback<LrMaxResponse>() {

            @Override
            public void onResponse(Call<LrMaxResponse> call, Response<LrMaxResponse> response) {

                if (response.isSuccessful()) {
                    lrMaxResponse = response.body();
                    ftMax = lrMaxResponse.getMaxLR();

                    lr_editText.setText(ftMax);
                    editor.putString("manuallrseries", bookseriesid);
                    editor.putString("FTbookingid", ftMax);
                    editor.commit();
                }
            }

            @Override
            public void onFailure(Call<LrMaxResponse> call, Throwable t) {

            }
        });
    }

    /**
     * From and to locations use the same destination endpoint but separate requests and lists, so
     * each spinner fills independently.
     */
    private void getFromLocation() {
        fromArrayList.clear();
        Call<List<DestinationResponse>> call1 = apiInterface.getDestination(companyid);
        call1.enqueue(new Callback<List<DestinationResponse>>() {
            @Override
            public void onResponse(Call<List<DestinationResponse>> call, Response<List<DestinationResponse>> response) {
                if (response.isSuccessful()) {
                    fromList = response.body();

                    fromArrayList.add("-select-");
                    for (int i = 0; i < fromList.size(); i++) {
                        String locName = fromList.get(i).getLocationname();
                        fromArrayList.add(locName);
                    }
                    if (mActivity != null && !mActivity.isFinishing()) {
                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, fromArrayList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fromSpin.setAdapter(adapter);
                    }
                    fromSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {

                            // A real choice stores the name and its id. Position 0 clears only
                            // fromLocationId, so the "bookingfrom" extra can still carry an
                            // earlier name.
                            if (position != 0) {
                                fromLocation = fromSpin.getItemAtPosition(position).toString();
                                // Get Specific ID
                                for (int j = 0; j < fromList.size(); j++) {
                                    if (fromLocation.equals(fromList.get(j).getLocationname())) {
                                        fromLocationId = fromList.get(j).getLocationid();
                                        editor.putString("fromLoc", fromLocationId);
                                        editor.commit();
                                        break;
                                    }
                                }
                            } else {
                                fromLocationId = "";
                            }

                            System.out.println("fromLocation & fromLocationId is" + fromLocation + "&" + fromLocationId);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<DestinationResponse>> call, Throwable t) {
            }
        });

    }

    /**
     * Same flow as getFromLocation, writing the to-side fields and the "toLoc" preference key.
     */
    private void getToLocation() {
        toArrayList.clear();
        Call<List<DestinationResponse>> call1 = apiInterface.getDestination(companyid);
        call1.enqueue(new Callback<List<DestinationResponse>>() {
            @Override
            public void onResponse(Call<List<DestinationResponse>> call, Response<List<DestinationResponse>> response) {
                if (response.isSuccessful()) {
                    toList = response.body();

                    toArrayList.add("-select-");
                    for (int i = 0; i < toList.size(); i++) {
                        String locName = toList.get(i).getLocationname();
                        toArrayList.add(locName);
                    }

                    if (mActivity != null && !mActivity.isFinishing()) {
                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, toArrayList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        toSpin.setAdapter(adapter);
                    }
                    toSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {

                            // Position 0 clears only toLocationId, so the "bookingto" extra can
                            // still carry an earlier name.
                            if (position != 0) {
                                toLocation = toSpin.getItemAtPosition(position).toString();
                                // Get Specific ID
                                for (int j = 0; j < toList.size(); j++) {
                                    if (toLocation.equals(toList.get(j).getLocationname())) {
                                        toLocationId = toList.get(j).getLocationid();
                                        editor.putString("toLoc", toLocationId);
                                        editor.commit();
                                        break;
                                    }
                                }
                            }
                            else {
                                toLocationId = "";
                            }
                            System.out.println("toLocation & toLocationId is" + toLocationId + "&" + toLocation);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<DestinationResponse>> call, Throwable t) {
            }
        });

    }

    /**
     * Resets the customer name and id, then fills custEntity from the customer endpoint and
     * installs the name-to-id listener.
     */
    private void getCust() {
        custName="";
        custId="";
        custArrayList.clear();
        Call<List<CustomerResponse>> call1 = apiInterface.getCust(companyid);
        call1.enqueue(new Callback<List<CustomerResponse>>() {
            @Override
            public void onResponse(Call<List<CustomerResponse>> call, Response<List<CustomerResponse>> response) {
                if (response.isSuccessful()) {
                    custList = response.body();

                    custArrayList.add("-select-");
                    for (int i = 0; i < custList.size(); i++) {
                        String name = custList.get(i).getCustname();
                        custArrayList.add(name);
                    }

                    if (mActivity != null && !mActivity.isFinishing()) {
                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, custArrayList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        custEntity.setAdapter(adapter);
                    }
                    custEntity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // A real choice stores custId and saves it to preferences. Position 0
                            // changes only custName, so a previously chosen custId is still sent
                            // as the "custId" extra.
                            if (position != 0) {
                                custName = custEntity.getItemAtPosition(position).toString();
                                // Get Specific ID
                                for (int j = 0; j < custList.size(); j++) {
                                    if (custName.equals(custList.get(j).getCustname())) {
                                        custId = custList.get(j).getCustid();
                                        editor.putString("custId",custId);
                                        editor.commit();
                                        break;
                                    }
                                }
                            } else {
                                custName = "-Select-";
                            }

                            System.out.println("custList & custList is" + custId + "&" + custId);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<CustomerResponse>> call, Throwable t) {
            }
        });

    }

    /**
     * Uses the same customer endpoint as getCust, but fills spn_consignor. The response replaces
     * consignorList, which the spn_consignor listener from onCreateView scans by name.
     */
    private void getConsignor() {
        consignorArrayList.clear();
        Call<List<CustomerResponse>> call1 = apiInterface.getCust(companyid);
        call1.enqueue(new Callback<List<CustomerResponse>>() {
            @Override
            public void onResponse(Call<List<CustomerResponse>> call, Response<List<CustomerResponse>> response) {
                if (response.isSuccessful()) {
                    consignorList = response.body();

                    consignorArrayList.add("-select-");
                    for (int i = 0; i < consignorList.size(); i++) {
                        String name = consignorList.get(i).getCustname();
                        consignorArrayList.add(name);
                    }

                    if (mActivity != null && !mActivity.isFinishing()) {
                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, consignorArrayList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_consignor.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CustomerResponse>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the existing-consignee list from the full-truck consignee endpoint, records each
     * name-to-id pair, and installs the spn_consignee listener.
     */
    private void getConsignee() {
        list_consignee.clear();

        Call<List<Res_FullTruckConsignee>> call1 = apiInterface.getFullTruckConsignee(companyid);
        call1.enqueue(new Callback<List<Res_FullTruckConsignee>>() {
            @Override
            public void onResponse(Call<List<Res_FullTruckConsignee>> call, Response<List<Res_FullTruckConsignee>> response) {
                if (response.isSuccessful()) {
                    consigneeList = response.body();


                      // The loop reuses str_consignee as its loop variable, so afterwards it holds
                      // the last name in the list until a spinner selection overwrites it.
                      for (int i=0; i<consigneeList.size();i++){
                          str_consignee=consigneeList.get(i).getCustname();
                          consigneeIdHashMap.put(str_consignee,consigneeList.get(i).getCustid());
                          list_consignee.add(str_consignee);
                      }

                    // The placeholder is inserted at index 0 after the loop, so it heads the list
                    // even though the names were appended first.
                    list_consignee.add(0,"-select-");

                    if (mActivity != null && !mActivity.isFinishing()) {
                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, list_consignee);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_consignee.setAdapter(adapter);
                    }

                    spn_consignee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                        public void onItemSelected(AdapterView<?> adapterView, View view,
                                                   int i, long l) {
                            // A real choice fills name, mobile and email from the first record
                            // with that name; GSTIN is not filled. Position 0 clears str_consignee
                            // and all four fields.
                            if (i != 0) {
                                str_consignee = spn_consignee.getItemAtPosition(i).toString();
                                for (int j = 0; j < consigneeList.size(); j++) {
                                    if (str_consignee.equals(consigneeList.get(j).getCustname())) {
                                        consignee_name.setText(consigneeList.get(j).getCustname());
                                        consignee_mobile.setText(consigneeList.get(j).getPhone());
                                        consignee_emailId.setText(consigneeList.get(j).getEmail());
                                        break;
                                    }
                                }
                            }
                            else {
                                str_consignee = "";
                                consignee_name.setText("");
                                consignee_mobile.setText("");
                                consignee_emailId.setText("");
                                consignee_gstin.setText("");
                            }
                        }
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<Res_FullTruckConsignee>> call, Throwable t) {
            }
        });
    }

    /**
     * These lists are built when the fragment object is created, before onCreateView runs, so the
     * fetch methods can clear them safely on first use.
     */
    private ArrayList<String> fromArrayList = new ArrayList<String>();
    private ArrayList<String> toArrayList = new ArrayList<String>();
    private ArrayList<String> custArrayList = new ArrayList<String>();
    private ArrayList<String> consignorArrayList = new ArrayList<String>();
    private ArrayList<String> consignorTypeArrayList = new ArrayList<String>();
    private ArrayList<String> consigneeTypeArrayList = new ArrayList<String>();

    /**
     * Shows the picked date in day-first dd/MM/yyyy form, the pattern validateBookingData parses.
     * Locale.US keeps the output in ASCII digits.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        bookingDate.setText(sdf.format(myCalendar.getTime()));
        dateText = bookingDate.getText().toString();
    }

}
