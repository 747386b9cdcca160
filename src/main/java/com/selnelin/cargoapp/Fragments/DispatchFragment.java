package com.selnelin.cargoapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Adapter.BarcodeAdapter;
import com.selnelin.cargoapp.Adapter.DBAdapter;
import com.selnelin.cargoapp.Models.Barcodes;
import com.selnelin.cargoapp.Models.Req_DispatchSave;
import com.selnelin.cargoapp.Models.Res_DispatchNo;
import com.selnelin.cargoapp.Models.Res_DispatchSave;
import com.selnelin.cargoapp.Models.Res_RouteLocations;
import com.selnelin.cargoapp.Models.Res_ServiceRoutes;
import com.selnelin.cargoapp.Models.ValidateBarcodeResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import custom_font.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dispatches LRs on a route: shows the branch's next dispatch number, lists the routes that serve
 * the login location, and takes typed or scanned barcodes that the server accepts for the picked
 * route. Accepted barcodes are listed (BarcodeAdapter) and kept in the BARCODE_DETAILS table, so a
 * barcode already in the list is refused. Save sends them with the vehicle and driver.
 */
public class DispatchFragment extends Fragment implements BarcodeAdapter.AdapterInterface
{

    Context context;
    private static final String TAG = DispatchFragment.class.getSimpleName();
    MyTextView toolbarTitle;
    TextView tvDispatchNo;
    private AppCompatActivity mActivity;
    Spinner spRoute;
    EditText etVehicleNo, etDriver, etDriverMobile, etBarcode;
    Button btAddBarcode, btScan, btSave, btn_addBooking;
    RecyclerView rvBarcodes;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;
    private static final String PREF_NAME = "SharedPref";
    private SharedPreferences pref;
    private int PRIVATE_MODE = 0;
    /** entrysource of the route requests: "P", as the app's other requests send it. */
    private static final String ENTRY_SOURCE = "P";
    String companyId, loginId, branch_id, locationId, dispatchType;
    String strDispatchNo = "", strRouteId = "", strStartLoc = "";
    List<Res_ServiceRoutes> routeList = new ArrayList<>();
    Res_RouteLocations routeLocations;

