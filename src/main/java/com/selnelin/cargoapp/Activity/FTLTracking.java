/*
 * Looks up tracking records for one lading number and shows them. The number comes from launch
 * extras, from an in-app QR scan whose result returns through onActivityResult, or from the typed
 * field when the search icon is tapped. Every path ends in getTrackingInfo, which sends the
 * number, the stored company id and the shared scanCriteria field to the server, so scanCriteria
 * must be set before that call. A response whose first record's entry source is "Full Truck" fills
 * the header fields and hands each record's detail list to setTrackingInfo for the RecyclerView.
 * Other outcomes hide the results panel and show a toast.
 */
package com.selnelin.cargoapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selnelin.cargoapp.Adapter.FTTrackingAdapter;
import com.selnelin.cargoapp.Models.Lrtrackingdetail;
import com.selnelin.cargoapp.Models.Res_Tracking;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FTLTracking extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    TextView txt_loading_no, txt_vehicle_no, txt_no_data;
    EditText edt_bookingNo;
    ImageView iv_search;
    Button btn_scan;
    TextView txt_consignment, txt_source, txt_destination;
    ConstraintLayout cl_trackingInfo, cl_tracking;
    RecyclerView rv_ftTracking;

    private static final String TAG = FTLTracking.class.getSimpleName();
    String companyId;
    private ApiInterface apiInterface;
    /**
     * Replaced by the response of the last Full Truck lookup; onResume hides the results panel
     * only while this list is empty.
     */
    List<Res_Tracking> trackingInfoList = new ArrayList<>();

    private SharedPreferences pref;
    private static final String PREF_NAME = "SharedPref";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE = 0;
    /**
     * Sent to the server as the third lookup parameter. Launch extras and the QR option set it
     * for the scanned number; a typed search sends "LR No".
     */
    String bookingNo, scanCriteria = "LR No";
    boolean isQRScan = false, isBarcodeScan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tracking);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        toolbar_title.setText(getResources().getString(R.string.ftl_tracking));
        setToolBarTitle(toolbar);

        edt_bookingNo = (EditText) findViewById(R.id.edt_booking_no);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        btn_scan = (Button) findViewById(R.id.btn_scan_tracking);
        cl_trackingInfo = (ConstraintLayout) findViewById(R.id.cl_booking_no);
        cl_tracking = (ConstraintLayout) findViewById(R.id.cl_tracking);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data_tracking);
        rv_ftTracking = (RecyclerView) findViewById(R.id.rv_tracking_details);

        txt_consignment = (TextView) findViewById(R.id.txt_consignment_no);
        txt_source = (TextView) findViewById(R.id.txt_source);
        txt_destination = (TextView) findViewById(R.id.txt_destination);
        txt_loading_no = (TextView) findViewById(R.id.txt_loading_no);
        txt_vehicle_no = (TextView) findViewById(R.id.txt_vehicle_no);

        apiInterface = ApiClient.get();
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Defaults to an empty string when no company id was stored, and is sent to the server as
        // is.
        companyId = pref.getString("company_id", "");

        Intent intent = getIntent();
        // With no Contents extra the screen starts empty and waits for a search or a scan.
        bookingNo = intent.getStringExtra("Contents");
        String format = intent.getStringExtra("Format");
        Log.v(TAG, "bookingNo = " + bookingNo);
        Log.v(TAG, "format = " + format);

        if (bookingNo != null) {
            edt_bookingNo.setText(bookingNo);

            // Any format other than QR_CODE, including a missing or empty one, is treated as a
            // barcode; a Format of "EAN_13", for example, sends "Bar Code".
            if (format != null && !format.isEmpty() && format.equalsIgnoreCase("QR_CODE")) {
                scanCriteria = "QR Code";
            } else {
                scanCriteria = "Bar Code";
            }

            // An empty Contents extra fills the field but sends no request.
            if (bookingNo.isEmpty() || bookingNo.equalsIgnoreCase("")) {
            } else {
                getTrackingInfo(bookingNo);
            }
        }

        // The listeners are attached after any launch-time lookup has started; that request is
        // asynchronous, so its response is still handled after this point.
        setOnClickListenerForSearch();
        setOnClickListenerForScan();
    }

    private void setOnClickListenerForScan() {
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Options are matched by their label text below, so renaming a label means
                // changing the matching equals check too.
                final CharSequence[] options = { "QR Code", "Barcode", "Cancel" };

                AlertDialog.Builder builder = new AlertDialog.Builder(FTLTracking.this);
                builder.setTitle("Scan");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("QR Code")) {

                            // Set before the scan starts because onActivityResult calls
                            // getTrackingInfo without touching scanCriteria.
                            scanCriteria = "QR Code";

                            // Cleared so the previous number is not left showing while the scan
                            // runs.
                            edt_bookingNo.setText("");

                            try {
                                IntentIntegrator intentIntegrator = new IntentIntegrator(FTLTracking.this);
                                intentIntegrator.setPrompt("Scan");
                                // initiateScan starts the ZXing scanner, whose result is parsed in
                                // onActivityResult.
                                intentIntegrator.initiateScan();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (options[item].equals("Barcode")) {

                            edt_bookingNo.setText("");

                            // Started with startActivity, so no result comes back to
                            // onActivityResult, and scanCriteria keeps whatever value it last had.
                            Intent intent = new Intent(FTLTracking.this, BarcodeScannerActivity.class);
                            intent.putExtra("isFrom", "FTLTracking");
                            startActivity(intent);

                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that don't belong to the ZXing
        // integration, so unrelated results are ignored here.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            // Null or empty contents are treated as a cancelled scan.
            if (intentResult.getContents() != null && !intentResult.getContents().isEmpty()) {

                Log.v(TAG, "Scanned ConsignmentNo = " + intentResult.getContents());
                // The number is written to the field and read back, so the field shows exactly
                // what gets searched.
                edt_bookingNo.setText(intentResult.getContents());

                Log.v(TAG, "Scanned ConsignmentNo = " + edt_bookingNo.getText().toString());

                String consignmentNo = edt_bookingNo.getText().toString();

                // Both halves of the condition reduce to a non-null, non-empty number.
                if (consignmentNo != null && !consignmentNo.isEmpty() ||
                        consignmentNo != null && !consignmentNo.equalsIgnoreCase("")) {
                    getTrackingInfo(consignmentNo);
                }
            } else {
                Toast.makeText(this, "Scan Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setToolBarTitle(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
            actionBar.setTitle(getResources().getString(R.string.tracking));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Up starts HomeActivity as a new activity instead of finishing this one.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FTLTracking.this, HomeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "In onResume");

        // Hides the results panel until a lookup has found something, so returning to the
        // screen keeps the results shown. A lookup started in onCreate shows it when its
        // response arrives.
        if (trackingInfoList.isEmpty()) {
            cl_tracking.setVisibility(View.GONE);
        }
    }

    private void setOnClickListenerForSearch() {
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String bookingNo = edt_bookingNo.getText().toString();

                // Only an exactly empty field is rejected; a field holding only spaces is still
                // sent.
                if (bookingNo != null && bookingNo.equalsIgnoreCase("")) {
                    Toast.makeText(FTLTracking.this, "Please Enter Booking No", Toast.LENGTH_SHORT).show();
                } else {
                    // Reset so that a typed search is not sent with the criteria left over from an
                    // earlier scan.
                    scanCriteria = "LR No";
                    getTrackingInfo(bookingNo);
                }
            }
        });
    }

    private void getTrackingInfo(String bookingNo) {

        // The keyboard is hidden before the request so that the results it returns are not
        // covered.
        Utilities.hideSoftKeyboard(FTLTracking.this);
        Log.v(TAG, "scanCriteria = " + scanCriteria);
        // Retrofit on Android delivers these callbacks on the main thread, so they can update the
        // views directly.
        Call<List<Res_Tracking>> call = apiInterface.getTrackingData(bookingNo, companyId, scanCriteria);
        call.enqueue(new Callback<List<Res_Tracking>>() {
            @Override
            public void onResponse(Call<List<Res_Tracking>> call, Response<List<Res_Tracking>> response) {
                // The booking info block is shown for every response, including error responses,
                // before the body is checked.
                cl_trackingInfo.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    List<Res_Tracking> res_tracking = response.body();

                    if (res_tracking != null && res_tracking.size() > 0) {

                        // Only the first record's entry source decides whether the whole list is
                        // shown.
                        if (res_tracking.get(0).getEntrysource().equalsIgnoreCase("Full Truck")) {

                            cl_tracking.setVisibility(View.VISIBLE);
                            txt_no_data.setVisibility(View.GONE);

                            trackingInfoList = res_tracking;

                            List<Lrtrackingdetail> lrTracking = new ArrayList<>();

                            // Each record overwrites the same header views and rebuilds the
                            // adapter, so with two records the screen ends up showing the second
                            // one.
                            for (int i = 0; i < res_tracking.size(); i++) {

                                String lrNo = res_tracking.get(i).getLrno();
                                String source = res_tracking.get(i).getFromloc();
                                String destination = res_tracking.get(i).getTolocation();
                                String loadingNo = res_tracking.get(i).getLoadingsheetno();
                                String vehicleNo = res_tracking.get(i).getVehicle();

                                txt_consignment.setText(lrNo);
                                txt_source.setText(source);
                                txt_destination.setText(destination);
                                txt_loading_no.setText(loadingNo);
                                txt_vehicle_no.setText(vehicleNo);

                                lrTracking = res_tracking.get(i).getLrtrackingdetails();

                                setTrackingInfo(lrTracking, lrNo);
                            }
                        } else {
                            cl_tracking.setVisibility(View.GONE);
                            Toast.makeText(FTLTracking.this, "This LR is not related to a Full Truck", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        cl_tracking.setVisibility(View.GONE);
                        Toast.makeText(FTLTracking.this, "No Data Found for the following LR #", Toast.LENGTH_SHORT).show();
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                }
                // A 404 response is not successful, so it is handled here rather than in the
                // branch above; other error codes only leave the info block visible.
                if (response.code() == 404) {
                    cl_tracking.setVisibility(View.GONE);
                    Toast.makeText(FTLTracking.this, "No Data Found for the following LR #", Toast.LENGTH_SHORT).show();
                    txt_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Res_Tracking>> call, Throwable t) {
                // Any failure to get a response, not only a lost connection, shows this message.
                Toast.makeText(FTLTracking.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every call, showing lrTracking for lrNo. The
     * divider is added once.
     */
    private void setTrackingInfo(List<Lrtrackingdetail> lrTracking, String lrNo) {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FTLTracking.this);
        rv_ftTracking.setLayoutManager(layoutManager);
        layoutManager.requestLayout();
        rv_ftTracking.setItemAnimator(new DefaultItemAnimator());
        if (rv_ftTracking.getItemDecorationCount() == 0) {
            rv_ftTracking.addItemDecoration(new DividerItemDecoration(FTLTracking.this, DividerItemDecoration.VERTICAL));
        }
        // The adapter receives the LR number of the record whose details it displays.
        FTTrackingAdapter ftTrackingAdapter = new FTTrackingAdapter(FTLTracking.this, lrTracking, lrNo);
        rv_ftTracking.setAdapter(ftTrackingAdapter);
        ftTrackingAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home) {
            Intent intent = new Intent(FTLTracking.this, HomeActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
