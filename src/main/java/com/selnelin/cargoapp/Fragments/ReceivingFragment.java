/*
 * Runs the goods-receiving screen for one dispatch. The user picks a criterion, which loads
 * dispatch numbers; picking or searching a dispatch loads its LR details; Save then posts one
 * request with regular and shortage lists. With Non Barcode, the details are listed and every LR
 * article row is sent as regular. With Barcode, each LR's barcodes go into a local table keyed by
 * list position; typed or scanned barcodes are matched there, kept in mylist and listed, and at
 * save time scanned barcodes become regular entries and unscanned ones shortages. Details must
 * load before barcodes are checked or saved.
 */
package com.selnelin.cargoapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Adapter.DBAdapter;
import com.selnelin.cargoapp.Adapter.LrDetailsBarcodeAdapter;
import com.selnelin.cargoapp.Adapter.LrDetailsNonBarcodeAdapter;
import com.selnelin.cargoapp.Models.DispatchNoPojo;
import com.selnelin.cargoapp.Models.GetDispatchDetails;
import com.selnelin.cargoapp.Models.GetLrBarcodeDetail;
import com.selnelin.cargoapp.Models.GetLrDetail;
import com.selnelin.cargoapp.Models.ReceivePojo;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row removals from the barcode list through buttonPressed, which keeps mylist and the
 * visible panels in step with what the adapter still shows.
 */
public class ReceivingFragment extends Fragment implements LrDetailsBarcodeAdapter.AdapterInterface
{

    /**
     * Set in onAttach and then also held as mActivity; every dialog, toast and adapter in this
     * class is built from the activity reference.
     */
    Context context;
    private static final String TAG = ReceivingFragment.class.getSimpleName();
    MyTextView tvAddBarcode, toolbarTitle;
    LinearLayout llAddBarcode,llRecNonBarcode,llRecBarcode;
    private AppCompatActivity mActivity;
    Spinner spRecCriteria, spDispatchNo;
    EditText etBarcode, etUnloadingBy;
    Button btAddBarcode, btSave, btScanBarcode, btSearch,btn_addBooking;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private static final String PREF_NAME = "SharedPref";
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private int PRIVATE_MODE = 0;
    /**
     * Session values read from shared preferences in onCreateView, each defaulting to an empty
     * string when its key is absent; stUnloadingBy is instead re-read from the text field at every
     * guarded tap.
     */
    String companyId, loginId, branch_name, branch_id, locationId, locationName,stUnloadingBy;
    /**
     * The criterion branches elsewhere compare against these exact texts with equalsIgnoreCase, so
     * renaming an entry changes which mode is chosen: any text other than "Non Barcode" saves
     * through the barcode path.
     */
    private String[] receivingTypeList = {"Barcode", "Non Barcode"};
    RecyclerView rvList, rvBarcodeList;
    /**
     * Each of these lists is replaced by a response body or by a getter result, not filled in
     * place, so other holders of the old list object do not see the new data.
     */
    List<DispatchNoPojo> dispatchNoPojoList = new ArrayList<>();
    List<GetDispatchDetails> dispatchDetailsPojoList = new ArrayList<>();
    List<GetLrDetail> getLrDetailArrayList = new ArrayList<>();
    List<GetLrBarcodeDetail> getLrBarcodeDetailArrayList = new ArrayList<>();

    /**
     * Opened in onCreateView and cleared there and at every successful details load, so positions
     * stored in it always refer to the latest dispatchDetailsPojoList.
     */
    DBAdapter dbAdapter;

    LrDetailsNonBarcodeAdapter lrDetailsNonBarcodeAdapter;
    LrDetailsBarcodeAdapter lrDetailsBarcodeAdapter;
    /**
     * Both are empty until their spinners report a selection; strDispatchNo can also hold a
     * placeholder such as "--Select--" or "--No Data--", and that text is then sent as the
     * dispatch number.
     */
    String strRecCriteria = "", strDispatchNo = "";