    DBAdapter dbAdapter;
    BarcodeAdapter barcodeAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = (AppCompatActivity) context;
        toolbarTitle = (MyTextView) mActivity.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Dispatch");
        btn_addBooking = (Button) mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dispatch, container, false);
        apiInterface = ApiClient.get();
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        tvDispatchNo = view.findViewById(R.id.txt_dispatch_no);
        spRoute = view.findViewById(R.id.spn_route);
        etVehicleNo = view.findViewById(R.id.edt_vehicle_no);
        etDriver = view.findViewById(R.id.edt_driver);
        etDriverMobile = view.findViewById(R.id.edt_driver_mobile);
        etBarcode = view.findViewById(R.id.edt_barcode);
        btAddBarcode = view.findViewById(R.id.btn_add_barcode);
        btScan = view.findViewById(R.id.btn_scan);
        btSave = view.findViewById(R.id.btn_save_dispatch);
        rvBarcodes = view.findViewById(R.id.rv_barcodes);

        companyId = pref.getString("company_id", "");
        loginId = pref.getString("profileId", "");
        branch_id = pref.getString("branch_id", "");
        locationId = pref.getString("locationId", "");
        dispatchType = pref.getString("dispatchtype", "");

        dbAdapter = new DBAdapter(mActivity);
        dbAdapter = dbAdapter.open();
        // The table holds the barcodes of this screen's list only.
        dbAdapter.deleteAllBarcodes();

        barcodeAdapter = new BarcodeAdapter(mActivity, new ArrayList<String>(), this);
        rvBarcodes.setLayoutManager(new LinearLayoutManager(mActivity));
        rvBarcodes.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        rvBarcodes.setAdapter(barcodeAdapter);

        getDispatchNo();
        getRoutes();

        btAddBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stBarcode = etBarcode.getText().toString().trim();
                if (strRouteId.equals("")) {
                    Toast.makeText(mActivity, "Please select Route", Toast.LENGTH_SHORT).show();
                } else if (stBarcode.equals("")) {
                    Toast.makeText(mActivity, "Please enter Barcode", Toast.LENGTH_SHORT).show();
                } else {
                    checkIfBarcodeIsValidOrNot(stBarcode);
                }
            }
        });

        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strRouteId.equals("")) {
                    Toast.makeText(mActivity, "Please select Route", Toast.LENGTH_SHORT).show();
                } else {
                    // forSupportFragment routes the scan result to this fragment's
                    // onActivityResult.
                    IntentIntegrator integrator = IntentIntegrator.forSupportFragment(DispatchFragment.this);
                    integrator.setPrompt("Scan");
                    integrator.setBeepEnabled(true);
                    integrator.setBarcodeImageEnabled(true);
                    integrator.setOrientationLocked(false);
                    integrator.initiateScan();
                }
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strRouteId.equals("")) {
                    Toast.makeText(mActivity, "Please select Route", Toast.LENGTH_SHORT).show();
                } else if (etVehicleNo.getText().toString().trim().equals("")) {
                    Toast.makeText(mActivity, "Please enter Vehicle No", Toast.LENGTH_SHORT).show();
                } else if (barcodeAdapter.getItemCount() == 0) {
                    Toast.makeText(mActivity, "Please add Barcodes", Toast.LENGTH_SHORT).show();
                } else {
                    saveDispatch();
                }
            }
        });
        return view;
    }

    private void getDispatchNo() {
        apiInterface.getMaxDispatchNo(branch_id, Utilities.getCurrentDate(), companyId).enqueue(new Callback<Res_DispatchNo>() {
            @Override
            public void onResponse(@NonNull Call<Res_DispatchNo> call, @NonNull Response<Res_DispatchNo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    strDispatchNo = response.body().getDispatchno();
                    tvDispatchNo.setText(strDispatchNo);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Res_DispatchNo> call, @NonNull Throwable t) {
                Toast.makeText(mActivity, "No Internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getRoutes() {
        apiInterface.getServiceRoutes(locationId, ENTRY_SOURCE, companyId, dispatchType).enqueue(new Callback<List<Res_ServiceRoutes>>() {
            @Override
            public void onResponse(@NonNull Call<List<Res_ServiceRoutes>> call, @NonNull Response<List<Res_ServiceRoutes>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    routeList = response.body();
                    // The placeholder sits at position 0, so spinner positions are one ahead of
                    // routeList indexes.
                    List<String> routeNames = new ArrayList<>();
                    routeNames.add("--Select--");
                    for (int i = 0; i < routeList.size(); i++) {
                        routeNames.add(routeList.get(i).getRootname());
                    }
                    populateSpinnerRoute(routeNames);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Res_ServiceRoutes>> call, @NonNull Throwable t) {
            }
        });
    }

    private void populateSpinnerRoute(List<String> routeNames) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, routeNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRoute.setAdapter(dataAdapter);
        spRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    strRouteId = "";
                    strStartLoc = "";
                } else {
                    strRouteId = routeList.get(i - 1).getRootid();
                    strStartLoc = routeList.get(i - 1).getStartloc();
                    getRouteLocations();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void getRouteLocations() {
        apiInterface.getRouteLocations(strRouteId, ENTRY_SOURCE, companyId, dispatchType, strStartLoc, locationId).enqueue(new Callback<Res_RouteLocations>() {
            @Override
            public void onResponse(@NonNull Call<Res_RouteLocations> call, @NonNull Response<Res_RouteLocations> response) {
                if (response.isSuccessful() && response.body() != null) {
                    routeLocations = response.body();
                    Log.v(TAG, "route " + routeLocations.getRouteid() + " stops " + routeLocations.getRoutelocationlist().size());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Res_RouteLocations> call, @NonNull Throwable t) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that did not come from the scanner, and
        // getContents is null when the scan is cancelled; both cases do nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            checkIfBarcodeIsValidOrNot(result.getContents());
        }
    }

    /**
     * A barcode already in the list is refused here; any other is checked by the server for the
     * picked route and, when valid, added to the list and the table, else its message is shown.
     */
    private void checkIfBarcodeIsValidOrNot(final String stBarcode) {
        if (dbAdapter.findBarcode(stBarcode)) {
            Toast.makeText(mActivity, "Barcode already scanned!", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject josnObject = new JsonObject();
        josnObject.addProperty("barcode", stBarcode);
        josnObject.addProperty("routeid", strRouteId);
        josnObject.addProperty("loginloc", locationId);
        josnObject.addProperty("branchid", branch_id);
        josnObject.addProperty("companyid", companyId);
        apiInterface.checkBarcode(josnObject).enqueue(new Callback<List<ValidateBarcodeResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<ValidateBarcodeResponse>> call, @NonNull Response<List<ValidateBarcodeResponse>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    ValidateBarcodeResponse validate = response.body().get(0);
                    if (validate.getStatus().equalsIgnoreCase("valid")) {
                        barcodeAdapter.addBarcodeToList(stBarcode);
                        dbAdapter.insertEntry(stBarcode, validate.getStatus(), validate.getLrno());
                        etBarcode.setText("");
                    } else {
                        Toast.makeText(mActivity, validate.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ValidateBarcodeResponse>> call, @NonNull Throwable t) {
                Toast.makeText(mActivity, "No Internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveDispatch() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Saving...");
        progressDialog.show();

        // The LR number is the barcode minus its first 3 and last 4 characters, as the list
        // shows it.
        List<Barcodes> barcodesList = new ArrayList<>();
        for (String barcode : barcodeAdapter.getBarcodeData()) {
            barcodesList.add(new Barcodes(barcode.substring(3, barcode.length() - 4), barcode));
        }
        Date now = new Date();
        Req_DispatchSave request = new Req_DispatchSave();
        request.setDispatchno(strDispatchNo);
        request.setDpdate(Utilities.getCurrentDate());
        request.setTime(new SimpleDateFormat("hh:mm a", Locale.US).format(now));
        request.setTime124hrs(new SimpleDateFormat("HH:mm", Locale.US).format(now));
        request.setRoute(strRouteId);
        request.setStartingpoint(strStartLoc);
        request.setFrbranch(branch_id);
        request.setFrlocation(locationId);
        request.setVehno(etVehicleNo.getText().toString().trim());
        request.setDriver1(etDriver.getText().toString().trim());
        request.setDrvmobile(etDriverMobile.getText().toString().trim());
        request.setDispatchCriteria("Barcode");
        request.setDptype(dispatchType);
        request.setLogid(loginId);
        request.setServiceprovider("0");
        request.setCompanyid(companyId);
        request.setBarcodeslist(barcodesList);
        apiInterface.saveDispatchDetails(request).enqueue(new Callback<Res_DispatchSave>() {
            @Override
            public void onResponse(@NonNull Call<Res_DispatchSave> call, @NonNull Response<Res_DispatchSave> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    Res_DispatchSave dispatchSave = response.body();
                    if ("valid".equalsIgnoreCase(dispatchSave.getFlag())) {
                        showDispatchDialog(dispatchSave.getDispatchno(), dispatchSave.getUnsavedbarcodes());
                    } else {
                        Toast.makeText(mActivity, "Invalid details found.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Res_DispatchSave> call, @NonNull Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mActivity, "No Internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out, and that button restarts
     * HomeActivity.
     */
    private void showDispatchDialog(String dispatchNo, String unsavedBarcodes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View alertView = getLayoutInflater().inflate(R.layout.success_alert_dispatch, null);
        MyTextView back_dispatch = (MyTextView) alertView.findViewById(R.id.back_home_dispatch);
        MyTextView txt_dispatch_no = (MyTextView) alertView.findViewById(R.id.txt_dispatch_no);
        MyTextView txt_failed_barcodes = (MyTextView) alertView.findViewById(R.id.txt_failed_barcodes);
        txt_dispatch_no.setText("Dispatch No : " + dispatchNo);
        if (unsavedBarcodes == null || unsavedBarcodes.equals("")) {
            txt_failed_barcodes.setVisibility(View.GONE);
        } else {
            txt_failed_barcodes.setText("Not saved : " + unsavedBarcodes);
        }

        builder.setView(alertView);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        back_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent message = new Intent(mActivity, HomeActivity.class);
                message.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(message);
                mActivity.finish();
            }
        });
    }

    /** Called by BarcodeAdapter after its delete icon removed a row. */
    @Override
    public void buttonPressed() {
        Log.v(TAG, "barcodes left " + barcodeAdapter.getItemCount());
    }
}
