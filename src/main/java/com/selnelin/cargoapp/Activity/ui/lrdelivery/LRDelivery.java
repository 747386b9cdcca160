/*
 * Shows the LR delivery list for the stored branch and company, fetched through
 * apiInterface.getDeliveryLrs, and lets the user narrow it by typing in the SearchView or by
 * scanning. Each successful fetch in getrunsheetdetails installs a new DrsDetailAdapter and keeps
 * its Filter, which the query listeners then use to filter locally; clearing the query rebuilds
 * the adapter from mainDeliveryList. A QR scan comes back through onActivityResult, and a barcode
 * scan comes back through SharedPreferences values read in onResume; both submit the scanned value
 * to the SearchView and refetch with scanCriteria. onAttach must run before onCreateView, which
 * uses the toolbar view it finds, and onCreateView sets pref before the later callbacks read it.
 */
package com.selnelin.cargoapp.Activity.ui.lrdelivery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selnelin.cargoapp.Activity.BarcodeScannerActivity;
import com.selnelin.cargoapp.Adapter.DrsDetailAdapter;
import com.selnelin.cargoapp.Models.GetDeliveryLrs;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LRDelivery extends Fragment {

    private static final String TAG = LRDelivery.class.getSimpleName();
    private static final String PREF_NAME = "SharedPref";
    /**
     * Holds the latest server reply, whichever criteria produced it; the adapter is built from
     * this list.
     */
    private List<GetDeliveryLrs> runSheetDetailResponse = new ArrayList<>();
    private View view;
    /**
     * Holds the scanned number read from pref in onResume. setupSearchView resubmits it after each
     * fetch, so it keeps filtering until onResume reads an empty value.
     */
    String bookingNo;

    private AppCompatActivity mActivity;
    ApiInterface apiInterface;
    String companyId, branchid, userName, profileid;

    SharedPreferences pref;
    private SharedPreferences.Editor editor;
    int PRIVATE_MODE = 0;
    Context context;
    TextView txt_toolbarTitle;
    private DrsDetailAdapter drsadapter;
    private ListView listView;
    ProgressDialog progressDialog;
    private TextView txt_no_delivery_list;
    private SearchView mSearchView;
    Filter filter;
    Button btn_addBooking;
    Button btn_scan;
    ArrayList<String> undelques = new ArrayList<>();
    ArrayList<String> undelids = new ArrayList<>();
    boolean checked = false;
    /**
     * Holds "LR No", "QR Code" or "Bar Code". It is sent as the criteria of the next fetch and
     * passed to every adapter built here, so the listing mode and the search mode match.
     */
    String scanCriteria = "LR No";
    /**
     * Keeps the last list fetched under "LR No" criteria, so clearing a search restores the full
     * listing instead of the scan result.
     */
    private List<GetDeliveryLrs> mainDeliveryList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an AppCompatActivity. The toolbar title and add-booking
        // button are views of the activity, not of this fragment's layout.
        mActivity = (AppCompatActivity) context;
        btn_addBooking = (Button) mActivity.findViewById(R.id.btn_add_booking);
        txt_toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        btn_addBooking.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Network callbacks test this for null, so replies that arrive after detach leave the UI
        // alone.
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.getlrdeliverydetails, container, false);
        listView = (ListView) view.findViewById(R.id.listview1);
        mSearchView = (SearchView) view.findViewById(R.id.searchView1);
        txt_no_delivery_list = (TextView) view.findViewById(R.id.txt_no_delivery_list);
        btn_scan = (Button) view.findViewById(R.id.btn_scan_delivery);

        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("LR Delivery");
        apiInterface = ApiClient.get();
        // The four stored ids set here feed every getDeliveryLrs call. A missing key gives "",
        // which is sent to the server unchanged.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        companyId = pref.getString("company_id", "");
        userName = pref.getString("user_Name", "");
        profileid = pref.getString("profileId", "");
        branchid = pref.getString("branch_id", "");
        // A null criteria makes the first load use "LR No" with an empty value, so the reply
        // becomes mainDeliveryList.
        getrunsheetdetails(null, "");

        setOnClickListenerForScan();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.v(TAG, "In onQueryTextSubmit s = " + s);
                if (TextUtils.isEmpty(s)) {
                    Log.v(TAG, "In onQueryTextChange if s = " + s);
                    // An empty query rebuilds the adapter from mainDeliveryList instead of
                    // clearing the filter. For example, after a QR scan lists 1 row, clearing the
                    // box brings back all rows of the last "LR No" fetch.
                    drsadapter = new DrsDetailAdapter(mActivity, (ArrayList<GetDeliveryLrs>) mainDeliveryList, scanCriteria);
                    listView.setAdapter(drsadapter);
                    listView.setTextFilterEnabled(true);
                    // The listeners keep this filter so that later text narrows this restored
                    // list.
                    filter = drsadapter.getFilter();
                } else if (filter != null) {
                    Log.v(TAG, "In onQueryTextChange else s = " + s);
                    // This filters whichever adapter was set last, using the lowercased query. No
                    // adapter is set before the first fetch lists rows.
                    filter.filter(s.toLowerCase());
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.v(TAG, "In onQueryTextChange newText = " + newText);
                if (TextUtils.isEmpty(newText)) {
                    Log.v(TAG, "In onQueryTextChange if newText = " + newText);
                    // Same rebuild as in onQueryTextSubmit, so deleting the text by hand also
                    // restores the base list without pressing submit.
                    drsadapter = new DrsDetailAdapter(mActivity, (ArrayList<GetDeliveryLrs>) mainDeliveryList, scanCriteria);
                    listView.setAdapter(drsadapter);
                    listView.setTextFilterEnabled(true);
                    filter = drsadapter.getFilter();
                } else if (filter != null) {
                    Log.v(TAG, "In onQueryTextChange else newText = " + newText);
                    // The query is lowercased before filtering, the same as in onQueryTextSubmit.
                    filter.filter(newText.toLowerCase());
                }
                return true;
            }
        });
        return view;
    }

    private void setOnClickListenerForScan() {
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] options = {"QR Code", "Barcode", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("Scan");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("QR Code")) {
                            // scanCriteria is set before the scan starts, so it already holds "QR
                            // Code" when the result arrives.
                            scanCriteria = "QR Code";
                            try {
                                // forSupportFragment sends the scan result to this fragment's
                                // onActivityResult, not to the activity's. If setup throws, the
                                // trace is printed and no scan starts.
                                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(LRDelivery.this);
                                integrator.setPrompt("Scan");
                                integrator.setBeepEnabled(true);
                                integrator.setBarcodeImageEnabled(true);
                                integrator.initiateScan();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (options[item].equals("Barcode")) {
                            Intent intent = new Intent(mActivity, BarcodeScannerActivity.class);
                            // The barcode result does not come back through onActivityResult.
                            // onResume reads it from SharedPreferences when this fragment becomes
                            // visible again.
                            intent.putExtra("isFrom", "LRDelivery");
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Utilities.removeSharedPreferencesEachLRDelivery(pref);
        Utilities.removeSharedPreferencesScannedLRNoLRDelivery(pref);

        // Result of the QR code scan started from the scan dialog
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                resultCode, intent);

        if (result != null) {
            String scannedLR = result.getContents();
            Log.v(TAG, "scannedLR = " + scannedLR);
            // getContents is null when the user leaves the scanner without a code, which shows the
            // "Scan Cancelled" toast.
            if (scannedLR != null && (scannedLR == null || scannedLR.isEmpty() == false)) {
                Log.v(TAG, "Scanned ConsignmentNo = " + scannedLR);
                scanCriteria = "QR Code";
                // Submitting the query first filters the current adapter locally. The refetch then
                // replaces that adapter with the server's matches for the scanned value.
                mSearchView.setQuery(scannedLR, true);
                mSearchView.setIconifiedByDefault(false);
                getrunsheetdetails(scanCriteria, scannedLR);
            } else {
                Toast.makeText(mActivity, "Scan Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        txt_toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setText("LR Delivery");
        btn_addBooking = (Button) mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.GONE);
        // These pref keys are read on every resume, so each flag takes effect when this screen
        // returns from the barcode scanner or from another delivery screen.
        String isFromEachLrDelivery = pref.getString("isFromEachLrDelivery", "");
        Log.v(TAG, "In onResume() isFromEachLrDelivery = " + isFromEachLrDelivery);

        String isFromDelivery = pref.getString("isFrom Delivery", "");
        bookingNo = pref.getString("Scanned LRNo Delivery", "");
        String format = pref.getString("Format Delivery", "");
        Log.v(TAG, "In onResume () isFromDelivery = " + isFromDelivery);
        Log.v(TAG, "In onResume () format = " + format);
        if (isFromDelivery.equalsIgnoreCase("BarcodeScannerActivity")) {
            // Only a format equal to "QR_CODE" (ignoring case) selects "QR Code". Any other
            // format, including an empty one, falls to "LR No".
            if (format != null && !format.isEmpty() && format.equalsIgnoreCase("QR_CODE")) {
                if (format.equalsIgnoreCase("QR_CODE")) {
                    scanCriteria = "QR Code";
                } else {
                    scanCriteria = "Bar Code";
                }
            } else {
                scanCriteria = "LR No";
            }

            Log.v(TAG, "In onResume () bookingNo = " + bookingNo);
            // An empty scanned number skips the fetch, so the list stays as it was before the
            // scanner opened.
            if (bookingNo != null && !bookingNo.isEmpty()) {
                mSearchView.setQuery(bookingNo, true);
                mSearchView.setIconifiedByDefault(false);
                getrunsheetdetails(scanCriteria, bookingNo);
            }
        }
        // This check is separate from the barcode check above. If both flags are set, two fetches
        // are issued in turn: the scan lookup, then the full listing.
        if (isFromEachLrDelivery.equalsIgnoreCase("EachLrDelivery")) {
            mSearchView.setQuery("", true);
            mSearchView.setIconifiedByDefault(true);
            // Reloads the unfiltered listing and resets scanCriteria to "LR No", so the reply also
            // becomes mainDeliveryList again.
            getrunsheetdetails(null, "");
        }
    }

    private void getrunsheetdetails(String criteria, String value) {
        // A null criteria also resets scanCriteria, which the response handler reads to decide
        // whether the reply becomes mainDeliveryList.
        if (criteria == null) {
            scanCriteria = "LR No";
            criteria = "LR No";
        }
        apiInterface.getDeliveryLrs(branchid, companyId, criteria, value).enqueue(new Callback<List<GetDeliveryLrs>>() {
            @Override
            public void onResponse(Call<List<GetDeliveryLrs>> call, Response<List<GetDeliveryLrs>> response) {
                // The reply can arrive after onDetach has nulled mActivity.
                if (mActivity == null) return;
                if (response.isSuccessful()) {
                    runSheetDetailResponse = response.body();
                    if (runSheetDetailResponse != null) {
                        // An empty list, or a first row whose LR number is "No data found", counts
                        // as no results. The list is hidden and the no-LRs message is shown, and
                        // the previous adapter and filter stay in place.
                        if (runSheetDetailResponse.isEmpty()
                                || runSheetDetailResponse.get(0).getLRNo().equalsIgnoreCase("No data found")) {
                            listView.setVisibility(View.GONE);
                            txt_no_delivery_list.setVisibility(View.VISIBLE);
                            if (mActivity != null && mActivity.isFinishing() == false) {
                                txt_no_delivery_list.setText(mActivity.getResources().getString(R.string.no_lrs));
                            }
                        } else {
                            txt_no_delivery_list.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Only the unfiltered LR No listing becomes the base list for clearing searches
                            if (scanCriteria.equalsIgnoreCase("LR No")) {
                                mainDeliveryList = runSheetDetailResponse;
                            }
                            // A new adapter and filter replace the old ones on each successful
                            // fetch. The search listeners always use the filter kept from the
                            // newest adapter.
                            drsadapter = new DrsDetailAdapter(mActivity, (ArrayList<GetDeliveryLrs>) runSheetDetailResponse, scanCriteria);
                            listView.setAdapter(drsadapter);

                            listView.setTextFilterEnabled(true);
                            filter = drsadapter.getFilter();

                            // Called after the adapter is set, so resubmitting bookingNo filters
                            // the new rows and not the replaced ones.
                            setupSearchView();
                        }
                    }
                } else {
                    // Any non-2xx reply only shows a toast, and the list keeps its previous
                    // contents.
                    Toast.makeText(mActivity, "Something Went wrong try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<GetDeliveryLrs>> call, Throwable t) {
                if (mActivity == null) return;
                System.out.println("failed message" + t.getMessage());
                // Network or parsing failures are shown with the exception message.
                Toast.makeText(mActivity, "Failed Message" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupSearchView() {
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setQueryHint("Search by Name, LRNo or Phone number");
        Log.v(TAG, "In setupSearchView() bookingNo = " + bookingNo);
        // Resubmitting the query sends it to the query listeners, which filter the adapter just
        // installed.
        if (bookingNo != null && !bookingNo.isEmpty()) {
            mSearchView.setQuery(bookingNo, true);
            mSearchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        Log.v(TAG, "In onDestroyView()");
        // pref was set in onCreateView, so it is present whenever a view existed to be destroyed.
        Utilities.removeSharedPreferencesScannedLRNoLRDelivery(pref);
    }
}
