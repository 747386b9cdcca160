/*
 * Collects the freight charges for a booking, validates the whole booking and sends it to the
 * server in one save call. onCreate reads the booking details from the launching Intent and sets
 * up two spinners, input filters and listeners. Typed charges are kept in SharedPreferences by
 * saveDataInPrefrences (on pause and on back) and loaded again in onResume. For the PerTonneRate
 * criterion, setFreight recomputes freight whenever weight or rate changes. A submit tap runs
 * initState, which parses every field, and then saveBooking, which checks the fields in a fixed
 * order and sends a SaveBookingRequest through Retrofit.
 */
package com.selnelin.cargoapp.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnelin.cargoapp.InputFilter.DecimalInputFilter;
import com.selnelin.cargoapp.Models.SaveBookingRequest;
import com.selnelin.cargoapp.Models.SaveBookingResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.SessionManager;
import com.selnelin.cargoapp.Utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargesActivity extends AppCompatActivity {
    private static final String TAG = ChargesActivity.class.getSimpleName();
    /**
     * The same preferences file also supplies company_id, branch_id and prepared_id to saveBooking
     * and receives confirmId after a successful save.
     */
    private static final String PREF_NAME = "SharedPref";
    ImageView imageView;
    ImageButton logoutBtn, backBtn;
    EditText fov_risk, agent_commission, gate_entry_charges, hamali_charges, stationary_charges,
            office_commission, other_Text, door_delivery_charges, door_collection, received_charges,
            editText_per_tonne, freight_Text, act_wt;
    /**
     * Each plain str_* field holds the current text of a charge field. The *S fields
     * (str_criteriaS, str_act_wtS, str_perTonneS, freightStringS) hold values loaded in onResume
     * that the criteria spinner listener uses once to refill the fields it shows.
     */
    String amountString, otherString, freightString, str_doorDelivery, str_criteriaS, str_doorCollection, str_fov, str_agentCommission, str_hamaliCharges,
            str_stationaryCharges, str_officeCommission, str_gateEntry, str_received, str_perTonne, str_perTonneS,
            str_act_wt, str_act_wtS, freightStringS;
    String str_billingEntity;
    LinearLayout ll_act, ll_per_ton, ll_freight;
    RelativeLayout relativeLayout;
    /**
     * These doubles are filled by initState from the matching str_* text; the request itself
     * carries the charge amounts as strings.
     */
    double dbl_received, dbl_hamiliCharges, dbl_stationary, dbl_fov, dbl_doorCollection;
    double dbl_officeCommission, dbl_doorDelivery, dbl_agentCommission, dbl_gateEntry;
    double amountText, otherText;
    TextView submitBtn;
    ProgressDialog progressDialog;
    ApiInterface apiInterface;
    BigDecimal freight;
    /**
     * Position 0 of each array is a placeholder; the listeners treat position 0 as "no choice" and
     * compare the other entries by their text, so order and spelling matter.
     */
    String[] calCriteria = {"-Select-", "Lumpsum", "PerTonneRate"};
    String[] gstList = {"-select-", "Company", "Consignor", "Consignee"};
    /**
     * gst_payment starts as the placeholder text that saveBooking rejects, so a booking cannot be
     * sent until a GST payer is chosen.
     */
    String str_criteria, gst_payment = "-select-", dateText = "", ftMax = "", lrcriteria, lrno = "", paymentType, bookingfrom,
            consignor = "", consignorgstin = "", consignoremailid = "", consignormobileno = "",
            consignee = "", consigneegstin = "", consigneeemailid = "", consigneemobileno = "", bookingto = "";
    String custId = "", bookingload = "", custinvoiceno = "", custinvoicevalue = "", custewaybillno, preparedby = "", companyid = "",
            branchId, manuallrseries = "", FTBookingId;
    Spinner criteriaSpin, gst_Spin;
    String materialType = "", materialTypeId = "";
    String fromLocationId = "", toLocationId = "", lrMax;
    SessionManager sessionManager;
    String str_consignorType = "", str_consigneeType = "", str_consignorId = "", str_consigneeId = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preferences file is private to the app.
     */
    int PRIVATE_MODE = 0;

    /**
     * Time of the last accepted submit tap, in SystemClock.elapsedRealtime milliseconds; 0 lets
     * the first tap through.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.charges_layout);
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        apiInterface = ApiClient.get();
        sessionManager = new SessionManager(getApplicationContext());

        ll_per_ton = findViewById(R.id.ll_per_ton);
        ll_act = findViewById(R.id.ll_act);
        ll_freight = findViewById(R.id.ll_freight);
        act_wt = findViewById(R.id.act_wt_charges);
        // Each charge field gets a DecimalInputFilter plus a LengthFilter that limits the text to
        // 8 characters; both filters must pass for a keystroke to be kept.
        act_wt.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        relativeLayout = findViewById(R.id.relative_charges);
        editText_per_tonne = findViewById(R.id.editText_per_tonne);
        editText_per_tonne.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        freight_Text = findViewById(R.id.editText_freight);
        // Freight takes longer text (up to 18 characters) than the other charges, since it holds a
        // weight-times-rate product.
        freight_Text.setFilters(new InputFilter[]{new DecimalInputFilter(15, 2), new InputFilter.LengthFilter(18)});
        imageView = findViewById(R.id.am_iv_logo);
        other_Text = findViewById(R.id.other_charges);
        other_Text.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        door_delivery_charges = findViewById(R.id.door_delivery_charges);
        door_delivery_charges.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        door_collection = findViewById(R.id.door_collection);
        door_collection.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        fov_risk = findViewById(R.id.fov_risk);
        fov_risk.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        agent_commission = findViewById(R.id.agent_commission);
        agent_commission.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        hamali_charges = findViewById(R.id.hamali_charges);
        hamali_charges.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        stationary_charges = findViewById(R.id.stationary_charges);
        stationary_charges.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        office_commission = findViewById(R.id.office_commission);
        office_commission.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        gate_entry_charges = findViewById(R.id.gate_entry_charges);
        gate_entry_charges.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        received_charges = findViewById(R.id.received_charges);
        received_charges.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2), new InputFilter.LengthFilter(8)});
        criteriaSpin = findViewById(R.id.criteria_spn);
        logoutBtn = findViewById(R.id.logout_Btn);
        backBtn = findViewById(R.id.back_btn);
        gst_Spin = findViewById(R.id.gst_spin);
        submitBtn = findViewById(R.id.submit_btn);

        // Each extra is read with getStringExtra, so a key the launching Intent did not set gives
        // null here rather than an empty string.
        bookingload = getIntent().getStringExtra("bookingload");
        Log.v(TAG, "bookingload = " + bookingload);
        consignor = getIntent().getStringExtra("consignor");
        Log.v(TAG, "consignor = " + consignor);
        consignormobileno = getIntent().getStringExtra("consignormobileno");
        Log.v(TAG, "consignormobileno = " + consignormobileno);
        consignoremailid = getIntent().getStringExtra("consignoremailid");
        Log.v(TAG, "consignoremailid = " + consignoremailid);
        consignorgstin = getIntent().getStringExtra("consignorgstin");
        Log.v(TAG, "consignorgstin = " + consignorgstin);
        consignee = getIntent().getStringExtra("consignee");
        Log.v(TAG, "consignee = " + consignee);
        consigneemobileno = getIntent().getStringExtra("consigneemobileno");
        Log.v(TAG, "consignormobileno = " + consignormobileno);
        consigneeemailid = getIntent().getStringExtra("consigneeemailid");
        Log.v(TAG, "consigneeemailid = " + consigneeemailid);
        consigneegstin = getIntent().getStringExtra("consigneegstin");
        Log.v(TAG, "consigneegstin = " + consigneegstin);
        custinvoiceno = getIntent().getStringExtra("custinvoiceno");
        Log.v(TAG, "custinvoiceno = " + custinvoiceno);
        custinvoicevalue = getIntent().getStringExtra("custinvoicevalue");
        Log.v(TAG, "custinvoicevalue = " + custinvoicevalue);
        custewaybillno = getIntent().getStringExtra("custewaybillno");
        Log.v(TAG, "custewaybillno = " + custewaybillno);
        lrcriteria = getIntent().getStringExtra("lrcriteria");
        Log.v(TAG, "lrcriteria = " + lrcriteria);
        paymentType = getIntent().getStringExtra("paymentType");
        Log.v(TAG, "paymentType = " + paymentType);
        bookingfrom = getIntent().getStringExtra("bookingfrom");
        Log.v(TAG, "bookingfrom = " + bookingfrom);
        bookingto = getIntent().getStringExtra("bookingto");
        Log.v(TAG, "bookingto = " + bookingto);
        manuallrseries = getIntent().getStringExtra("manualSeries");
        Log.v(TAG, "manuallrseries = " + manuallrseries);
        dateText = getIntent().getStringExtra("dateText");
        Log.v(TAG, "dateText = " + dateText);
        ftMax = getIntent().getStringExtra("ftMax");
        Log.v(TAG, "ftMax = " + ftMax);
        materialType = getIntent().getStringExtra("material_type");
        Log.v(TAG, "materialType = " + materialType);
        materialTypeId = getIntent().getStringExtra("materialTypeId");
        Log.v(TAG, "materialType = " + materialTypeId);
        custId = getIntent().getStringExtra("custId");
        Log.v(TAG, "custId = " + custId);
        lrno = getIntent().getStringExtra("FTbookingid");
        Log.v(TAG, "FTbookingid = " + lrno);
        fromLocationId = getIntent().getStringExtra("fromLoc");
        Log.v(TAG, "fromLoc = " + fromLocationId);
        toLocationId = getIntent().getStringExtra("toLoc");
        Log.v(TAG, "toLoc = " + toLocationId);
        str_consignorType = getIntent().getStringExtra("consignorType");
        Log.v(TAG, "consignorType = " + str_consignorType);
        str_consigneeType = getIntent().getStringExtra("consigneeType");
        Log.v(TAG, "consigneeType = " + str_consigneeType);
        str_consignorId = getIntent().getStringExtra("consignorId");
        Log.v(TAG, "consignorId = " + str_consignorId);
        str_consigneeId = getIntent().getStringExtra("consigneeId");
        Log.v(TAG, "consigneeId = " + str_consigneeId);
        // For an existing party, the id replaces the name as the consignor or consignee sent to
        // the server. Both type extras must be present, because equalsIgnoreCase is called on them
        // directly.
        if (str_consigneeType.equalsIgnoreCase("EXISTING CONSIGNEE")) {
            consignee = str_consigneeId;
        }

        if (str_consignorType.equalsIgnoreCase("EXISTING CONSIGNOR")) {
            consignor = str_consignorId;
        }

        ArrayAdapter arrayAdapter1 = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, gstList);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gst_Spin.setAdapter(arrayAdapter1);
        // Default "" matches no entry, so with nothing stored the spinner stays at the
        // placeholder.
        gst_payment = pref.getString("gst_payment", "");
        ArrayList<String> list = new ArrayList<String>();
        List<String> numbersList = Arrays.asList(gstList);
        // Selects the spinner entry whose text matches the stored choice, ignoring case; the
        // entries are distinct, so at most one matches.
        if (numbersList != null && numbersList.size() > 0) {
            for (int i = 0; i < numbersList.size(); i++) {
                if (gst_payment.equalsIgnoreCase(numbersList.get(i))) {
                    gst_Spin.setSelection(i);
                }
            }
        }
        gst_Spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Picking the placeholder only resets the field; the choice stored earlier stays
                // in preferences and comes back on the next onResume.
                if (position == 0) {
                    gst_payment = "-select-";
                } else {
                    gst_payment = gst_Spin.getItemAtPosition(position).toString();
                    editor.putString("gst_payment", gst_payment);
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, calCriteria);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        criteriaSpin.setAdapter(arrayAdapter);
        // Restores the stored calculation criterion the same way as the GST spinner above.
        str_criteria = pref.getString("str_criteria", "");
        ArrayList<String> list1 = new ArrayList<String>();
        List<String> numbersList1 = Arrays.asList(calCriteria);
        if (numbersList1 != null && numbersList1.size() > 0) {
            for (int i = 0; i < numbersList1.size(); i++) {
                if (str_criteria.equalsIgnoreCase(numbersList1.get(i))) {
                    criteriaSpin.setSelection(i);
                }
            }
        }
        criteriaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // With no criterion, all three input rows are hidden, so neither freight nor
                // weight can be entered.
                if (position == 0) {
                    str_criteria = "-select-";
                    ll_per_ton.setVisibility(View.GONE);
                    ll_act.setVisibility(View.GONE);
                    ll_freight.setVisibility(View.GONE);
                } else {
                    str_criteria = criteriaSpin.getItemAtPosition(position).toString();
                    editor.putString("str_criteria", str_criteria);
                    editor.apply();
                    Log.v(TAG, "str_criteria = " + str_criteria);
                    // PerTonneRate shows the weight, rate and freight rows and fills them from the
                    // values loaded in onResume. Freight is disabled because setFreight derives
                    // it.
                    if (str_criteria.equalsIgnoreCase("PerTonneRate")) {

                        ll_per_ton.setVisibility(View.VISIBLE);
                        ll_act.setVisibility(View.VISIBLE);
                        ll_freight.setVisibility(View.VISIBLE);

                        // Stored weight is restored only if the stored criterion was also
                        // PerTonneRate. setText fires the TextWatcher, so setFreight recomputes
                        // freight from the restored numbers.
                        if (!str_act_wtS.isEmpty() && !str_criteriaS.isEmpty() && str_criteriaS.equalsIgnoreCase("PerTonneRate")) {
                            act_wt.setText(str_act_wtS);
                        } else {
                            act_wt.setText("");
                        }

                        if (!str_perTonneS.isEmpty() && !str_criteriaS.isEmpty() && str_criteriaS.equalsIgnoreCase("PerTonneRate")) {
                            editText_per_tonne.setText(str_perTonneS);
                        } else {
                            editText_per_tonne.setText("");
                        }
                        freight_Text.setEnabled(false);
                        // Clearing str_criteriaS makes the restore happen once. Later criterion
                        // changes by the user start from empty fields instead of bringing back old
                        // values.
                        str_criteriaS = "";
                    } else {
                        ll_per_ton.setVisibility(View.GONE);
                        ll_act.setVisibility(View.GONE);
                        ll_freight.setVisibility(View.VISIBLE);
                        // Lumpsum restores the stored freight only if it was saved under Lumpsum;
                        // str_criteriaS is cleared only when that restore happens.
                        if (!freightStringS.isEmpty() && !str_criteriaS.isEmpty() && str_criteriaS.equalsIgnoreCase("Lumpsum")) {
                            freight_Text.setText(freightStringS);
                            str_criteriaS = "";
                        } else {
                            freight_Text.setText("");
                        }
                        // Under Lumpsum there is no weight, so str_act_wt is reset and the freight
                        // field is opened for direct entry.
                        str_act_wt = "0.0";
                        freight_Text.setEnabled(true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Any edit to the rate or to the weight (below) recomputes freight, so the freight field
        // always shows weight times rate for the current text.
        editText_per_tonne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setFreight();
            }
        });

        act_wt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setFreight();
            }
        });

        // Recomputes freight again when the weight field loses focus, in addition to the
        // per-keystroke watcher.
        act_wt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setFreight();
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a tap that comes within 1000 ms of the last accepted one. For example,
                // taps at 5000 ms and 5600 ms send only one request, because 600 < 1000.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // initState must run first, because saveBooking validates and sends the str_*,
                // freight and otherText values that initState parses from the fields.
                initState();
                saveBooking();
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a confirmation dialog; logout happens only if the confirm button is
                // pressed.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ChargesActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.alert_logout, null);
                dialog.setView(dialogView);
                TextView remark = dialogView.findViewById(R.id.ca_et_otp);
                Button btn_confirm = dialogView.findViewById(R.id.ca_bt_ok);
                Button btn_cancel = dialogView.findViewById(R.id.ca_bt_cancel);

                final AlertDialog alertDialog = dialog.create();
                alertDialog.show();


                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the session through SessionManager.logoutUser and then opens the
                        // login screen.
                        Intent intent = new Intent(ChargesActivity.this, LoginActivity.class);
                        sessionManager.logoutUser();
                        startActivity(intent);
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                    }
                });

            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the fields before leaving. onPause also stores them, so the values are
                // saved either way.
                saveDataInPrefrences();
                onBackPressed();
            }
        });
    }

    /**
     * Stores the typed charges every time the screen goes to the background, so onResume can show
     * them again after the user navigates away and returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveDataInPrefrences();
    }

    /**
     * Copies the text of every charge field into its str_* field and into preferences under
     * matching keys. Empty fields are stored as "", which onResume loads back as empty text.
     */
    private void saveDataInPrefrences() {
        freightString = freight_Text.getText().toString();
        str_act_wt = act_wt.getText().toString();
        str_perTonne = editText_per_tonne.getText().toString();
        otherString = other_Text.getText().toString();
        str_doorDelivery = door_delivery_charges.getText().toString();
        str_doorCollection = door_collection.getText().toString();
        str_fov = fov_risk.getText().toString();
        str_agentCommission = agent_commission.getText().toString();
        str_hamaliCharges = hamali_charges.getText().toString();
        str_stationaryCharges = stationary_charges.getText().toString();
        str_officeCommission = office_commission.getText().toString();
        str_gateEntry = gate_entry_charges.getText().toString();
        str_received = received_charges.getText().toString();
        Log.v(TAG, "In backBtn.setOnClickListener freightString = " + freightString);
        Log.v(TAG, "In backBtn.setOnClickListener str_act_wt = " + str_act_wt);
        Log.v(TAG, "In backBtn.setOnClickListener str_perTonne = " + str_perTonne);
        editor.putString("freight", freightString);
        editor.putString("str_act_wt", str_act_wt);
        editor.putString("str_perTonne", str_perTonne);
        editor.putString("otherString", otherString);
        editor.putString("str_doorDelivery", str_doorDelivery);
        editor.putString("str_doorCollection", str_doorCollection);
        editor.putString("str_fov", str_fov);
        editor.putString("str_agentCommission", str_agentCommission);
        editor.putString("str_hamaliCharges", str_hamaliCharges);
        editor.putString("str_stationaryCharges", str_stationaryCharges);
        editor.putString("str_officeCommission", str_officeCommission);
        editor.putString("str_gateEntry", str_gateEntry);
        editor.putString("str_received", str_received);
        editor.apply();
    }

    /**
     * Freight is actual weight times the per-tonne rate, and an empty field counts as 0.0. For
     * example, weight 2.3 and rate 400 give the text "920.00". The operands are built with
     * BigDecimal.valueOf(double), which keeps the decimal value typed, and the product is rounded
     * to the 2 decimals the freight field's filter accepts.
     */
    private void setFreight() {
        Log.v(TAG, "In afterTextChanged()");

        str_act_wt = act_wt.getText().toString();
        Log.v(TAG, "str_act_wt = " + str_act_wt);
        str_act_wt = str_act_wt.isEmpty() ? "0.0" : str_act_wt;
        Log.v(TAG, "str_act_wt = " + str_act_wt);
        double dbl_act = Double.parseDouble(str_act_wt);
        Log.v(TAG, "dbl_act = " + dbl_act);

        str_perTonne = editText_per_tonne.getText().toString();
        str_perTonne = str_perTonne.isEmpty() ? "0.0" : str_perTonne;
        Log.v(TAG, "str_perTonne = " + str_perTonne);
        double dbl_perTonne = Double.parseDouble(str_perTonne);
        Log.v(TAG, "dbl_perTonne = " + dbl_perTonne);
        freight = BigDecimal.valueOf(dbl_act).multiply(BigDecimal.valueOf(dbl_perTonne)).setScale(2, RoundingMode.HALF_UP);
        Log.v(TAG, "freight = " + freight);
        // freight_Text has no TextWatcher, so setting its text here does not call setFreight
        // again.
        freight_Text.setText(String.valueOf(freight));
        freight_Text.setEnabled(false);

    }

    /**
     * Any touch while a view has focus hides the soft keyboard first; the event is then passed on
     * as usual, so taps still reach their views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager imm;
        if (getCurrentFocus() != null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Valid only if the text is non-empty and matches the platform Patterns.EMAIL_ADDRESS pattern.
     */
    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Valid only if the text has exactly 10 characters; the characters themselves are not checked.
     */
    private boolean isValidPhone(String phone) {
        if (phone.isEmpty()) {
            return false;
        } else {
            return (phone.length() == 10);
        }
    }

    /**
     * The pattern needs exactly 15 uppercase characters: 2 digits, 5 letters, 4 digits, 1 letter,
     * 1 character from 1-9 or A-Z, a literal Z, and 1 final digit or letter. Lowercase input
     * fails, and null returns false.
     */
    public boolean validateGST(String gsttext) {
        Log.v(TAG, "In validateGST gst = " + gsttext);
        Pattern sPattern = Pattern
                .compile("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$");
        if (gsttext == null)
            return false;
        else {
            return sPattern.matcher(gsttext).matches();
        }
    }


    /**
     * Runs one chain of checks in order; the first failing check shows a toast and nothing is
     * sent. Only when every check passes does it build the request, show a progress dialog and
     * send the request asynchronously.
     */
    public void saveBooking() {
        Log.v(TAG, "In saveBooking() ");

        // These ids come from preferences that are not written on this screen; a missing key gives
        // "", not null.
        companyid = pref.getString("company_id", "");
        branchId = pref.getString("branch_id", "");
        preparedby = pref.getString("prepared_id", "");

        System.out.println(companyid + "companyId");
        System.out.println(branchId + "branch_id");
        System.out.println(preparedby + "preparedId");
        Log.v(TAG, "consignor = " + consignor);
        // The date, payment type, LR criterion, LR number and location checks rely on Intent
        // extras. paymentType, lrcriteria and the location ids must be non-null, because methods
        // are called on them directly.
        if (dateText == null) {
            Log.v(TAG, "11111111111111");
            Toast.makeText(this, "Please Select booking date", Toast.LENGTH_SHORT).show();
        } else if (paymentType.equalsIgnoreCase("-select-")) {
            Log.v(TAG, "2222222222222");
            Toast.makeText(this, "Please Select Payment Type", Toast.LENGTH_SHORT).show();
        } else if (lrcriteria.equalsIgnoreCase("-select-")) {
            Log.v(TAG, "3333333333333333");
            Toast.makeText(this, "Please Select LR Entry Type", Toast.LENGTH_SHORT).show();
        } else if (!lrcriteria.equalsIgnoreCase("-select-") && lrcriteria.equalsIgnoreCase("Manual") && manuallrseries == null) {
            Toast.makeText(this, "Please Select Manual Series No. ", Toast.LENGTH_SHORT).show();
        } else if (lrno == null) {
            Log.v(TAG, "44444444444444");
            Toast.makeText(this, "Please Select LR No.", Toast.LENGTH_SHORT).show();
        } else if (fromLocationId.isEmpty()) {
            Toast.makeText(this, "Please Select Source", Toast.LENGTH_SHORT).show();
        } else if (toLocationId.isEmpty()) {
            Toast.makeText(this, "Please Select Destination", Toast.LENGTH_SHORT).show();
        } else if (materialType.equalsIgnoreCase("-select-")) {
            Toast.makeText(this, "Please Select Material Type", Toast.LENGTH_SHORT).show();
        } else if (consignor == null || consignor.isEmpty()) {
            if (str_consignorType.equalsIgnoreCase("EXISTING CONSIGNOR")) {
                Toast.makeText(this, "Please Select Consignor", Toast.LENGTH_SHORT).show();
            } else {
                Log.v(TAG, "555555555555555555");
                Toast.makeText(this, "Please Enter Consignor", Toast.LENGTH_SHORT).show();
            }
        } else if (!consignormobileno.isEmpty() && consignormobileno.length() != 10) {
            Toast.makeText(this, "Please enter valid Consignor Mobile No.", Toast.LENGTH_LONG).show();
        } else if (!consignoremailid.isEmpty() && !isValidEmail(consignoremailid)) {
            Toast.makeText(this, "Please enter valid Consignor EmailId", Toast.LENGTH_LONG).show();
        } else if (!consignorgstin.isEmpty() && !validateGST(consignorgstin)) {
            Toast.makeText(this, "Please enter valid Consignor GST No.", Toast.LENGTH_LONG).show();
        } else if (consignee == null || consignee.isEmpty()) {
            if (str_consigneeType.equalsIgnoreCase("EXISTING CONSIGNEE")) {
                Toast.makeText(this, "Please Select Consignee", Toast.LENGTH_SHORT).show();
            } else {
                Log.v(TAG, "555555555555555555");
                Toast.makeText(this, "Please Enter Consignee", Toast.LENGTH_SHORT).show();
            }
        } else if (!consigneemobileno.isEmpty() && consigneemobileno.length() != 10) {
            Toast.makeText(this, "Please enter valid Consignee Mobile No.", Toast.LENGTH_LONG).show();
        } else if (!consigneeemailid.isEmpty() && !isValidEmail(consigneeemailid)) {
            Toast.makeText(this, "Please enter valid Consignee EmailId", Toast.LENGTH_LONG).show();
        } else if (!consigneegstin.isEmpty() && !validateGST(consigneegstin)) {
            Toast.makeText(this, "Please enter valid Consignee GST No.", Toast.LENGTH_LONG).show();
        } else if (str_criteria.equalsIgnoreCase("-Select-")) {
            Toast.makeText(this, "Please Select Cal.Criteria", Toast.LENGTH_SHORT).show();
        } else if (str_criteria.equalsIgnoreCase("PerTonneRate") && (str_perTonne.isEmpty() || str_perTonne.equals("0.0") || str_perTonne.equals("0.0"))) {
            Toast.makeText(this, "Please Enter Per Tonne Rate", Toast.LENGTH_SHORT).show();
        } else if (str_criteria.equalsIgnoreCase("PerTonneRate") && (str_act_wt.isEmpty() || str_act_wt.equals("0.0") || str_act_wt.equals("0"))) {
            Toast.makeText(this, "Please Enter ACT WT ", Toast.LENGTH_SHORT).show();
        } else if (freightString.isEmpty() || freightString.equals("0.0")) {
            Toast.makeText(this, "Please Enter Freight", Toast.LENGTH_SHORT).show();
        } else if (gst_payment.equalsIgnoreCase("-select-")) {
            Toast.makeText(this, "Please Select GST Payment", Toast.LENGTH_SHORT).show();
        } else if (companyid == null) {
            Toast.makeText(this, "Please Enter Company Id", Toast.LENGTH_SHORT).show();
        } else {
            // Lumpsum bookings send weight "0.0" and rate "0", whatever those fields still
            // contain.
            if (str_criteria.equalsIgnoreCase("Lumpsum")) {
                str_act_wt = "0.0";
                str_perTonne = "0";
            }
            Log.v(TAG, "In saveBooking() manuallrseries = " + manuallrseries);
            // Replaces a null manual series with "" so that the request carries a string.
            manuallrseries = (manuallrseries != null) ? manuallrseries : "";
            Log.v(TAG, "In saveBooking() manuallrseries = " + manuallrseries);
            Log.v(TAG, "In saveBooking() str_act_wt = " + str_act_wt + ",          str_perTonne = " + str_perTonne);
            progressDialog = new ProgressDialog(ChargesActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Saving...");
            progressDialog.show();
            // custinvoicevalue must be a numeric string; a null or non-numeric extra makes
            // parseDouble throw here.
            Double invoiceValue = Double.parseDouble(custinvoicevalue);
            Log.v(TAG, "In saveBooking() manuallrseries = " + manuallrseries);
            // freight is the BigDecimal from initState, so String.valueOf gives its plain form.
            // For example, field text "920.00" parses to 920.0, and BigDecimal.valueOf(920.0)
            // prints "920.0". The six 0.0 arguments are fixed values, and "New" is passed as a
            // fixed string.
            SaveBookingRequest saveBookingRequest = new SaveBookingRequest(dateText, lrcriteria, lrno, paymentType,
                    consignor, consignorgstin, consignoremailid, consignormobileno, consignee, consigneegstin,
                    consigneeemailid, consigneemobileno, fromLocationId, toLocationId, materialTypeId, bookingload,
                    String.valueOf(freight),
                    otherText, gst_payment,
                    0.0, 0.0, 0.0,
                    0.0, 0.0, 0.0,
                    amountText, custinvoiceno, invoiceValue, custewaybillno,
                    preparedby, "New", companyid, manuallrseries, custId,
                    str_criteria, str_perTonne, str_act_wt, str_doorDelivery, str_doorCollection,
                    str_fov, str_agentCommission, str_hamaliCharges, str_stationaryCharges,
                    str_officeCommission, str_gateEntry, str_received, str_consignorType, str_consigneeType);
            // The callback runs on the main thread after the call completes; every branch
            // dismisses the progress dialog.
            apiInterface.saveBooking(saveBookingRequest).enqueue(new Callback<SaveBookingResponse>() {
                SaveBookingResponse saveBookingResponse;
                String responseMessage;

                @Override
                public void onResponse(Call<SaveBookingResponse> call, Response<SaveBookingResponse> response) {
                    saveBookingResponse = response.body();
                    System.out.println(response.body() + "CHARGES MESSAGE");
                    // A non-2xx HTTP status shows a generic error and leaves the screen and its
                    // data as they were, so the user can submit again.
                    if (!response.isSuccessful()) {
                        progressDialog.dismiss();
                        Toast.makeText(ChargesActivity.this, "An error has occurred!", Toast.LENGTH_LONG).show();
                    } else if (saveBookingResponse.getMessage().equals("No")) {
                        progressDialog.dismiss();
                        String s = response.message();
                        responseMessage = saveBookingResponse.getMessage();
                        Toast.makeText(ChargesActivity.this, "Not Saved!", Toast.LENGTH_LONG).show();
                        System.out.println(s + "MSG");
                    } else {
                        progressDialog.dismiss();
                        responseMessage = saveBookingResponse.getMessage();
                        // Any other message is kept as confirmId. commit writes it synchronously,
                        // so it is stored before the cleanup and the dialog below.
                        editor.putString("confirmId", responseMessage);
                        editor.commit();
                        System.out.println(responseMessage + "response MESSAGE");
                        // Clears the stored booking data through
                        // Utilities.removeSharedPreferencesDataForFullTruck on the same
                        // preferences, then shows the success dialog.
                        Utilities.removeSharedPreferencesDataForFullTruck(pref);
                        showOnClickProfileDialog();

                    }
                }

                @Override
                public void onFailure(Call<SaveBookingResponse> call, Throwable t) {
                    // A network failure closes this screen after the toast. The fields were
                    // already stored by onPause, so they can be shown again later.
                    progressDialog.dismiss();
                    Toast.makeText(ChargesActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }

    }


    /**
     * Reads every charge field, turns an empty one into "0.0" and parses it to a double. For
     * example, an empty door-collection field gives str_doorCollection "0.0" and
     * dbl_doorCollection 0.0.
     */
    public void initState() {
        try {
            str_act_wt = act_wt.getText().toString();
            str_act_wt = str_act_wt.isEmpty() ? "0.0" : str_act_wt;


            freightString = freight_Text.getText().toString();
            freightString = freightString.isEmpty() ? "0.0" : freightString;
            // Freight is parsed back from the field text. Under PerTonneRate this is the value
            // setFreight wrote; under Lumpsum it is what the user typed.
            double v = Double.parseDouble(freightString);
            freight = BigDecimal.valueOf(v);
            Log.v(TAG, "In initState() freight = " + freight);

            otherString = other_Text.getText().toString();
            otherString = otherString.isEmpty() ? "0.0" : otherString;
            otherText = Double.parseDouble(otherString);

            str_doorDelivery = door_delivery_charges.getText().toString();
            str_doorDelivery = str_doorDelivery.isEmpty() ? "0.0" : str_doorDelivery;
            dbl_doorDelivery = Double.parseDouble(str_doorDelivery);

            str_doorCollection = door_collection.getText().toString();
            str_doorCollection = str_doorCollection.isEmpty() ? "0.0" : str_doorCollection;
            dbl_doorCollection = Double.parseDouble(str_doorCollection);

            str_fov = fov_risk.getText().toString();
            str_fov = str_fov.isEmpty() ? "0.0" : str_fov;
            dbl_fov = Double.parseDouble(str_fov);

            str_agentCommission = agent_commission.getText().toString();
            str_agentCommission = str_agentCommission.isEmpty() ? "0.0" : str_agentCommission;
            dbl_agentCommission = Double.parseDouble(str_agentCommission);

            str_hamaliCharges = hamali_charges.getText().toString();
            str_hamaliCharges = str_hamaliCharges.isEmpty() ? "0.0" : str_hamaliCharges;
            dbl_hamiliCharges = Double.parseDouble(str_hamaliCharges);

            str_stationaryCharges = stationary_charges.getText().toString();
            str_stationaryCharges = str_stationaryCharges.isEmpty() ? "0.0" : str_stationaryCharges;
            dbl_stationary = Double.parseDouble(str_stationaryCharges);

            str_officeCommission = office_commission.getText().toString();
            str_officeCommission = str_officeCommission.isEmpty() ? "0.0" : str_officeCommission;
            dbl_officeCommission = Double.parseDouble(str_officeCommission);

            str_gateEntry = gate_entry_charges.getText().toString();
            str_gateEntry = str_gateEntry.isEmpty() ? "0.0" : str_gateEntry;
            dbl_gateEntry = Double.parseDouble(str_gateEntry);

            str_received = received_charges.getText().toString();
            str_received = str_received.isEmpty() ? "0.0" : str_received;
            dbl_received = Double.parseDouble(str_received);

        } catch (NumberFormatException e) {
            e.getMessage();
        }
    }

    /**
     * Shows a success dialog with its booking-view button hidden. The dialog cannot be cancelled
     * by back or by an outside touch, so the user leaves only through the home button.
     */
    private void showOnClickProfileDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ChargesActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.success_alert, null);
        TextView back_home = dialogView.findViewById(R.id.back_home);
        TextView view_lr = dialogView.findViewById(R.id.booking_view);
        view_lr.setVisibility(View.GONE);
        dialog.setView(dialogView);

        AlertDialog alertDialog = dialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen; this activity is not finished here.
                Intent intent = new Intent(ChargesActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }



    /**
     * Loads the stored values each time the screen comes to the front. The plain charge fields are
     * set directly, while criterion, weight, rate and freight go into the *S fields for the
     * criteria spinner listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        str_criteria = pref.getString("str_criteria", "-select-");
        // The criterion is read twice: str_criteria falls back to the placeholder for validation,
        // while str_criteriaS falls back to "" so that the listener skips restoring when nothing
        // was stored.
        str_criteriaS = pref.getString("str_criteria", "");
        gst_payment = pref.getString("gst_payment", "-select-");

        // Weight, rate and freight are not put into their views here. Their rows depend on the
        // criterion, and setting weight or rate would fire setFreight before the criterion is
        // known.
        str_act_wtS = pref.getString("str_act_wt", "");
        Log.v(TAG, "In onResume str_act_wtS = " + str_act_wtS);

        str_perTonneS = pref.getString("str_perTonne", "");
        Log.v(TAG, "In onResume str_perTonneS = " + str_perTonneS);

        freightStringS = pref.getString("freight", "");
        Log.v(TAG, "In onResume freightStringS = " + freightStringS);

        otherString = pref.getString("otherString", "");
        other_Text.setText(otherString);

        str_doorDelivery = pref.getString("str_doorDelivery", "");
        door_delivery_charges.setText(str_doorDelivery);

        str_doorCollection = pref.getString("str_doorCollection", "");
        door_collection.setText(str_doorCollection);

        str_fov = pref.getString("str_fov", "");
        fov_risk.setText(str_fov);

        str_agentCommission = pref.getString("str_agentCommission", "");
        agent_commission.setText(str_agentCommission);

        str_hamaliCharges = pref.getString("str_hamaliCharges", "");
        hamali_charges.setText(str_hamaliCharges);

        str_stationaryCharges = pref.getString("str_stationaryCharges", "");
        stationary_charges.setText(str_stationaryCharges);

        str_officeCommission = pref.getString("str_officeCommission", "");
        office_commission.setText(str_officeCommission);

        str_gateEntry = pref.getString("str_gateEntry", "");
        gate_entry_charges.setText(str_gateEntry);

        str_received = pref.getString("str_received", "");
        received_charges.setText(str_received);
    }
}
