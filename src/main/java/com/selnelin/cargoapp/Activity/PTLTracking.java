/*
 * Looks up tracking records for a consignment number and shows route, loading sheet, vehicle and
 * status rows for part-truck entries. A number arrives in one of three ways: the launching
 * intent's "Contents" and "Format" extras, a QR scan returned to onActivityResult, or text typed
 * into the field and sent with the search icon. Each path sets scanCriteria before calling
 * getTrackingInfo, which sends the number, the stored company id and that criteria to the tracking
 * API. trackingInfoList keeps the last part-truck result, so onResume knows whether to keep the
 * results block visible.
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

public class PTLTracking extends AppCompatActivity {
    private static final String TAG = PTLTracking.class.getSimpleName();

    /**
     * Same preferences file the other screens use; only "company_id" is read from it here.
     */
    private static final String PREF_NAME = "SharedPref";

    Toolbar toolbar;
    TextView toolbar_title;
    private ApiInterface apiInterface;
    Button btn_scan;
    ImageView iv_search;
    EditText edt_bookingNo;
    ConstraintLayout cl_tracking;
    ConstraintLayout cl_trackingInfo;
    RecyclerView rv_ftTracking;
    TextView txt_no_data;
    TextView txt_consignment;
    TextView txt_source;
    TextView txt_destination;

    TextView txt_loading_no;
    TextView txt_vehicle_no;
    /**
     * Replaced by the response list only when a lookup returns part-truck entries, so it stays
     * empty until the first such result.
     */
    List<Res_Tracking> trackingInfoList = new ArrayList<>();

    private SharedPreferences pref;
    String companyId;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file is private to this app.
     */
    private int PRIVATE_MODE = 0;
    String bookingNo = null;

    /**
     * Sent as the third argument of getTrackingData: "LR No" for typed numbers, "QR Code" or "Bar
     * Code" for scanned ones. Each entry path sets it before the lookup, because the server is
     * told how the number was obtained.
     */
    String scanCriteria = "LR No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tracking);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.ptl_tracking));
        setToolBarTitle(toolbar);

        edt_bookingNo = (EditText) findViewById(R.id.edt_booking_no);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        btn_scan = (Button) findViewById(R.id.btn_scan_tracking);
        cl_trackingInfo = (ConstraintLayout) findViewById(R.id.cl_booking_no);
        cl_tracking = (ConstraintLayout) findViewById(R.id.cl_tracking);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data_tracking);
        rv_ftTracking = (RecyclerView) findViewById(R.id.rv_tracking_details);
        txt_consignment = (TextView) findViewById(R.id.txt_consignment_no);
        txt_source = (TextView)findViewById(R.id.txt_source);
        txt_destination = (TextView)findViewById(R.id.txt_destination);

        txt_loading_no = (TextView) findViewById(R.id.txt_loading_no);
        txt_vehicle_no = (TextView) findViewById(R.id.txt_vehicle_no);

        apiInterface = ApiClient.get();

        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        // Read once here with an empty default, and reused unchanged by every lookup from this
        // screen.
        companyId = pref.getString("company_id","");

        bookingNo = getIntent().getStringExtra("Contents");
        String format = getIntent().getStringExtra("Format");
        Log.v(TAG,"bookingNo = " + bookingNo);
        Log.v(TAG,"format = " + format);

        // A non-null extra means the screen was opened with a number to look up. For example,
        // Format "QR_CODE" gives "QR Code", while any other format or a missing one gives "Bar
        // Code".
        if(bookingNo != null) {
            edt_bookingNo.setText(bookingNo);
            if (format != null && !format.isEmpty()) {
                if (format.equalsIgnoreCase("QR_CODE")) {
                    scanCriteria = "QR Code";
                } else {
                    scanCriteria = "Bar Code";
                }
            } else {
                scanCriteria = "Bar Code";
            }

            // An empty extra fills the field with nothing and sends no request.
            if (!bookingNo.isEmpty() || !bookingNo.equalsIgnoreCase("")) {
                getTrackingInfo(bookingNo);
            }
        }

        setOnClickListenerForSearch();

        setOnClickListenerForScan();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.v(TAG,"In onResume");
        // Hidden until a lookup has found something, so returning keeps the results shown.
        if (trackingInfoList.isEmpty()) {
            cl_tracking.setVisibility(View.GONE);
        }
    }

    /**
     * Offers three scan choices. "QR Code" sets the criteria and starts the zxing scanner, whose
     * result comes back through onActivityResult. "Barcode" starts BarcodeScannerActivity tagged
     * with isFrom, and leaves scanCriteria as it is here. Both clear the field first, so an old
     * number is not shown next to the new scan.
     */
    private void setOnClickListenerForScan() {
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"QR Code", "Barcode", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(PTLTracking.this);
                builder.setTitle("Scan");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("QR Code")) {
                            scanCriteria = "QR Code";
                            edt_bookingNo.setText("");
                            // If starting the scanner throws, the stack trace is printed and no
                            // scan takes place.
                            try {
                                IntentIntegrator integrator = new  IntentIntegrator(PTLTracking.this);
                                integrator.setPrompt("Scan");
                                integrator.initiateScan();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (options[item].equals("Barcode")) {
                            edt_bookingNo.setText("");
                            Intent intent = new Intent(PTLTracking.this,BarcodeScannerActivity.class);
                            intent.putExtra("isFrom", "PTLTracking");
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
    protected void onActivityResult(int requestCode,int resultCode,Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);

        // parseActivityResult returns null for results that do not belong to the scanner's request
        // code, so other activity results are ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // handle scan result
            if ((scanResult.getContents() == null) || (scanResult.getContents() != null && scanResult.getContents().isEmpty())) {
                Toast.makeText(this,"Scan Cancelled",Toast.LENGTH_SHORT).show();
                Log.v(TAG,"Scanned ConsignmentNo = " + scanResult.getContents());
            } else {
                Log.v(TAG, "Scanned ConsignmentNo = " + scanResult.getContents());

                // The scanned text goes through the field, so the user sees it and can search it
                // again with the search icon.
                edt_bookingNo.setText(scanResult.getContents());
                String consNo = edt_bookingNo.getText().toString();
                Log.v(TAG, "Scanned ConsignmentNo = " + edt_bookingNo.getText().toString());

                if (consNo != null && !consNo.isEmpty() || consNo != null && !consNo.equalsIgnoreCase("")) {
                    getTrackingInfo(consNo);
                }
            }
        }
    }

    /**
     * The action bar gets the generic tracking title, while the toolbar_title TextView set in
     * onCreate shows the PTL title. The navigation icon starts HomeActivity instead of finishing
     * this screen.
     */
    private void setToolBarTitle(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            toolbar.setTitleTextColor(this.getResources().getColor(R.color.colorWhite));
            actionBar.setTitle(getResources().getString(R.string.tracking)); //set your title
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PTLTracking.this, HomeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void setOnClickListenerForSearch() {
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String consNo = edt_bookingNo.getText().toString();
                // An empty field only shows a toast and sends no request.
                if (consNo != null && consNo.equalsIgnoreCase("")) {
                    Toast.makeText(PTLTracking.this,"Please Enter Booking No",Toast.LENGTH_SHORT).show();
                } else {
                    // A typed number is an LR number, whatever was scanned before.
                    scanCriteria = "LR No";
                    getTrackingInfo(consNo);
                }
            }
        });
    }

    /**
     * Hides the keyboard, then enqueues an asynchronous Retrofit call, so the method returns
     * before any data arrives. On Android, Retrofit runs the callbacks on the main thread, which
     * lets them touch the views directly.
     */
    private void getTrackingInfo(String consNO) {

        Utilities.hideSoftKeyboard(this);

        Log.v(TAG,"scanCriteria = " + scanCriteria);

        Call<List<Res_Tracking>> trackingDataCall = apiInterface.getTrackingData(consNO,companyId,scanCriteria);
        trackingDataCall.enqueue(new Callback<List<Res_Tracking>>() {
            @Override
            public void onResponse(Call<List<Res_Tracking>> call, Response<List<Res_Tracking>> response) {
                // The booking-number area is shown for every response, including error codes, but
                // not on network failure.
                cl_trackingInfo.setVisibility(View.VISIBLE);
                if(response.isSuccessful()) {
                    List<Res_Tracking> trackingList = response.body();
                    // A null body or an empty list is treated as no data.
                    if(trackingList != null && trackingList.size() > 0) {
                        String entrySource = trackingList.get(0).getEntrysource();
                        // Only the first entry's source is checked, and it decides for the whole
                        // list.
                        if (entrySource.equalsIgnoreCase("Part Truck")) {
                            cl_tracking.setVisibility(View.VISIBLE);
                            txt_no_data.setVisibility(View.GONE);
                            trackingInfoList = trackingList;
                            List<Lrtrackingdetail> lrtrackingdetailList = new ArrayList<>();

                            // Each pass overwrites the header texts and the adapter. With three
                            // entries, for example, only the third entry's LR number, route,
                            // loading sheet, vehicle and detail rows remain on screen.
                            for (int i = 0; i < trackingList.size(); i++) {
                                String lrNo = trackingList.get(i).getLrno();
                                String fromSource = trackingList.get(i).getFromloc();
                                String toDestination = trackingList.get(i).getTolocation();
                                String loadingRefNo = trackingList.get(i).getLoadingsheetno();
                                String vehicleNo = trackingList.get(i).getVehicle();
                                txt_loading_no.setText(loadingRefNo);
                                txt_vehicle_no.setText(vehicleNo);
                                txt_consignment.setText(lrNo);
                                txt_source.setText(fromSource);
                                txt_destination.setText(toDestination);

                                lrtrackingdetailList = trackingList.get(i).getLrtrackingdetails();
                                setTrackingInfo(lrtrackingdetailList, lrNo);
                            }
                        } else {
                            cl_tracking.setVisibility(View.GONE);
                            Toast.makeText(PTLTracking.this, "This LR is not related to a Part Truck", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        cl_tracking.setVisibility(View.GONE);
                        Toast.makeText(PTLTracking.this,"No Data Found for the following LR #",Toast.LENGTH_SHORT).show();
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                }

                // A 404 is not successful, so the block above is skipped and this one shows the
                // no-data state. Other error codes change only the booking-number area's
                // visibility.
                if(response.code() == 404) {
                    cl_tracking.setVisibility(View.GONE);
                    Toast.makeText(PTLTracking.this,"No Data Found for the following LR #",Toast.LENGTH_SHORT).show();
                    txt_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Res_Tracking>> call, Throwable t) {
                Toast.makeText(PTLTracking.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter for the given rows. The divider is added
     * only when none exists, because decorations accumulate across calls and repeated lookups
     * would otherwise stack dividers.
     */
    private void setTrackingInfo(List<Lrtrackingdetail> lrtrackingdetailList, String lrNo) {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_ftTracking.setLayoutManager(mLayoutManager);
        mLayoutManager.requestLayout();
        rv_ftTracking.setItemAnimator(new DefaultItemAnimator());
        if (rv_ftTracking.getItemDecorationCount() == 0) {
            rv_ftTracking.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        FTTrackingAdapter ftTrackingAdapter = new FTTrackingAdapter(this, lrtrackingdetailList, lrNo);
        rv_ftTracking.setAdapter(ftTrackingAdapter);
        ftTrackingAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // Matches the app's own home id and opens HomeActivity; any other item is passed to
            // the superclass.
            case R.id.home:
                Intent intent_main = new Intent(PTLTracking.this,HomeActivity.class);
                startActivity(intent_main);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
