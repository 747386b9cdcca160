/*
 * Drives the first step of a booking form: the booking date, LR type, mode, entry type, tariff,
 * destination, TBB customer, and the consignor and consignee details. Each choice is written at
 * once to the "SharedPref" preferences file, which lets the same values come back when the view is
 * rebuilt or resumed, and lets later steps read them. Dropdown lists and the next receipt number
 * come from ApiInterface through asynchronous Retrofit callbacks, which fill the spinners and
 * reselect the saved entries. The next button checks the fields in a fixed order. When all checks
 * pass, it selects tab 1 and adds an ArticleFragment with the details in a Bundle.
 */
package com.selnelin.cargoapp.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selnelin.cargoapp.InputFilter.AlphabetInputFilter;
import com.selnelin.cargoapp.Models.AllDestinationResponse;
import com.selnelin.cargoapp.Models.AllTbbResponse;
import com.selnelin.cargoapp.Models.GetManualResponse;
import com.selnelin.cargoapp.Models.LrMaxResponse;
import com.selnelin.cargoapp.Models.Res_TBBCustomerInfo;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import custom_font.MyEditText;
import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LRFragment extends Fragment {
    
    /**
     * Host passed to onAttach. The same object is kept in mActivity as an AppCompatActivity.
     */
    Context context;
    private View view;
    private Spinner lrSpin,tbbSpin, tariffSpin, modeSpin, entrySpin,destinationSpin;
    private LinearLayout ll_tbb,dateView,manualLayout;
    private MyEditText lrb_editText;
    MyEditText consigneeGST, consignee, consigneeMob, consigneeAdd, consignorGST, consignor, consignorMob, consignorAdd;
    /**
     * lrbMax holds the label chosen in the LR type spinner, or "-select-". str_lrType holds the
     * last real type chosen, and it is the one sent to the server when the next number is
     * requested.
     */
    private String profileId, modeString, branchId, str_lrType, lrbMax, allTbb, custId, str_tbbCustName;
    String consignorGSTS, consignorS, consignorMobS, consignorAddS;
    String consigneeGSTS, consigneeS, consigneeMobS, consigneeAddS;
    private String seriesId,manualLr,AllDesString,AllDesId;
    /**
     * Starts as the placeholder so the next button rejects a blank tariff. onCreateView then
     * replaces it with the saved value, which is "" if none was saved, and the tariff listener
     * replaces it again.
     */
    private String tariffString = "-Select-";
    private String companyId;
    private ApiInterface apiInterface;
    private MyTextView txt_tbb_heading,bookingDate,nextLr;
    /**
     * Each of these lists except entryList begins with a "-Select-" placeholder at index 0. The
     * listeners treat position 0 as "nothing chosen" and store "-select-", which the
     * case-insensitive checks in the next button then catch.
     */
    private String[] modeList = {"-Select-", "Parcel", "Express Cargo"};
    /**
     * Holds a single option, so the entry spinner can only report "Automatic" and always lands on
     * the automatic-numbering branch.
     */
    private String[] entryList = {"Automatic"};
    private String[] lrTypeList = {"-Select-", "To Pay", "Paid", "TBB"};
    private String[] tariffList = {"-Select-", "Regular", "Article"};
    private LrMaxResponse lrMaxResponse;
    private Spinner manualLrSpn;
    private List<AllTbbResponse> allTbbResponses;
    private ArrayList<String> destinationArray = new ArrayList<>();
    private ArrayList<String> allTbbArray = new ArrayList<>();
    private ArrayList<String> lrArray = new ArrayList<>();
    private List<GetManualResponse> getManualResponse;
    /**
     * Receipt number returned by getLRMax or getFTMax. The next button refuses to continue while
     * it is null or empty.
     */
    String lrno;
    private List<AllDestinationResponse> destinationResponses;
    /**
     * In-memory copy of the consignor details. A non-empty value here makes the consignor dialog
     * show these values instead of loading them from the TBB customer. The fields are set from
     * preferences in onResume, so they are non-null before any click can reach the dialog.
     */
    String str_consignorGSTS, str_consignorS, str_consignorMobS, str_consignorAddS,str_allTbb,tbbCustName,tbbCustAddress,
            tbbCustMobileNo,tbbGst;
    private MyEditText manualLrEdit;
    private String dateText;
    private static final String TAG = LRFragment.class.getSimpleName();
    
    private AppCompatActivity mActivity;
    /**
     * Name of the preferences file shared with the other booking steps. Every saved selection and
     * every party detail lives under keys in this file.
     */
    private static final String PREF_NAME = "SharedPref";
    private SharedPreferences PREF;
    private SharedPreferences.Editor EDITOR;
    private Bundle bundle;
    private AlertDialog alertDialog;
    private final java.util.Calendar myCalendar = Calendar.getInstance();
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preferences file is opened for this app only.
     */
    private int PRIVATE_MODE = 0;
    private String entryString;
    boolean isFromOnResume = false;
    /**
     * Maps each manual series number shown in manualLrSpn to its series id, as filled by
     * getManual. Lookups use the displayed text, so two series with the same number keep only the
     * last id.
     */
    HashMap<String, String> manualLrSeriesIdHashMap = new HashMap<String, String>();
    List<String> manualSeriesList = new ArrayList<String>();
    public LRFragment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView, so mActivity is set by the time the view code uses it. The cast
     * requires the host to be an AppCompatActivity; any other host throws ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
        this.mActivity = (AppCompatActivity) context;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The API client and the preferences editor are created before anything else in this
        // method because setDate, the spinner restores and every listener below use them.
        view = inflater.inflate(R.layout.lr_fragment, container, false);
        apiInterface = ApiClient.get();
        
        PREF = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        EDITOR = PREF.edit();

        // Ids saved by earlier screens. A missing key yields "", and that empty string is sent
        // as-is in every API call below.
        branchId = PREF.getString("branch_id", "");
        profileId = PREF.getString("profileId", "");
        companyId = PREF.getString("company_id", "");

        tbbSpin = view.findViewById(R.id.tbbSpin);
        modeSpin = view.findViewById(R.id.modeSpin);
        entrySpin = view.findViewById(R.id.entrySpin);
        lrSpin = view.findViewById(R.id.lrSpin);
        tariffSpin = view.findViewById(R.id.tariffSpin);
        destinationSpin=view.findViewById(R.id.destinationSpin);
        txt_tbb_heading = view.findViewById(R.id.txt_tbb_heading);

        dateView = view.findViewById(R.id.dateView);
        manualLayout = view.findViewById(R.id.manualLr_layout);
        manualLrSpn = view.findViewById(R.id.spnmanualLr);
        bookingDate = view.findViewById(R.id.bookingDate);
        lrb_editText = view.findViewById(R.id.lrb_editText);
        nextLr = view.findViewById(R.id.nextLr);
        ll_tbb = view.findViewById(R.id.ll_tbb);

        MyTextView consigneeView = view.findViewById(R.id.consigneeView);
        MyTextView consignorView = view.findViewById(R.id.consignorView);

        Log.v(TAG,"In onCreateView");

        // Has to run after bookingDate is looked up, because it writes the default date into that
        // view and attaches the picker to it.
        setDate();

        // Runs asynchronously. The destination spinner stays empty until the callback builds its
        // adapter.
        getAllDestination();

        // The adapter needs a live activity. If the host is gone or finishing, the spinner is left
        // without an adapter.
        if (mActivity != null && !mActivity.isFinishing()) {

            ArrayAdapter aa = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, lrTypeList);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            lrSpin.setAdapter(aa);

            // Restores the saved LR type by matching it without regard to case against each label.
            // For example, a saved "tbb" selects index 3. If nothing matches, such as "" on first
            // use, the spinner stays on position 0.
            lrbMax = PREF.getString("LrType", "");

            List<String> stringCategory = new ArrayList<String>();
            stringCategory = Arrays.asList(lrTypeList);

            if (stringCategory != null && stringCategory.size() > 0) {

                // The listener is attached further down, after this selection is set. Because a
                // Spinner reports its selection once it is laid out, the restored position still
                // reaches onItemSelected and triggers the same fetches as a user choice.
                for (int j = 0; j < stringCategory.size(); j++) {

                    if (lrbMax.equalsIgnoreCase(stringCategory.get(j))) {
                        lrSpin.setSelection(j);
                    }
                }
            }

        }

        if (mActivity != null && !mActivity.isFinishing()) {

            ArrayAdapter aa = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, modeList);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            modeSpin.setAdapter(aa);

            // Same restore pattern as the LR type. A saved "Parcel" selects index 1, and an
            // unknown value leaves the placeholder.
            modeString = PREF.getString("modeString", "");

            List<String> stringCategory = new ArrayList<String>();
            stringCategory = Arrays.asList(modeList);

            if (stringCategory != null && stringCategory.size() > 0) {

                for (int j = 0; j < stringCategory.size(); j++) {

                    if (modeString.equalsIgnoreCase(stringCategory.get(j))) {
                        modeSpin.setSelection(j);
                    }
                }
            }
        }

        if (mActivity != null && !mActivity.isFinishing()) {

            ArrayAdapter aa = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, entryList);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            entrySpin.setAdapter(aa);

            // With the single "Automatic" option, only a saved "Automatic" matches, and it matches
            // index 0, which is also the default position.
            entryString = PREF.getString("entryString", "");

            List<String> stringCategory = new ArrayList<String>();
            stringCategory = Arrays.asList(entryList);

            if (stringCategory != null && stringCategory.size() > 0) {

                for (int j = 0; j < stringCategory.size(); j++) {

                    if (entryString.equalsIgnoreCase(stringCategory.get(j))) {
                        entrySpin.setSelection(j);
                    }
                }
            }
        }

        if (mActivity != null && !mActivity.isFinishing()) {

            ArrayAdapter aa = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, tariffList);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            tariffSpin.setAdapter(aa);

            // The tariff is stored under its long form but shown under its short label, so it is
            // mapped back before matching. For example, a stored "Regular Based" becomes "Regular"
            // and selects index 1, and "Article Base" becomes "Article" and selects index 2.
            tariffString = PREF.getString("tariff", "");

            if (tariffString.equalsIgnoreCase("Regular Based")) {
                tariffString = "Regular";
            } else if (tariffString.equalsIgnoreCase("Article Base")) {
                tariffString = "Article";
            }

            List<String> stringCategory = new ArrayList<String>();
            stringCategory = Arrays.asList(tariffList);

            if (stringCategory != null && stringCategory.size() > 0) {

                for (int j = 0; j < stringCategory.size(); j++) {

                    if (tariffString.equalsIgnoreCase(stringCategory.get(j))) {
                        tariffSpin.setSelection(j);
                    }
                }
            }
        }

        // Handles a change of LR type. It saves the choice, asks for the next automatic number,
        // shows and loads the TBB customer row only for "TBB", and drops the cached consignor when
        // the type differs from the one the last number was fetched for.
        lrSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The placeholder resets lrbMax so the next button reports a missing LR type.
                // Nothing is saved in that case.
                if (position == 0) {
                    lrbMax = "-select-";
                } else {
                    if (lrTypeList == null || lrTypeList.length == 0) {

                    } else {
                        lrbMax = lrSpin.getItemAtPosition(position).toString();

                        str_lrType = lrbMax;
                        Log.v(TAG,"lrbMax = "+lrbMax);
                        // Saved under "LrType" so onCreateView can restore this selection.
                        EDITOR.putString("LrType", lrbMax);
                        EDITOR.apply();
                        // A new type needs a new number, but only in automatic mode. The manual
                        // flow gets its number from the chosen series in getFTMax.
                        if (entryString != null) {
                            if (entryString.equalsIgnoreCase("Automatic")) {
                                getLRMax();
                            }
                        }

                        // For a TBB booking the customer list depends on tariff and destination,
                        // so it is reloaded here. For other types the row is hidden, but the TBB
                        // fields already loaded are kept.
                        if (lrbMax.equalsIgnoreCase("TBB")) {
                            ll_tbb.setVisibility(View.VISIBLE);
                            getAllTbb();
                        } else {
                            ll_tbb.setVisibility(View.GONE);
                        }
    
                        // This local name shadows the field. It reads the type stored by the last
                        // successful getLRMax. Because that callback may not have arrived yet, a
                        // quick switch, such as from Paid to TBB, finds "Paid" here and clears the
                        // cached consignor so the dialog rebuilds it for the new type.
                        String str_lrType = PREF.getString("lrbMax", "");
                        Log.v(TAG,"In lrSpin.setOnItemSelectedListener str_lrType = "+str_lrType);
                        if(!str_lrType.equalsIgnoreCase(lrbMax)){
                            str_consignorS = "";
                            str_consignorAddS = "";
                            str_consignorMobS = "";
                            str_consignorGSTS = "";
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Maps the short label back to the long form before saving. Selecting "Regular" stores
        // "Regular Based" under "tariff" and the position 1 under "tariffid". It then reloads the
        // TBB list when the type is TBB, because getAllTbb sends the tariff.
        tariffSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    tariffString = "-select-";
                } else {
                    tariffString = tariffSpin.getItemAtPosition(position).toString();

                    if (tariffString.equalsIgnoreCase("Regular")) {
                        tariffString = "Regular Based";
                    } else if (tariffString.equalsIgnoreCase("Article")) {
                        tariffString = "Article Base";
                    }

                    EDITOR.putString("tariff", tariffString);
                    // The position is stored as text, so "Regular" gives "1" and "Article" gives
                    // "2".
                    EDITOR.putString("tariffid", String.valueOf(position));
                    EDITOR.apply();
                    // lrbMax has to be non-null here. onCreateView sets it from preferences with a
                    // "" default before this listener can fire.
                    if (lrbMax.equalsIgnoreCase("TBB")) {
                        getAllTbb();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only real modes are saved. The placeholder sets "-select-", which the next button
        // rejects as a missing booking mode.
        modeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    modeString = "-select-";
                } else {
                    modeString = modeSpin.getItemAtPosition(position).toString();
                    EDITOR.putString("modeString", modeString);
                    EDITOR.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Switches the numbering source. Automatic fetches the next number for the current LR
        // type, hides the manual series row and clears manualLr. Any other entry shows that row,
        // empties the number field and loads the series list.
        entrySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This spinner has no placeholder entry, so every position is a real value and is
                // saved as-is.
                entryString = entrySpin.getItemAtPosition(position).toString();
                System.out.println("entrystringlr"+entryString);
                EDITOR.putString("entryString", entryString);
                EDITOR.apply();

                if (entrySpin != null) {
                    // manualLr is set to "", not to the placeholder, so the next button's
                    // manual-series check cannot fail in automatic mode.
                    if (entryString.equals("Automatic") && entryList.length != 0) {
                        System.out.println("inside entryspin" + str_lrType);
                        getLRMax();
                        manualLayout.setVisibility(View.GONE);
                        manualLr = "";
                    } else {
                        manualLayout.setVisibility(View.VISIBLE);
                        lrb_editText.setText("");
                        getManual();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reacts to the TBB customer spinner. The placeholder clears both the cached consignor and
        // the TBB customer details. A real name is turned into a customer id through
        // tbbCustIdHashMap, saved under "CustId", and its details are fetched.
        tbbSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                allTbb = tbbSpin.getItemAtPosition(position).toString();

                EDITOR.putString("allTbb", allTbb);
                EDITOR.apply();
                Log.v(TAG,"In tbbSpin.setOnItemSelectedListener() allTbb = "+allTbb);
                // "-select-" is the first entry that getAllTbb puts in the list, so this branch
                // also runs when the list is rebuilt and the saved name is not found.
                if (allTbb.equalsIgnoreCase("-select-")) {
                    str_consignorGSTS = "";
                    str_consignorMobS = "";
                    str_consignorAddS = "";
                    str_consignorS = "";
                    tbbCustName = "";
                    tbbCustMobileNo = "";
                    tbbCustAddress = "";
                    tbbGst = "";
                } else {
                    // The map is keyed by displayed customer name. The returned id is the one
                    // stored by the most recent getAllTbb response that held this name.
                    custId = tbbCustIdHashMap.get(allTbb);
                    EDITOR.putString("CustId", custId);
                    EDITOR.apply();

                    getTbbConsignorInfo(custId);
                }
                System.out.println("allTbb & allTbb is"+allTbb+"&"+allTbb);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens a dialog to edit the consignee. It is pre-filled from the values saved in
        // preferences and writes them back only after they pass validation.
        consigneeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                LayoutInflater inflater = mActivity.getLayoutInflater();
                View view = inflater.inflate(R.layout.consignee_dialog, null);
                builder.setView(view);
                // The dialog cannot be dismissed by back or by touching outside it. Only the close
                // icon or a valid Done will close it.
                builder.setCancelable(false);

                consigneeGST = view.findViewById(R.id.consigneeGST);
                consignee = view.findViewById(R.id.consignee);
                consignee.setFilters(new InputFilter[]{new AlphabetInputFilter(), new InputFilter.LengthFilter(50)});
                consigneeMob = view.findViewById(R.id.consigneeMob);
                consigneeAdd = view.findViewById(R.id.consigneeAdd);
                ImageView consigneeDismissView = view.findViewById(R.id.consigneeDismiss);
                Button consigneeDone = view.findViewById(R.id.consigneeDone);
                alertDialog = builder.create();
                alertDialog.show();

                // Pre-fills from preferences, not from the fields, so the values typed in an
                // earlier dialog that passed validation come back even after the view was rebuilt.
                consigneeGSTS = PREF.getString("consigneeGSTS", "");
                consigneeS = PREF.getString("consigneeS", "");
                consigneeMobS = PREF.getString("consigneeMobS", "");
                consigneeAddS = PREF.getString("consigneeAddS", "");
                consigneeGST.setText(consigneeGSTS);
                consignee.setText(consigneeS);
                consigneeMob.setText(consigneeMobS);
                consigneeAdd.setText(consigneeAddS);


                consigneeDismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                consigneeDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consigneeGSTS = consigneeGST.getText().toString();
                        consigneeS = consignee.getText().toString();
                        consigneeMobS = consigneeMob.getText().toString();
                        consigneeAddS = consigneeAdd.getText().toString();

                        // The name is the only required field. An empty name shows a toast and
                        // keeps the dialog open.
                        if (consigneeS != null && !consigneeS.equals("")) {
                            // Mobile number is optional, but if one is given it must be exactly 10
                            // characters. For example, 9 digits shows the toast and returns before
                            // anything is saved.
                            if (!consigneeMobS.isEmpty()) {
                                if (consigneeMobS.length() != 10) {
                                    Toast.makeText(mActivity, "Please enter valid Mobile No.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }

                            // GST is optional, but if one is given it has to pass validateGST.
                            // Otherwise the method returns and nothing is saved.
                            if (!consigneeGSTS.isEmpty()) {
                                if (!validateGST(consigneeGSTS)) {
                                    Toast.makeText(mActivity, "Please enter valid GST No.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            // Reached only after every check passes. The four values are saved
                            // together, then the dialog closes. The consigneeS field set above is
                            // what the next button checks for the consignee name.
                            EDITOR.putString("consigneeGSTS", consigneeGSTS);
                            EDITOR.putString("consigneeS", consigneeS);
                            EDITOR.putString("consigneeMobS", consigneeMobS);
                            EDITOR.putString("consigneeAddS", consigneeAddS);
                            EDITOR.apply();
                            alertDialog.dismiss();

                            System.out.println(consigneeGSTS + consigneeS + consigneeMobS + consigneeAddS + "consigneeS");
                        } else {
                            Toast.makeText(mActivity, "Please Enter Consignee", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // Opens the consignor dialog. Its fields come from the cached consignor if that cache
        // holds anything. Otherwise, for TBB, they come from the fetched customer and are locked.
        // For any other type the fields start blank and can be edited.
        consignorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                LayoutInflater inflater = mActivity.getLayoutInflater();
                View view = inflater.inflate(R.layout.consignor_dialog, null);
                builder.setView(view);
                builder.setCancelable(false);

                consignorGST = view.findViewById(R.id.consignorGST);
                consignor = view.findViewById(R.id.consignor);
                consignor.setFilters(new InputFilter[]{new AlphabetInputFilter(), new InputFilter.LengthFilter(50)});
                consignorMob = view.findViewById(R.id.consignorMob);
                consignorAdd = view.findViewById(R.id.consignorAdd);

                Button consignorDone = view.findViewById(R.id.consignorDone);
                ImageView consignorDismissView = view.findViewById(R.id.consignorDismiss);
                alertDialog = builder.create();
                alertDialog.show();

                Log.v(TAG,"tbbCustName = "+tbbCustName+ "tbbCustMobileNo = "+tbbCustMobileNo+"tbbCustAddress = "+tbbCustAddress+" tbbGst = "+tbbGst);

                // The cache counts as present when at least one of its four strings is non-empty.
                // For example, a saved mobile number alone is enough to take this branch.
                if (!(str_consignorS.isEmpty() && str_consignorMobS.isEmpty() && str_consignorAddS.isEmpty() && str_consignorGSTS.isEmpty())) {
                    consignorGST.setText(str_consignorGSTS);
                    consignor.setText(str_consignorS);
                    consignorMob.setText(str_consignorMobS);
                    consignorAdd.setText(str_consignorAddS);

                    Log.v(TAG,"lrbMax = "+lrbMax);

                    // Cached TBB details are locked, because they come from the chosen customer
                    // record and not from the user.
                    if (lrbMax.equalsIgnoreCase("TBB")) {
                        Log.v(TAG,"if $$$$$$$$$$$$$$$$$$$ lrbMax = "+lrbMax);
                        consignorGST.setEnabled(false);
                        consignor.setEnabled(false);
                        consignorMob.setEnabled(false);
                        consignorAdd.setEnabled(false);
                    } else {
                        Log.v(TAG,"else $$$$$$$$$$$$$$$$$$$ lrbMax = "+lrbMax);
                        consignorGST.setEnabled(true);
                        consignor.setEnabled(true);
                        consignorMob.setEnabled(true);
                        consignorAdd.setEnabled(true);

                    }


                } else {
                    // The cache is empty, as after getTbbConsignorInfo cleared it, so the details
                    // are rebuilt from the tbb* fields it filled.
                    if (lrbMax.equalsIgnoreCase("TBB")) {
                        Log.v(TAG,"in if ************** allTbb = "+allTbb);
                        // Only a warning. The dialog still opens and fills with whatever tbb*
                        // values are current, which the placeholder branch set to "".
                        if (allTbb != null && allTbb.equalsIgnoreCase("-select-")) {
                            Toast.makeText(mActivity, "Please select TBB Customer", Toast.LENGTH_SHORT).show();
                        }
                        consignorGSTS = tbbGst;
                        consignorS = tbbCustName;
                        consignorMobS = tbbCustMobileNo;
                        consignorAddS = tbbCustAddress;
                        consignorGST.setText(consignorGSTS);
                        consignor.setText(consignorS);
                        consignorMob.setText(consignorMobS);
                        consignorAdd.setText(consignorAddS);

                        consignorGST.setEnabled(false);
                        consignor.setEnabled(false);
                        consignorMob.setEnabled(false);
                        consignorAdd.setEnabled(false);

                        // The copied TBB details are saved at once, because the Done button cannot
                        // be used to change locked fields.
                        EDITOR.putString("consignorGSTS", consignorGSTS);
                        EDITOR.putString("consignorS", consignorS);
                        EDITOR.putString("consignorMobS", consignorMobS);
                        EDITOR.putString("consignorAddS", consignorAddS);
                        EDITOR.apply();
                    } else {
                        Log.v(TAG,"in else 2222 ************** ");
                        consignorGST.setText("");
                        consignor.setText("");
                        consignorMob.setText("");
                        consignorAdd.setText("");
                        consignorGST.setEnabled(true);
                        consignor.setEnabled(true);
                        consignorMob.setEnabled(true);
                        consignorAdd.setEnabled(true);
                    }
                }

                consignorDismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                // Validates in the same way as the consignee dialog: a name is required, a mobile
                // number must be exactly 10 characters if present, and a GST number must pass
                // validateGST if present.
                consignorDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consignorGSTS = consignorGST.getText().toString();
                        consignorS = consignor.getText().toString();
                        consignorMobS = consignorMob.getText().toString();
                        consignorAddS = consignorAdd.getText().toString();

                        if (consignorS != null && !consignorS.equals("")) {
                            if (!consignorMobS.isEmpty()) {
                                if (consignorMobS.length() != 10) {
                                    Toast.makeText(mActivity, "Please enter valid Mobile No.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }

                            if (!consignorGSTS.isEmpty()) {
                                if (!validateGST(consignorGSTS)) {
                                    Toast.makeText(mActivity, "Please enter valid GST No.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }

                            EDITOR.putString("consignorGSTS", consignorGSTS);
                            EDITOR.putString("consignorS", consignorS);
                            EDITOR.putString("consignorMobS", consignorMobS);
                            EDITOR.putString("consignorAddS", consignorAddS);
                            EDITOR.apply();

                            // Filling the cache makes the next opening of this dialog take the
                            // first branch and show exactly what was just accepted.
                            str_consignorS = consignorS;
                            str_consignorMobS = consignorMobS;
                            str_consignorAddS = consignorAddS;
                            str_consignorGSTS = consignorGSTS;
                            alertDialog.dismiss();

                            System.out.println(consignorGSTS + consignorS + consignorMobS + consignorAddS + "consignorS");
                        } else {
                            Toast.makeText(mActivity, "Please Enter Consignor", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }
        });

        // Checks the form in a fixed order and stops at the first failure with a toast. When every
        // check passes, it moves to the article step and saves the header values for it.
        nextLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consignor is reloaded from preferences, because the TBB path writes it
                // there, in getTbbConsignorInfo or the dialog, without setting these fields. The
                // name check below then sees the TBB customer's name too.
                consignorS = PREF.getString("consignorS", "");
                consignorGSTS = PREF.getString("consignorGSTS", "");
                consignorMobS = PREF.getString("consignorMobS", "");
                consignorAddS = PREF.getString("consignorAddS", "");

                String dateText = bookingDate.getText().toString();

                // The placeholders are stored as "-select-", and equalsIgnoreCase lets them match
                // "-Select-" in these checks. modeString and entryString must be non-null here;
                // onCreateView sets both from preferences with "" defaults.
                if (modeString.equalsIgnoreCase("-Select-")) {
                    Log.v(TAG,"11111111111111");
                    Toast.makeText(mActivity, "Please select Mode of Booking", Toast.LENGTH_SHORT).show();
                } else if (dateText.isEmpty()) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please select LR Date", Toast.LENGTH_SHORT).show();
                }else if (entryString.equalsIgnoreCase("-Select-")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please select Entry Type", Toast.LENGTH_SHORT).show();
                }else if (entryString.equalsIgnoreCase("Manual") &&manualLr.equalsIgnoreCase("-Select-")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please select Manual No.", Toast.LENGTH_SHORT).show();
                }else if (lrbMax.equalsIgnoreCase("-Select-")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please select LR Type", Toast.LENGTH_SHORT).show();
                } else if (tariffString.equalsIgnoreCase("-Select-")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please select Tariff Criteria ", Toast.LENGTH_SHORT).show();
                } else if (lrno == null || lrno != null && lrno.equals("")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please select LR No. ", Toast.LENGTH_SHORT).show();
                }  else if (AllDesString == null || AllDesString.equalsIgnoreCase("-Select-")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please select Destination ", Toast.LENGTH_SHORT).show();
                }
                else if (lrbMax.equalsIgnoreCase("TBB") && !AllDesString.equalsIgnoreCase("-Select-")
                        && (allTbb == null || allTbb.equalsIgnoreCase("-Select-"))) {
                    Toast.makeText(mActivity, "Please select TBB ", Toast.LENGTH_SHORT).show();
                } else if (consignorS == null || consignorS != null && consignorS.equals("")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please enter Consignor name ", Toast.LENGTH_SHORT).show();
                } else if (consigneeS == null || consigneeS != null && consigneeS.equals("")) {
                    Log.v(TAG,"2222222222222");
                    Toast.makeText(mActivity, "Please enter Consignee name ", Toast.LENGTH_SHORT).show();
                } else {

                    // All checks passed from here on.
                    initState();
                    // Selects the second tab (index 1), then adds the next step on top of this one
                    // in contentFrame. Pressing back pops the article step and returns here.
                    TabLayout tabLayout = (TabLayout) mActivity.findViewById(R.id.tabLayout);
                    TabLayout.Tab tab = tabLayout.getTabAt(1);

                    tab.select();

                    Fragment articleFragment = new ArticleFragment();
                    bundle = new Bundle();

                    bundle.putString("bookingDate", dateText);
                    bundle.putString("consigneeGSTS", consigneeGSTS);
                    bundle.putString("consigneeS", consigneeS);
                    bundle.putString("consigneeMobS", consigneeMobS);
                    bundle.putString("consigneeAddS", consigneeAddS);
                    bundle.putString("consignorGSTS", consignorGSTS);
                    bundle.putString("tariffCriteria", tariffString);


                    // Saves the date, consignee and tariff again, and also the number currently
                    // shown in lrb_editText, so the next step can read them from preferences as
                    // well as from the Bundle.
                    EDITOR.putString("bookingDate", dateText);
                    EDITOR.putString("consigneeGSTS", consigneeGSTS);
                    EDITOR.putString("consigneeS", consigneeS);
                    EDITOR.putString("consigneeMobS", consigneeMobS);
                    EDITOR.putString("consigneeAddS", consigneeAddS);
                    EDITOR.putString("tariffCriteria", tariffString);
                    EDITOR.putString("LrNO", lrb_editText.getText().toString());
                    // Sets a flag in the shared preferences file before moving to the next step.
                    EDITOR.putBoolean("IsFromPreviousOrNext", true);
                    EDITOR.apply();
                    Log.v(TAG,"In nextLr.setOnClickListener() IsFromPreviousOrNext = "+PREF.getBoolean("IsFromPreviousOrNext", false));

                    // add() is used, not replace(), so this fragment stays in the container under
                    // the new one.
                    articleFragment.setArguments(bundle);
                    mActivity.getSupportFragmentManager().beginTransaction()
                            .add(R.id.contentFrame, articleFragment, "")
                            .addToBackStack(articleFragment.toString())
                            .commit();

                }

            }
        });

        // Handles the manual series spinner. Choosing a series stores its number and id and
        // fetches the next number in that series. The placeholder only resets manualLr.
        manualLrSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    manualLr = "-select-";
                } else {
                    manualLr = manualLrSpn.getItemAtPosition(position).toString();
                    // The id comes from the map that getManual filled for the same displayed text.
                    seriesId = manualLrSeriesIdHashMap.get(manualLr);
                    EDITOR.putString("SeriesNo", manualLr);
                    EDITOR.putString("seriesId", seriesId);
                    // commit() writes synchronously, unlike the apply() calls elsewhere, so the
                    // series is on disk before the number request starts.
                    EDITOR.commit();

                    Log.v(TAG,"In manualLrSpn.setOnItemSelectedListener() SeriesNo = "+manualLr);
                    Log.v(TAG,"manualLrSpn.setOnItemSelectedListener() seriesId = "+seriesId);


                    // The list always holds at least the placeholder after getManual, so this only
                    // skips the request before the first response has arrived.
                    if (manualSeriesList != null && manualSeriesList.size() > 0) {
                        getFTMax(seriesId);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Handles the destination spinner. It saves the name and its id, and for a TBB booking
        // reloads the customers, because getAllTbb filters by AllDesId.
        destinationSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    AllDesString = "-Select-";
                }else{

                    AllDesString = destinationSpin.getItemAtPosition(position).toString();
                    // Looks up the id by displayed name, using the map filled in
                    // getAllDestination.
                    AllDesId = destinationIdHashMap.get(AllDesString);
                    EDITOR.putString("DestName",AllDesString);
                    EDITOR.putString("AllDesId",AllDesId);
                    EDITOR.commit();

                    // Clearing str_allTbb before the reload means a customer chosen for the old
                    // destination is not used for the new list. getAllTbb still restores from the
                    // saved "allTbb" preference, though.
                    if (lrbMax.equalsIgnoreCase("TBB")){
                        str_allTbb="";
                        getAllTbb();
                    }


                }
                System.out.println("toLocation & toLocationId is" + AllDesString + "&" +AllDesId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;

    }

    /**
     * Fetches the chosen TBB customer's details. On success it keeps them in the tbb* fields,
     * saves them as the consignor, and empties the cached consignor so the next consignor dialog
     * takes its TBB branch. On failure nothing changes.
     */
    private void getTbbConsignorInfo(String custId) {
        apiInterface.getTBBCustomerInfo(custId, companyId).enqueue(new Callback<Res_TBBCustomerInfo>() {
            @Override
            public void onResponse(Call<Res_TBBCustomerInfo> call, Response<Res_TBBCustomerInfo> response) {

                if (response.isSuccessful()) {

                    Res_TBBCustomerInfo response1 = response.body();
                    tbbCustName = response1.getCustName();
                    tbbCustMobileNo = response1.getMobileNo();
                    tbbCustAddress = response1.getAddress();
                    tbbGst = response1.getGSTIN();

                    Log.v(TAG,"In getTbbConsignorInfo()");
                    Log.v(TAG,"tbbCustName = "+tbbCustName+ "tbbCustMobileNo = "+tbbCustMobileNo+"tbbCustAddress = "+tbbCustAddress+" tbbGst = "+tbbGst);

                    // Saving them as the consignor here is what lets the next button see a
                    // consignor name for TBB, even if the dialog is never opened.
                    EDITOR.putString("consignorGSTS", tbbGst);
                    EDITOR.putString("consignorS", tbbCustName);
                    EDITOR.putString("consignorMobS", tbbCustMobileNo);
                    EDITOR.putString("consignorAddS", tbbCustAddress);
                    EDITOR.apply();
                    // Clearing the cache makes the dialog rebuild from the new customer, instead
                    // of showing a consignor left over from earlier.
                    str_consignorGSTS = "";
                    str_consignorMobS = "";
                    str_consignorAddS = "";
                    str_consignorS = "";

                }

            }

            @Override
            public void onFailure(Call<Res_TBBCustomerInfo> call, Throwable t) {

            }
        });
    }



    /**
     * Sets the booking date shown on the form: the saved date if there is one, otherwise today's
     * date from Utilities, which is saved at once. It also attaches a date picker whose earliest
     * choice is 15 days ago.
     */
    private void setDate() {
        String currentDate = Utilities.getCurrentDateDayFirst();

        Log.v(TAG,"currentDate = "+currentDate);
        Log.v(TAG,"dateText = "+dateText);

        // The debug lines above print the value from before this read. From here on dateText holds
        // the saved date, or "" if none is saved.
        dateText = PREF.getString("bookingDate", "");

        // Only an empty saved date is replaced with today's date. A saved date is left in
        // preferences as it is, and onResume puts it into the view.
        if (dateText == null || dateText != null && dateText.isEmpty()) {
            bookingDate.setText(currentDate);
            dateText = bookingDate.getText().toString();

            Log.v(TAG,"In setDate dateText = "+dateText);

            EDITOR.putString("bookingDate", dateText);
            EDITOR.apply();


        }

        // The picker always opens on today, whatever date is shown. There is no maximum, so future
        // dates can be picked.
        bookingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                    // on below line we are getting
                    // our day, month and year.
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                // 15*24*3600*1000 is 1,296,000,000 milliseconds. That is below the int limit of
                // 2,147,483,647, so the product does not overflow before it is subtracted from the
                // long.
                long currentDate = c.getTimeInMillis();
                // earliest selectable date is 15 days back
                long minDate = currentDate - 15*24*3600*1000;

                Log.v(TAG," In setDatePickerDialog() currentDate = "+currentDate);
                Log.v(TAG," In setDatePickerDialog() minDate = "+minDate);


                // on below line we are creating a variable for date picker dialog.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            // on below line we are passing context.
                            mActivity,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // on below line we are setting
                                    // date to our text view.
                                    String date = dayOfMonth + "/" + (monthOfYear+ 1) + "/" + year;
                                    // monthOfYear counts from 0, hence the +1. There is no zero
                                    // padding, so day 5 with monthOfYear 2 gives "5/3/" followed
                                    // by the year. The value is saved at once under "bookingDate".
                                    bookingDate.setText(""+date.trim());
                                    dateText= bookingDate.getText().toString();

                                    Log.v(TAG,"In bookingDate.setOnClickListener dateText = "+dateText);

                                    EDITOR.putString("bookingDate", dateText);
                                    EDITOR.apply();


                                }
                            },
                            // on below line we are passing year, month
                            // and day for the selected date in our date picker.
                            year, month, day);
                // The minimum is the timestamp 15 days before now, so days before that are greyed
                // out in the picker.
                datePickerDialog.getDatePicker().setMinDate(minDate);
                    // at last we are calling show to
                    // display our date picker dialog.
                    datePickerDialog.show();

            }
        });
    }

    private static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns false for null. Otherwise the whole string must match the 15-character pattern, so a
     * lowercase letter or an extra space fails.
     */
    public boolean validateGST(String code) {
        Log.v(TAG,"In validateGST gst = "+code);
        // Pattern: two digits, five uppercase letters, four digits, one uppercase letter, one
        // character from 1-9 or A-Z, a literal Z, then one digit or uppercase letter. For example,
        // "12ABCDE1234F1Z5" matches, while "12ABCDE1234F0Z5" fails on the 0.
        Pattern pattern = Pattern.compile("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$");
        // Pattern.compile runs before this null check, but matcher() is only reached with a
        // non-null string.
        if (code == null)
            return false;

        Matcher matcher = pattern.matcher(code);
        return matcher.matches();
    }

    /**
     * Clearing mActivity lets the API callbacks tell that the fragment is gone. The destination,
     * TBB and manual callbacks check it before building adapters.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @SuppressLint("CommitTransaction")
    private void initState() {
        AdditionFragment additionFragment = new AdditionFragment();

        bundle = new Bundle();

        bundle.putString("bookingsDate", dateText);
        System.out.println(dateText);
        bundle.putString("consigneeGSTS", consigneeGSTS);
        bundle.putString("consigneeS",consigneeS);
        bundle.putString("consigneeMobS", consigneeMobS);
        bundle.putString("consigneeAddS", consigneeAddS);
        bundle.putString("consignorGSTS", consignorGSTS);
        bundle.putString("consignorS", consignorS);
        bundle.putString("consignorMobS", consignorMobS);
        bundle.putString("consignorAddS", consignorAddS);

        additionFragment.setArguments(bundle);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Requests the next automatic number for the branch, the current LR type and the company. On
     * success it shows the number, stores it in lrno and under "LrNO", and records under "lrbMax"
     * the type it was fetched for. A failed request leaves lrno as it was.
     */
    private void getLRMax() {
        apiInterface.getLRBMax(branchId, str_lrType, companyId).enqueue(new Callback<LrMaxResponse>() {
            @Override
            public void onResponse(Call<LrMaxResponse> call, Response<LrMaxResponse> response) {


                if (response.isSuccessful()) {
                    lrMaxResponse = response.body();

                    // This value is what the next button tests for a missing LR number.
                    lrno = lrMaxResponse.getMaxLR();

                    lrb_editText.setText(lrno);
                    // This key is read by the LR type listener to decide whether the cached
                    // consignor still belongs to the current type.
                    EDITOR.putString("lrbMax", str_lrType);
                    EDITOR.putString("LrNO", lrb_editText.getText().toString());
                    EDITOR.commit();


                    Log.v(TAG,"str_lrType = "+str_lrType);
                }
            }

            @Override
            public void onFailure(Call<LrMaxResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Loads the destinations once. The spinner gets a "-select-" entry followed by each name, each
     * name is mapped to its id, and the saved "DestName" is selected again.
     */
    private void getAllDestination() {
        apiInterface.getAllDestination(companyId).enqueue(new Callback<List<AllDestinationResponse>>() {
            @Override
            public void onResponse(Call<List<AllDestinationResponse>> call, Response<List<AllDestinationResponse>> response) {

                if (response.isSuccessful()) {

                    destinationResponses = response.body();

                    // The placeholder goes first, so index 0 means nothing is chosen, which is
                    // what the destination listener expects.
                    destinationArray.add("-select-");

                    for (int i = 0; i < destinationResponses.size(); i++) {

                        final String loc = destinationResponses.get(i).getName();
                        // Keyed by name, so for two destinations with the same name only the id of
                        // the later one is kept.
                        destinationIdHashMap.put(loc,destinationResponses.get(i).getId());
                        destinationArray.add(loc);

                    }

                    if(mActivity != null && !mActivity.isFinishing())
                    {

                        ArrayAdapter aa = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, destinationArray);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        destinationSpin.setAdapter(aa);
                        // Matching runs over the whole list, and the last match wins. A saved ""
                        // matches nothing and leaves position 0.
                        AllDesString = PREF.getString("DestName","");

                        List<String> stringCategory = new ArrayList<String>();
                        stringCategory = destinationArray;

                        if (stringCategory != null && stringCategory.size() > 0){
                            for(int j = 0;j < stringCategory.size();j++){
                                if (AllDesString.equalsIgnoreCase(stringCategory.get(j))){
                                    destinationSpin.setSelection(j);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<List<AllDestinationResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Name-to-id lookups for the TBB customer and destination spinners. They are filled by the API
     * callbacks and read by the spinner listeners.
     */
    HashMap<String,String> tbbCustIdHashMap = new HashMap<String, String>();
    HashMap<String,String> destinationIdHashMap = new HashMap<String, String>();

    /**
     * Loads the TBB customers for the current tariff, branch, destination and company. The spinner
     * is rebuilt with "-select-" first, and the saved "allTbb" name is selected again if it is
     * still in the list.
     */
    private void getAllTbb() {

        apiInterface.getAllTbb(tariffString, branchId,AllDesId, companyId).enqueue(new Callback<List<AllTbbResponse>>() {
            @Override
            public void onResponse(Call<List<AllTbbResponse>> call, Response<List<AllTbbResponse>> response) {
                // The response can arrive after onDetach. This return skips all work once the
                // fragment has left its activity.
                if (mActivity == null) return;
                // A new list is made for each response, so the spinner never shows customers from
                // an earlier destination or tariff.
                allTbbArray = new ArrayList<>();
                if (response.isSuccessful()) {
                    allTbbResponses = response.body();
                    allTbbArray.add(0, "-select-");

                    // The server marks an empty result with a first element whose customer id is
                    // "No Data Found". In that case the list holds only the placeholder, and a
                    // toast explains why.
                    if (allTbbResponses.get(0).getCustId().equalsIgnoreCase("No Data Found")) {
                        Toast.makeText(mActivity, "No TBB Customers for this particular Destination", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < allTbbResponses.size(); i++) {

                            final String custName = allTbbResponses.get(i).getCustName();
                            String custId = allTbbResponses.get(i).getCustId();

                            allTbbArray.add(custName);
                            // The map is not cleared between calls, so names from earlier
                            // responses stay in it. A name that appears again is mapped to its
                            // newest id.
                            tbbCustIdHashMap.put(custName, custId);

                        }
                    }

                    if (mActivity != null && !mActivity.isFinishing()) {

                        ArrayAdapter aa = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, allTbbArray);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        tbbSpin.setAdapter(aa);
                        // Reselecting the saved name fires the TBB listener, which fetches that
                        // customer's details again. If the name is absent, position 0 stays
                        // selected, and that listener clears the TBB details.
                        str_allTbb = PREF.getString("allTbb", "");

                        List<String> stringCategory = new ArrayList<String>();
                        stringCategory = allTbbArray;

                        if (stringCategory != null && stringCategory.size() > 0) {
                            for (int j = 0; j < stringCategory.size(); j++) {

                                if (str_allTbb.equalsIgnoreCase(stringCategory.get(j))) {
                                    tbbSpin.setSelection(j);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<List<AllTbbResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the manual series available to this profile. It rebuilds the series spinner with the
     * placeholder first, records each series id, and selects the saved "SeriesNo" again.
     */
    private void getManual() {
        apiInterface.getManual(profileId, companyId).enqueue(new Callback<List<GetManualResponse>>() {
            @Override
            public void onResponse(Call<List<GetManualResponse>> call, Response<List<GetManualResponse>> response) {
                // The list is cleared even when the response failed, so a failed call leaves only
                // the placeholder.
                manualSeriesList.clear();
                manualSeriesList.add(0, "-select-");
                if (response.isSuccessful()) {
                    getManualResponse = response.body();
                    for (int i = 0; i < getManualResponse.size(); i++) {

                        manualSeriesList.add(getManualResponse.get(i).getSeriesNo());
                        // manualLr and seriesId end the loop holding the last series. manualLr is
                        // then replaced by the saved number below, while seriesId keeps the last
                        // series until the series listener sets it.
                        manualLr = getManualResponse.get(i).getSeriesNo();
                        seriesId = getManualResponse.get(i).getSeriesID();

                        System.out.println(manualLr + "SeriesNo");

                        manualLrSeriesIdHashMap.put(manualLr, seriesId);

                        Log.v(TAG,"manualLr = "+manualLr);
                    }

                    if (mActivity != null && !mActivity.isFinishing()) {

                        ArrayAdapter aa = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, manualSeriesList);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        manualLrSpn.setAdapter(aa);
                        // The saved series is matched without regard to case. Selecting it fires
                        // the series listener, which fetches the next number for that series.
                        manualLr = PREF.getString("SeriesNo", "");

                        List<String> stringCategory = new ArrayList<String>();
                        stringCategory = manualSeriesList;

                        if (stringCategory != null && stringCategory.size() > 0) {
                            for (int j = 0; j < stringCategory.size(); j++) {

                                if (manualLr.equalsIgnoreCase(stringCategory.get(j))) {
                                    manualLrSpn.setSelection(j);
                                }
                            }
                        }
                    }

                    System.out.println(manualLr + "SeriesNo");


                }

            }

            @Override
            public void onFailure(Call<List<GetManualResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the next number within one manual series. On success it shows the number and stores
     * it in lrno and under "LrNO", as getLRMax does for automatic numbering.
     */
    private void getFTMax(String seriesId) {
        apiInterface.getLRManual(seriesId,companyId).enqueue(new Callback<LrMaxResponse>() {
            @Override
            public void onResponse(Call<LrMaxResponse> call, Response<LrMaxResponse> response) {

                if(response.isSuccessful()){
                    lrMaxResponse = response.body();
                    lrno = lrMaxResponse.getMaxLR();

                    lrb_editText.setText(lrno);
                    EDITOR.putString("LrNO",lrb_editText.getText().toString());
                    EDITOR.commit();
                    System.out.println("manualselect"+lrbMax);
                    System.out.println("manualselect"+lrno);
                }
            }

            @Override
            public void onFailure(Call<LrMaxResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the simple class name, "LRFragment".
     */
    @Override
    public String toString() {
        return TAG;
    }

    /**
     * Runs after onCreateView each time the fragment comes back. It puts the saved date into the
     * view and reloads the cached consignor and the consignee from preferences, so the values
     * saved in the dialogs and by the TBB fetch are shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG,"In onResume");
        PREF.getString("LrType", "");
        PREF.getString("tariff", "");
        PREF.getString("tariffid", "");
        PREF.getString("modeString", "");
        PREF.getString("entryString", "");
        PREF.getString("consignorGSTS", "");
        PREF.getString("consignorS", "");
        PREF.getString("consignorMobS", "");
        PREF.getString("consignorAddS", "");
        Log.v(TAG,"In onResume allTbb = "+allTbb);
        // A saved date wins. If none is saved, today's date is shown but not stored here; setDate
        // stores it the first time the view is created.
        dateText = PREF.getString("bookingDate", "");
        String currentDate = Utilities.getCurrentDateDayFirst();
        Log.v(TAG,"currentDate = "+currentDate);
        Log.v(TAG,"dateText = "+dateText);
        if (dateText.isEmpty()) {
            bookingDate.setText(currentDate);
        } else{
            bookingDate.setText(dateText);
        }
        Log.v(TAG,"OnResume Date text = "+dateText);
        PREF.getString("consigneeGSTS", "");
        PREF.getString("consigneeS", "");
        PREF.getString("consigneeMobS", "");
        PREF.getString("consigneeAddS", "");
        PREF.getString("tariffCriteria", "");
        PREF.getString("SeriesNo", "");
        PREF.getString("seriesId", "");
        PREF.getString("lrbMax", "");
        PREF.getString("LrNO", "");
        PREF.getString("AllDesId", "");
        PREF.getString("CustId", "");

        // These assignments ensure the consignor cache and the consignee fields are non-null
        // strings, with "" for a missing key, before the dialogs or the next button read them.
        str_consignorGSTS = PREF.getString("consignorGSTS", "");
        str_consignorS = PREF.getString("consignorS", "");
        str_consignorMobS = PREF.getString("consignorMobS", "");
        str_consignorAddS = PREF.getString("consignorAddS", "");
        consigneeGSTS = PREF.getString("consigneeGSTS", "");
        consigneeS = PREF.getString("consigneeS", "");
        consigneeMobS = PREF.getString("consigneeMobS", "");
        consigneeAddS = PREF.getString("consigneeAddS", "");


    }
}