    /**
     * The host must be an AppCompatActivity whose layout holds toolbar_title and btn_add_booking;
     * the cast and both lookups run on every attach, and the add-booking button stays hidden while
     * this screen is shown.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = (AppCompatActivity) context;
        toolbarTitle = (MyTextView) mActivity.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Receiving");
        btn_addBooking=(Button)mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.GONE);
    }

    /**
     * Builds the view, reads the session values, clears the local barcode table and wires both
     * lists, the criterion spinner and the four buttons; all three panels and Save start hidden
     * until a criterion or a barcode match shows them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.receiving_fragment, container, false);
        apiInterface = ApiClient.get();
        // PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE, so the preferences file is
        // readable only by this app.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        spRecCriteria = view.findViewById(R.id.spn_rec_criteria);
        spDispatchNo = view.findViewById(R.id.spn_dispatch_no);
        etUnloadingBy = view.findViewById(R.id.edt_unloading_by);
        etBarcode = view.findViewById(R.id.edt_add_barcode);
        btAddBarcode = view.findViewById(R.id.btn_add_barcode);
        btScanBarcode = view.findViewById(R.id.btn_scan_barcode);
        btSave = view.findViewById(R.id.btn_save_receiving);
        // Save stays hidden until a Non Barcode details load succeeds or a barcode matches, so the
        // save builders normally run only after details exist.
        btSave.setVisibility(View.GONE);
        rvList = view.findViewById(R.id.rv_barcode_list);
        rvBarcodeList = view.findViewById(R.id.rv_barcode);
        btSearch = view.findViewById(R.id.btn_search);
        tvAddBarcode = view.findViewById(R.id.tv_add_barcode);
        llAddBarcode = view.findViewById(R.id.ll_barcode);

        llRecBarcode = view.findViewById(R.id.rbc_llayout);
        llRecNonBarcode = view.findViewById(R.id.rbc_llayout1);


        llAddBarcode.setVisibility(View.GONE);
        llRecNonBarcode.setVisibility(View.GONE);
        llRecBarcode.setVisibility(View.GONE);

        companyId = pref.getString("company_id", "");
        loginId = pref.getString("profileId", "");
        branch_id = pref.getString("branch_id", "");
        branch_name = pref.getString("branch_name", "");
        locationId = pref.getString("locationId", "");
        locationName = pref.getString("location", "");

        // open returns the adapter to use from then on; clearing the table here means barcodes
        // stored during an earlier visit to this screen cannot match.
        dbAdapter = new DBAdapter(mActivity);
        dbAdapter = dbAdapter.open();
        dbAdapter.deleteAllDATA();

        // getDispatchDetails later points dispatchDetailsPojoList at a new response list, so rows
        // reach this adapter only through its own clear and add methods, not through the field.
        lrDetailsNonBarcodeAdapter = new LrDetailsNonBarcodeAdapter(mActivity, dispatchDetailsPojoList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        rvList.setAdapter(lrDetailsNonBarcodeAdapter);
        lrDetailsNonBarcodeAdapter.notifyDataSetChanged();


        // Passed as the adapter's callback; buttonPressed removes the matching LR number and
        // barcode from mylist. Its rows are its own list, not the non-barcode rows, so each row
        // stays beside its scanned barcode.
        lrDetailsBarcodeAdapter = new LrDetailsBarcodeAdapter(mActivity, new ArrayList<>(), this::buttonPressed);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mActivity);
        rvBarcodeList.setLayoutManager(mLayoutManager1);
        rvBarcodeList.setItemAnimator(new DefaultItemAnimator());
        rvBarcodeList.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        rvBarcodeList.setAdapter(lrDetailsBarcodeAdapter);
        lrDetailsBarcodeAdapter.notifyDataSetChanged();

        // Arrays.asList gives a fixed-size list backed by receivingTypeList, which is enough since
        // the two criteria never change at runtime.
        List<String> rectype = new ArrayList<>();
        String[] strarrhead = receivingTypeList;
        rectype = Arrays.asList(strarrhead);
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, rectype);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRecCriteria.setAdapter(dataAdapter);
        // Position 0 makes Barcode the starting criterion; the spinner also reports its starting
        // selection once laid out, so Barcode mode and a first dispatch-number load begin without
        // a tap.
        spRecCriteria.setSelection(0);
        spRecCriteria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
                // The manual barcode panel is shown only in Barcode mode and Search only in Non
                // Barcode mode, because Barcode mode loads details as soon as a dispatch number is
                // picked.
                strRecCriteria = spRecCriteria.getItemAtPosition(i).toString();
                if (strRecCriteria.equalsIgnoreCase("Barcode")) {
                    llAddBarcode.setVisibility(View.VISIBLE);
                    btSearch.setVisibility(View.GONE);
                } else {
                    llAddBarcode.setVisibility(View.GONE);
                    btSearch.setVisibility(View.VISIBLE);
                }
                // Dispatch numbers are reloaded on each criterion change since the request carries
                // receivecriteria, so the list offered can differ between the two modes.
                getDispatchNos();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLastClickTime is shared by every guarded tap, so any two taps within 1000 ms of
                // each other, even on different buttons, count as one.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Uses whatever strDispatchNo the dispatch spinner last reported, including a
                // placeholder entry if that is what is selected.
                getDispatchDetails();

            }
        });


        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Unloading-by is required before either save path; the criterion then picks the
                // builder, with Non Barcode sending article rows and any other criterion sending
                // barcode entries.
                stUnloadingBy = etUnloadingBy.getText().toString().trim();
                if (stUnloadingBy.equalsIgnoreCase("") ||
                        stUnloadingBy.length() == 0) {
                    Toast.makeText(mActivity, "Please enter Unloading by", Toast.LENGTH_SHORT).show();
                } else {
                    if (strRecCriteria.equalsIgnoreCase("Non Barcode")) {
                        saveReceivingData();
                    } else {
                        saveBarCodeData();
                    }
                }
            }
        });

        btScanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Scanning also needs unloading-by first; forSupportFragment makes the scan result
                // arrive in this fragment's onActivityResult rather than only the activity's.
                stUnloadingBy = etUnloadingBy.getText().toString().trim();
                if (stUnloadingBy.equalsIgnoreCase("") ||
                        stUnloadingBy.length() == 0) {
                    Toast.makeText(mActivity, "Please enter Unloading by", Toast.LENGTH_SHORT).show();
                } else {
                    IntentIntegrator integrator = IntentIntegrator.forSupportFragment(ReceivingFragment.this);
                    integrator.setPrompt("Scan");
                    integrator.setBeepEnabled(true);
                    integrator.setBarcodeImageEnabled(true);
                    // The scanner runs unlocked to device rotation, beeps on a hit and is asked to
                    // keep an image of the scanned barcode.
                    integrator.setOrientationLocked(false);
                    integrator.initiateScan();
                }
            }
        });

        btAddBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                stUnloadingBy = etUnloadingBy.getText().toString().trim();
                if (stUnloadingBy.equalsIgnoreCase("") ||
                        stUnloadingBy.length() == 0) {
                    Toast.makeText(mActivity, "Please enter Unloading by", Toast.LENGTH_SHORT).show();
                } else {
                    // Whitespace-only input trims to an empty string and is rejected; only the
                    // trimmed text is looked up in the local table.
                    String stBarcode = etBarcode.getText().toString().trim();
                    if (stBarcode == null || (stBarcode != null && stBarcode.equals(""))) {
                        Toast.makeText(mActivity, "Please enter Barcode", Toast.LENGTH_SHORT).show();
                    } else {
                        checkIfBarcodeIsValidOrNot(stBarcode);
                    }
                }
            }
        });
        return view;
    }


    /**
     * Backs the dispatch-number spinner adapter built in populateSpinnerDispatch; it is cleared at
     * each reload and filled again when the reply arrives.
     */
    ArrayList<String> dispatchList = new ArrayList<>();

    /**
     * Reloads dispatch numbers for the current criterion. A successful non-empty body gives
     * "--Select--" at index 0 and the numbers after it, for example two dispatches D1 and D2 give
     * three entries; a successful empty or null body leaves the list empty and the spinner is not
     * rebuilt; an unsuccessful HTTP reply gives the single entry "--No Data--"; a network failure
     * changes nothing more.
     */
    private void getDispatchNos()
    {
        dispatchList.clear();
        // The spinner's adapter holds this list: it is told, so no layout before the reply reads
        // an entry that is gone.
        if (spDispatchNo.getAdapter() != null) {
            ((ArrayAdapter<?>) spDispatchNo.getAdapter()).notifyDataSetChanged();
        }
        JsonObject josnObject = new JsonObject();
        josnObject.addProperty("loginid", loginId);
        josnObject.addProperty("companyid", companyId);
        josnObject.addProperty("serviceprovider", "0");
        josnObject.addProperty("receivecriteria", strRecCriteria);
        apiInterface.getDispatchNos(josnObject).enqueue(new Callback<List<DispatchNoPojo>>() {
            @Override
            public void onResponse(@NonNull Call<List<DispatchNoPojo>> call, @NonNull Response<List<DispatchNoPojo>> response) {

                if (response.isSuccessful()) {
                    // dispatchNoPojoList only supplies the numbers for dispatchList; nothing else
                    // in this class reads it after this loop.
                    dispatchNoPojoList = response.body();
                    if (dispatchNoPojoList != null && dispatchNoPojoList.size() > 0) {
                        dispatchList.add("--Select--");
                        for (int i = 0; i < dispatchNoPojoList.size(); i++) {
                            dispatchList.add(dispatchNoPojoList.get(i).getDispatchno());
                        }
                        populateSpinnerDispatch();
                    }
                } else {
                    dispatchList.add("--No Data--");
                    populateSpinnerDispatch();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DispatchNoPojo>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Builds a fresh adapter over the shared dispatchList and reattaches the listener each time.
     * In Barcode mode a pick loads details at once, placeholder entries included; in Non Barcode
     * mode the pick is only stored until Search is tapped.
     */
    private void populateSpinnerDispatch() {
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, dispatchList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDispatchNo.setAdapter(dataAdapter);
        spDispatchNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strDispatchNo = spDispatchNo.getItemAtPosition(i).toString();
                if (strRecCriteria.equalsIgnoreCase("Barcode")) {
                    getDispatchDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Loads the LR details of strDispatchNo for the user's branch, location and company. Only a
     * successful reply changes anything: the local table is cleared, and if the body is non-empty
     * it fills the Non Barcode list or, in Barcode mode, the local table. An unsuccessful reply or
     * a failure leaves earlier state and panels as they were.
     */
    private void getDispatchDetails()
    {
        JsonObject josnObject = new JsonObject();
        josnObject.addProperty("dispatchno", strDispatchNo);
        josnObject.addProperty("Branch", branch_id);
        josnObject.addProperty("Slocid", locationId);
        josnObject.addProperty("companyid", companyId);
        josnObject.addProperty("serviceprovider", "0");
        josnObject.addProperty("receivecriteria", strRecCriteria);
        apiInterface.getDispatchDetails(josnObject).enqueue(new Callback<List<GetDispatchDetails>>() {
            @Override
            public void onResponse(@NonNull Call<List<GetDispatchDetails>> call, @NonNull Response<List<GetDispatchDetails>> response) {
                if (response.isSuccessful()) {
                    dispatchDetailsPojoList = response.body();
                    // The stored positions index this list, so rows of an earlier load go with it.
                    dbAdapter.deleteAllDATA();
                    if (dispatchDetailsPojoList != null && dispatchDetailsPojoList.size() > 0) {
                        // Non Barcode shows the list panel and Save straight away, since every
                        // loaded row is sent at save time.
                        if (strRecCriteria.equalsIgnoreCase("Non Barcode")) {
                            llRecNonBarcode.setVisibility(View.VISIBLE);
                            llRecBarcode.setVisibility(View.GONE);

                            // The rows of a dispatch searched before give way to this one's.
                            lrDetailsNonBarcodeAdapter.getDispatchDetailsData().clear();
                            for (int i = 0; i < dispatchDetailsPojoList.size(); i++) {
                                lrDetailsNonBarcodeAdapter.addLRDetailsToList(dispatchDetailsPojoList.get(i));
                                lrDetailsNonBarcodeAdapter.notifyDataSetChanged();
                            }
                            rvBarcodeList.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                            btSave.setVisibility(View.VISIBLE);
                        } else {
                            // Store each LR's barcodes as a comma separated list, keyed by its position in the list
                            for (int i = 0; i < dispatchDetailsPojoList.size(); i++) {

                                // Barcode mode shows nothing yet; panels appear only when a
                                // barcode matches in checkIfBarcodeIsValidOrNot.
                                GetDispatchDetails getDispatchDetails = dispatchDetailsPojoList.get(i);
                                String barcode = "";
                                getLrDetailArrayList = getDispatchDetails.getGetlrdetails();
                                getLrBarcodeDetailArrayList = getDispatchDetails.getGetLrBarcodeDetails();
                                // Barcodes are joined in response order and the row is written
                                // only at the last barcode, with the LR number taken from that
                                // barcode detail. Example: LR 100 at index 0 with barcodes A, B, C
                                // gives one row (100, "A,B,C", "0"); an LR with no barcode details
                                // gets no row and so can never match a scan.
                                for (int j = 0; j < getLrBarcodeDetailArrayList.size(); j++) {
                                    GetLrBarcodeDetail getLrBarcodeDetail = getLrBarcodeDetailArrayList.get(j);
                                    if (j == 0) {
                                        barcode = getLrBarcodeDetail.getBarcode();
                                    } else {
                                        barcode = barcode + "," + getLrBarcodeDetail.getBarcode();
                                    }
                                    Log.v(TAG, "getBarcode" + barcode);
                                    if (j == getLrBarcodeDetailArrayList.size() - 1) {
                                        Log.v(TAG, "insertBarcodeForLrno" + getLrBarcodeDetail.getLrno() + ":" + barcode + ":" + String.valueOf(i));
                                        dbAdapter.insertBarcodeForLrno(getLrBarcodeDetail.getLrno(), barcode, String.valueOf(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<GetDispatchDetails>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Called after buttonPressed updates mylist; when the barcode adapter has no rows left it
     * hides the barcode panel, its list and Save, and otherwise leaves them visible.
     */
    private void resetData() {
        if (lrDetailsBarcodeAdapter.getItemCount() == 0) {
            llRecBarcode.setVisibility(View.GONE);
            rvBarcodeList.setVisibility(View.GONE);
            btSave.setVisibility(View.GONE);
        }
    }

    /**
     * Request arrays for the save calls; both builders rebuild the regular and shortage arrays at
     * each save, while this class never adds to excessreclistArray, so it is sent empty.
     */
    JsonArray regularreclistArray = new JsonArray();
    JsonArray shortagereclistArray = new JsonArray();
    JsonArray excessreclistArray = new JsonArray();

    /**
     * Sends every article row of every loaded LR as a regular entry, with no barcode and no
     * shortages. Example: two LRs with three and one article rows give four regular entries. The
     * progress dialog is shown before building and dismissed in each callback branch.
     */
    private void saveReceivingData() {
        regularreclistArray = new JsonArray();
        shortagereclistArray = new JsonArray();
        progressDialog = new ProgressDialog((mActivity));
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Saving...");
        progressDialog.show();

        if (dispatchDetailsPojoList != null && dispatchDetailsPojoList.size() > 0) {
            for (int i = 0; i < dispatchDetailsPojoList.size(); i++) {
                // ActQty is the row's sent quantity and RecQty its newrecqty, both read at save
                // time, so changes made to these row objects before Save are included.
                getLrDetailArrayList = dispatchDetailsPojoList.get(i).getGetlrdetails();

                for (int j=0;j<getLrDetailArrayList.size();j++){

                    Log.i(TAG, "SIZEEE" + getLrDetailArrayList.size());
                    JsonObject josnObject = new JsonObject();
                    josnObject.addProperty("dpno", dispatchDetailsPojoList.get(i).getDispatchno());
                    josnObject.addProperty("lrno", dispatchDetailsPojoList.get(i).getLrno());
                    josnObject.addProperty("articleid", getLrDetailArrayList.get(j).getArticle());
                    josnObject.addProperty("ActQty", getLrDetailArrayList.get(j).getSentqty());
                    josnObject.addProperty("RecQty", getLrDetailArrayList.get(j).getNewrecqty());
                    josnObject.addProperty("srno", getLrDetailArrayList.get(j).getSno());
                    josnObject.addProperty("barcode", "-");
                    josnObject.addProperty("companyid", dispatchDetailsPojoList.get(i).getCompanyid());
                    josnObject.addProperty("tolocid", dispatchDetailsPojoList.get(i).getToloc());
                    josnObject.addProperty("tobranchid", dispatchDetailsPojoList.get(i).getTobranchid());
                    regularreclistArray.add(josnObject);

                }
            }
        }
        Log.v(TAG, "LISTOTHER"+regularreclistArray.toString());
        Log.v(TAG, "LISTOTHERRR"+regularreclistArray);

        // The outer request carries the selected dispatch number, the session values and
        // unloading-by read again from the field, with the three arrays attached as they stand
        // now.
        JsonObject josnObject = new JsonObject();
        josnObject.addProperty("dpno", strDispatchNo);
        josnObject.addProperty("loginid", loginId);
        josnObject.addProperty("loginlocname", locationName);
        josnObject.addProperty("loginlocid", locationId);
        josnObject.addProperty("loginbranchid", branch_id);
        josnObject.addProperty("loginbranch", branch_name);
        josnObject.addProperty("unloadedby", etUnloadingBy.getText().toString().trim());
        josnObject.addProperty("companyid", companyId);
        josnObject.addProperty("serviceprovider", "0");
        josnObject.addProperty("reccriteria", strRecCriteria);
        josnObject.add("regularreclist", regularreclistArray);
        josnObject.add("shortagereclist", shortagereclistArray);
        josnObject.add("excessreclist", excessreclistArray);

        // The Gson string is only logged; the call sends the JsonObject itself.
        Gson gson = new Gson();
        String json = gson.toJson(josnObject);

        Log.v(TAG, "OBJECT"+json);
        apiInterface.saveReceiveDetails(josnObject).enqueue(new Callback<ReceivePojo>() {
            @Override
            public void onResponse(@NonNull Call<ReceivePojo> call, @NonNull Response<ReceivePojo> response) {
                if (response.isSuccessful()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ReceivePojo receivePojo = response.body();
                    // Only the flag "valid" counts as success, and the returned receive id is
                    // shown in the dialog; an empty body or a missing flag is invalid too.
                    if (receivePojo != null && "valid".equalsIgnoreCase(receivePojo.getFlag())) {
                        showOnClickProfileDialog(receivePojo.getReceiveid());
                    } else {
                        Toast.makeText(mActivity, "Invalid details found.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReceivePojo> call, @NonNull Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mActivity, "No Internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a success dialog from the dispatch success layout with the receive id, hiding its
     * failed-barcodes line. The dialog cannot be cancelled by back or outside taps, so its button
     * is the only exit; that restarts HomeActivity in a cleared task and finishes the host
     * activity.
     */
    private void showOnClickProfileDialog(String receiveId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View alertView = getLayoutInflater().inflate(R.layout.success_alert_dispatch, null);
        MyTextView back_dispatch = (MyTextView) alertView.findViewById(R.id.back_home_dispatch);
        MyTextView txt_dispatch_no = (MyTextView) alertView.findViewById(R.id.txt_dispatch_no);
        MyTextView txt_failed_barcodes = (MyTextView) alertView.findViewById(R.id.txt_failed_barcodes);
        txt_dispatch_no.setText("Receive Id : " + receiveId);
        txt_failed_barcodes.setVisibility(View.GONE);

        builder.setView(alertView);
        // show both creates and displays the dialog; the cancel settings and the transparent
        // background are applied to that same instance right after.
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        back_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent message = new Intent(mActivity, HomeActivity.class);
                message.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(message);
                mActivity.finish();
            }
        });
    }


    /**
     * parseActivityResult returns null for results that are not from the scanner, and a cancelled
     * scan gives null contents; either case is ignored. Scanned text goes through the same check
     * as typed text, but untrimmed, and any exception from that check is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            if (contents != null) {
                try {
                    checkIfBarcodeIsValidOrNot(contents);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only a barcode found in the local table has any effect; an unknown one shows no message. On
     * a match the stored position indexes dispatchDetailsPojoList, so a stored position of 2 adds
     * the LR at index 2 to mylist and to the barcode list, and the Non Barcode list is hidden.
     */
    private void checkIfBarcodeIsValidOrNot(String stBarcode) {
        Log.v(TAG, "checkIfBarcodeIsValidOrNot"+dbAdapter.checkBarcodeForLrno(stBarcode));
        Log.v(TAG, "barcode"+stBarcode);
        if (dbAdapter.checkBarcodeForLrno(stBarcode)) {
            llRecBarcode.setVisibility(View.VISIBLE);
            rvBarcodeList.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            int position = dbAdapter.getPositionForBarcode(stBarcode);
            Log.v(TAG, "getPositionForBarcode"+dbAdapter.getPositionForBarcode(stBarcode));
            // mylist is keyed by barcode, so every scanned barcode of an LR is kept. Example:
            // scanning B1 then B2 for LR 100 maps B1 and B2 to 100, and both are sent as regular.
            mylist.put(stBarcode, dispatchDetailsPojoList.get(position).getLrno());
            // mylist is a case-insensitive map, so a repeat of the same barcode replaces its one
            // entry there, whatever the adapter does with the added row.
            lrDetailsBarcodeAdapter.addBarcodeToList(dispatchDetailsPojoList.get(position), stBarcode);
            lrDetailsBarcodeAdapter.notifyDataSetChanged();
            btSave.setVisibility(View.VISIBLE);
        }
    }

    // Scanned barcode -> its LR number; barcodes compare ignoring case, as in the local table.
    Map<String, String> mylist = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Builds the barcode save request. For each LR with a barcode in mylist, each of its barcodes
     * goes to the regular list if it was scanned for that LR and to the shortage list otherwise.
     * Example: an LR with B1, B2 and B3, where B2 was scanned, gives one regular entry (B2) and
     * two shortage entries (B1, B3).
     */
    private void saveBarCodeData() {
        regularreclistArray = new JsonArray();
        shortagereclistArray = new JsonArray();
        // For each loaded LR, the inner loop looks for any mylist entry whose LR number equals
        // this LR's, ignoring case; only the first such entry triggers the per-barcode split.
        for (int i = 0; i < dispatchDetailsPojoList.size(); i++) {
            boolean validLRNO = false;
            Iterator<Map.Entry<String, String>> iterator = mylist.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> lrall = iterator.next();
                String lrno = dispatchDetailsPojoList.get(i).getLrno();
                String scannedLrno = String.valueOf(lrall.getValue());
                if (lrno.equalsIgnoreCase(scannedLrno)) {
                    for (int j = 0; j < dispatchDetailsPojoList.get(i).getGetLrBarcodeDetails().size(); j++) {
                        dbAdapter.getBarcodeForLrno(String.valueOf(lrall.getValue())).split(",");
                        boolean isRegular = false;
                        GetLrBarcodeDetail getLrBarcodeDetailArray = dispatchDetailsPojoList.get(i).getGetLrBarcodeDetails().get(j);
                        // mylist.get matches the barcode ignoring case, and the LR it returns must
                        // equal this LR, so a barcode scanned against a different LR is sent as a
                        // shortage here.
                        if (lrno.equalsIgnoreCase(mylist.get(getLrBarcodeDetailArray.getBarcode()))) {
                            isRegular = true;
                            JsonObject josnObject = new JsonObject();
                            josnObject.addProperty("dpno", dispatchDetailsPojoList.get(i).getDispatchno());
                            josnObject.addProperty("lrno", dispatchDetailsPojoList.get(i).getLrno());
                            josnObject.addProperty("articleid", getLrBarcodeDetailArray.getArticle());
                            // Every barcode entry, regular or shortage, is sent with 1 in both
                            // ActQty and RecQty; the two lists differ only in which array holds
                            // the entry.
                            josnObject.addProperty("ActQty", "1");
                            josnObject.addProperty("RecQty", "1");
                            josnObject.addProperty("srno", getLrBarcodeDetailArray.getSrno());
                            josnObject.addProperty("barcode", getLrBarcodeDetailArray.getBarcode());
                            josnObject.addProperty("companyid", dispatchDetailsPojoList.get(i).getCompanyid());
                            josnObject.addProperty("tolocid", dispatchDetailsPojoList.get(i).getToloc());
                            josnObject.addProperty("tobranchid", dispatchDetailsPojoList.get(i).getTobranchid());
                            regularreclistArray.add(josnObject);

                        }
                        if (isRegular == false) {
                            JsonObject josnObject = new JsonObject();
                            josnObject.addProperty("dpno", dispatchDetailsPojoList.get(i).getDispatchno());
                            josnObject.addProperty("lrno", dispatchDetailsPojoList.get(i).getLrno());
                            josnObject.addProperty("articleid", getLrBarcodeDetailArray.getArticle());
                            josnObject.addProperty("ActQty", "1");
                            josnObject.addProperty("RecQty", "1");
                            josnObject.addProperty("srno", getLrBarcodeDetailArray.getSrno());
                            josnObject.addProperty("barcode", getLrBarcodeDetailArray.getBarcode());
                            josnObject.addProperty("companyid", dispatchDetailsPojoList.get(i).getCompanyid());
                            josnObject.addProperty("tolocid", dispatchDetailsPojoList.get(i).getToloc());
                            josnObject.addProperty("tobranchid", dispatchDetailsPojoList.get(i).getTobranchid());
                            shortagereclistArray.add(josnObject);

                        }
                    }

                        // Every barcode of this LR was checked against the whole of mylist, so
                        // the rest of the map need not be checked.
                        validLRNO = true;
                        break;
                    }
                }
            // An LR with no scanned barcode counts every article as a shortage
            if (!validLRNO) {
                for (int j = 0; j < dispatchDetailsPojoList.get(i).getGetLrBarcodeDetails().size(); j++) {
                    GetLrBarcodeDetail getLrBarcodeDetailArray = dispatchDetailsPojoList.get(i).getGetLrBarcodeDetails().get(j);
                    JsonObject josnObject = new JsonObject();
                    josnObject.addProperty("dpno", dispatchDetailsPojoList.get(i).getDispatchno());
                    josnObject.addProperty("lrno", dispatchDetailsPojoList.get(i).getLrno());
                    josnObject.addProperty("articleid", getLrBarcodeDetailArray.getArticle());
                    josnObject.addProperty("ActQty", "1");
                    josnObject.addProperty("RecQty", "1");
                    josnObject.addProperty("srno", getLrBarcodeDetailArray.getSrno());
                    josnObject.addProperty("barcode", getLrBarcodeDetailArray.getBarcode());
                    josnObject.addProperty("companyid",dispatchDetailsPojoList.get(i).getCompanyid());
                    josnObject.addProperty("tolocid",dispatchDetailsPojoList.get(i).getToloc());
                    josnObject.addProperty("tobranchid",dispatchDetailsPojoList.get(i).getTobranchid());
                    shortagereclistArray.add(josnObject);
                }

            }
        }

        // The outer request is built exactly as in saveReceivingData, so both modes post the same
        // shape and differ only in the arrays and the reccriteria value.
        JsonObject josnObject = new JsonObject();
        josnObject.addProperty("dpno", strDispatchNo);
        josnObject.addProperty("loginid", loginId);
        josnObject.addProperty("loginlocname", locationName);
        josnObject.addProperty("loginlocid", locationId);
        josnObject.addProperty("loginbranchid", branch_id);
        josnObject.addProperty("loginbranch", branch_name);
        josnObject.addProperty("unloadedby", etUnloadingBy.getText().toString().trim());
        josnObject.addProperty("companyid", companyId);
        josnObject.addProperty("serviceprovider", "0");
        josnObject.addProperty("reccriteria", strRecCriteria);
        josnObject.add("regularreclist", regularreclistArray);
        josnObject.add("shortagereclist", shortagereclistArray);
        josnObject.add("excessreclist", excessreclistArray);

        Gson gson = new Gson();
        String json = gson.toJson(josnObject);

        Log.v(TAG, "OBJECT111"+json);
        Log.v(TAG, "OBJECT2222"+gson.toJson(shortagereclistArray));
        Log.v(TAG, "OBJECT3333"+gson.toJson(regularreclistArray));
        // On a successful reply, a null body or a null flag throws inside the try and only prints
        // a stack trace; no toast or dialog is shown in that case.
        apiInterface.saveReceiveDetails(josnObject).enqueue(new Callback<ReceivePojo>() {
            @Override
            public void onResponse(@NonNull Call<ReceivePojo> call, @NonNull Response<ReceivePojo> response) {
                if (response.isSuccessful()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ReceivePojo receivePojo = response.body();
                    try{
                        if (receivePojo.getFlag().equalsIgnoreCase("valid")) {
                            showOnClickProfileDialog(receivePojo.getReceiveid());
                        } else {
                            Toast.makeText(mActivity, "Invalid details found.", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<ReceivePojo> call, @NonNull Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mActivity, "No Internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts at 0, so the first guarded tap passes once the device has been up for at least one
     * second; each accepted tap resets it, including the dialog button's.
     */
    private long mLastClickTime = 0;

    /**
     * Removes the mylist entry whose barcode and LR number both match, ignoring case; keys are
     * unique ignoring case, so at most one entry goes. Example: from {B1 to 100, B2 to 100},
     * pressing for (100, B2) leaves {B1 to 100}. resetData then hides the panel only if the
     * adapter has no rows left.
     */
    @Override
    public void buttonPressed(String lrno, String barcode)
    {
        Iterator<Map.Entry<String, String>> iterator =
                mylist.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<String, String> set =
                    iterator.next();
            if (lrno.equalsIgnoreCase(set.getValue()) && barcode.equalsIgnoreCase(set.getKey())) {
                iterator.remove();
            }
        }
        for (Map.Entry<String, String> map : mylist.entrySet()) {
            Log.v(TAG, map.getKey() + "map.getKey()");
        }
        resetData();
    }
}
