/*
 * Lists LR bookings for a date range or one LR number, and prints barcode labels for a booking
 * over a paired Bluetooth printer. onAttach takes over the host activity's toolbar title and add
 * button. onCreateView reads the company and branch ids from shared preferences, wires the views
 * and fires one search at once; the results fill a RecyclerView whose adapter calls back into
 * onMethodCallback. That callback fetches the LR's barcode list, then checks Bluetooth and the
 * saved printer: it either starts BluetoothDataService or asks the user to enable Bluetooth or
 * pick a device. onActivityResult retries through printLrNo when either request returns OK.
 */
package com.selnelin.cargoapp.Activity.ui.lrbookings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Activity.DeviceListActivity;
import com.selnelin.cargoapp.Activity.LrBooking;
import com.selnelin.cargoapp.Adapter.LRBookingsAdapter;
import com.selnelin.cargoapp.Models.BarCodeResponse;
import com.selnelin.cargoapp.Models.Res_LRBookings;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;
import com.selnelin.cargoapp.service.BluetoothDataService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LRBookings extends Fragment implements LRBookingsAdapter.AdapterCallback {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a
     * device-pick result from a Bluetooth-enable result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final String TAG = LRBookings.class.getSimpleName();
    private AppCompatActivity mActivity;
    Toolbar toolbar;
    TextView txt_toolbarTitle;
    private SharedPreferences pref;
    TextView txt_fromDate;
    TextView txt_toDate;
    EditText edt_bookingNo;
    Button btn_search;
    Button btn_addBooking;
    String companyId;
    String branchId;
    RecyclerView rv_lrBookings;
    Context context;
    TextView txt_lrNoHeading;
    Button btn_toolbar;
    /**
     * File name and mode of the shared preferences that hold company_id, branch_id and the saved
     * printer name and address.
     */
    private static final String PREF_NAME = "SharedPref";
    private int PRIVATE_MODE = 0;
    private ApiInterface apiInterface;
    /**
     * Sent unchanged with every booking search as the last argument of getLRBookings.
     */
    String scanCriteria = "LR No";
    /**
     * Time of the last accepted search tap in elapsedRealtime milliseconds, used by the one-second
     * debounce.
     */
    private long mLastClickTime = 0;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothDevice mBluetoothDevice;
    /**
     * Saved printer name and address, reloaded from preferences before each print attempt.
     */
    String mPrinter;
    String mPrinterAddress;
    // The LR whose print was asked for, printed once Bluetooth is on or a printer is picked.
    String printLrNo;

    /**
     * Barcode rows from the last successful barcode reply; they are handed to BluetoothDataService
     * as a parcelable list.
     */
    ArrayList<BarCodeResponse> lrList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an AppCompatActivity, or this cast throws. Its layout must already
        // contain toolbar_title and btn_add_booking, because they are looked up and changed right
        // here.
        mActivity = (AppCompatActivity) context;
        toolbar = mActivity.findViewById(R.id.toolbar);
        txt_toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("LR");
        btn_addBooking = (Button) mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.VISIBLE);
        btn_addBooking.setText("LR");
        btn_addBooking.setAllCaps(false);
        setOnClickListenerForAddBookingBtn();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Repeats the toolbar setup from onAttach on every resume. The click listener set in
        // onAttach stays on the button, because the same view is found again.
        txt_toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setVisibility(View.VISIBLE);;
        txt_toolbarTitle.setText("LR");
        btn_addBooking = (Button) mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.VISIBLE);
        btn_addBooking.setText("LR");
        btn_addBooking.setAllCaps(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Network callbacks below check this null so they skip toasts once the fragment has left
        // its activity.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ftbookings, container, false);
        apiInterface = ApiClient.get();
        // A missing company_id or branch_id reads as an empty string and is still sent to the API
        // as is.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        companyId = pref.getString("company_id", "");
        branchId = pref.getString("branch_id", "");
        setViewsFromLayout(root);
        return root;
    }


    private void setViewsFromLayout(View root) {

        toolbar = root.findViewById(R.id.toolbar);
        txt_lrNoHeading = root.findViewById(R.id.txt_booking_no);
        btn_search = root.findViewById(R.id.btn_search);
        // Reassigns btn_addBooking from the fragment's own layout. onResume looks it up in the
        // activity again.
        btn_addBooking = root.findViewById(R.id.btn_add_booking);
        rv_lrBookings = root.findViewById(R.id.rv_ftbookings);
        edt_bookingNo = root.findViewById(R.id.edt_booking_no);
        txt_fromDate = root.findViewById(R.id.txt_from_date);
        txt_toDate = root.findViewById(R.id.txt_to_date);

        // The shared booking layout's heading and hint are relabelled for LR search.
        txt_lrNoHeading.setText(getResources().getString(R.string.search));
        edt_bookingNo.setHint("LR #");
        edt_bookingNo.setHintTextColor(getResources().getColor(R.color.colorGrey));

        setOnClickListenerForFromDate();
        setOnClickListenerForToDate();

        // The date fields start with the values from the Utilities helpers, so the first automatic
        // search covers that range.
        String fromDate = Utilities.getPreviousDate();
        String toDate = Utilities.getCurrentDate();

        txt_fromDate.setText(fromDate);
        txt_toDate.setText(toDate);

        String str_fromDate = txt_fromDate.getText().toString();
        String str_toDate = txt_toDate.getText().toString();
        String str_bookingId = edt_bookingNo.getText().toString();
        Log.v(TAG, "In setViewsFromLayout() str_fromDate = " + str_fromDate);
        Log.v(TAG, "In setViewsFromLayout() str_toDate = " + str_toDate);
        Log.v(TAG, "In setViewsFromLayout() str_bookingId = " + str_bookingId);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String currentDate = Utilities.getCurrentDate();
                String str_fromDate = txt_fromDate.getText().toString();
                String str_toDate = txt_toDate.getText().toString();
                String str_bookingId = edt_bookingNo.getText().toString();
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_fromDate = " + str_fromDate);
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_toDate = " + str_toDate);
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_bookingId = " + str_bookingId);
                if (str_bookingId.isEmpty()) {
                    str_bookingId = "";
                }
                Log.v(TAG, "str_bookingId = " + str_bookingId);
                // Net effect: the typed LR number and both date texts are passed as they are,
                // empty or not. Empty fields are not filled with defaults here.
                if (!str_bookingId.isEmpty()) {

                    if (str_fromDate.isEmpty()) {
                        str_fromDate = "";
                    }

                    if (str_toDate.isEmpty()) {
                        str_toDate = "";
                    }
                } else if (!str_fromDate.isEmpty() && !str_toDate.isEmpty()) {
                    if (str_bookingId.isEmpty()) {
                        str_bookingId = "";
                    }
                }
                getLRBookings(str_fromDate, str_toDate, str_bookingId);
            }
        });

        // Runs the listener above once, so the list loads as soon as the view is built.
        btn_search.performClick();

    }

    private void setOnClickListenerForAddBookingBtn() {
        btn_addBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the LrBooking screen. The list is not refreshed when the user returns;
                // that needs another search.
                Intent goToAddLRBooking = new Intent(mActivity, LrBooking.class);
                mActivity.startActivity(goToAddLRBooking);
            }
        });
    }

    /**
     * Like the inline listener, but when an LR number is given and a date is empty, that date
     * becomes Utilities.getCurrentDate(). It has no debounce.
     */
    private void setOnClickListenerForSearchBtn() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = Utilities.getCurrentDate();
                String str_fromDate = txt_fromDate.getText().toString();
                String str_toDate = txt_toDate.getText().toString();
                String str_bookingId = edt_bookingNo.getText().toString();
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_fromDate = " + str_fromDate);
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_toDate = " + str_toDate);
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_bookingId = " + str_bookingId);
                if (str_bookingId.isEmpty()) {
                    str_bookingId = "";
                }
                Log.v(TAG, "str_bookingId = " + str_bookingId);
                if (!str_bookingId.isEmpty()) {

                    if (str_fromDate.isEmpty()) {
                        str_fromDate = currentDate;
                    }

                    if (str_toDate.isEmpty()) {
                        str_toDate = currentDate;
                    }
                } else if (!str_fromDate.isEmpty() && !str_toDate.isEmpty()) {
                    if (str_bookingId.isEmpty()) {
                        str_bookingId = "";
                    }
                }
                getLRBookings(str_fromDate, str_toDate, str_bookingId);
            }
        });
    }


    private void setOnClickListenerForToDate() {
        txt_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDatePickerDialogForToDate();
            }
        });
    }

    private void setDatePickerDialogForToDate() {
        // The picker opens on today's date, not on the date already shown in the field.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months start at zero, hence the +1. For example, selectedMonth 2 and
                // selectedDay 5 give "3/5/" followed by the year, with no zero padding.
                String date = selectedMonth + 1 + "/" + selectedDay + "/" + selectedYear;
                txt_toDate.setText(date);
                Log.v(TAG, "date = " + date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void setOnClickListenerForFromDate() {
        txt_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDatePickerDialogForFromDate();
            }
        });
    }

    private void setDatePickerDialogForFromDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                String date = selectedMonth + 1 + "/" + selectedDay + "/" + selectedYear;
                // Same month-day-year text as the to-date picker. The trim has no effect on this
                // text, since it has no spaces.
                txt_fromDate.setText("" + date.trim());
                Log.v(TAG, "date = " + date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void getLRBookings(String str_fromDate, String str_toDate, String str_bookingId) {
        Log.v(TAG, "str_fromDate = " + str_fromDate + ", str_toDate = " + str_toDate + ",str_bookingId = " + str_bookingId);
        // Argument order matters for the API call: from, to, branch, LR number, company, scan
        // criteria. The reply is delivered asynchronously through the callback below.
        Call<List<Res_LRBookings>> call = apiInterface.getLRBookings(str_fromDate, str_toDate, branchId, str_bookingId, companyId, scanCriteria);
        call.enqueue(new Callback<List<Res_LRBookings>>() {
            @Override
            public void onResponse(Call<List<Res_LRBookings>> call, Response<List<Res_LRBookings>> response) {
                // The error path runs only for non-2xx replies. A 404 means no bookings and hides
                // the list; other codes are only logged.
                if (!response.isSuccessful() && response.code() != 200) {
                    if (response.code() == 404) {
                        rv_lrBookings.setVisibility(View.GONE);
                        if (mActivity != null && !mActivity.isFinishing()) {
                            Toast.makeText(mActivity, getResources().getString(R.string.no_lr_bookings), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.v(TAG, "response null");
                    }
                    return;
                }

                // A null body or an empty list leaves the RecyclerView showing whatever the
                // previous search put there.
                List<Res_LRBookings> list = response.body();
                if (list != null) {
                    if (list.size() > 0) {
                        rv_lrBookings.setVisibility(View.VISIBLE);
                        setLRBookings(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Res_LRBookings>> call, Throwable t) {
                rv_lrBookings.setVisibility(View.GONE);
                if (mActivity != null && !mActivity.isFinishing()) {
                    Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setLRBookings(List<Res_LRBookings> list) {
        // Each result set gets a new layout manager and adapter, replacing the old ones. The
        // adapter gets this fragment as its callback for print requests.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        rv_lrBookings.setLayoutManager(mLayoutManager);
        mLayoutManager.requestLayout();

        LRBookingsAdapter lrBookingsAdapter = new LRBookingsAdapter(mActivity, list,this);
        rv_lrBookings.setAdapter(lrBookingsAdapter);
        lrBookingsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home is consumed here. add_booking shows a toast and then falls through to default, so
        // the superclass also sees it.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                return true;

            case R.id.add_booking:
                Toast.makeText(mActivity, "Notification", Toast.LENGTH_SHORT).show();
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMethodCallback(String str_lrNo) {

        // Stored so onActivityResult can retry the same LR after Bluetooth is enabled or a printer
        // is picked.
        printLrNo = str_lrNo;
        getLRNosToPrintForBarode(str_lrNo);

    }

    /**
     * Bluetooth turned on, or a printer picked in DeviceListActivity: the print of the LR that was
     * asked for goes on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a refused enable request or a cancelled device
        // list, drops the pending print.
        if ((requestCode == REQUEST_ENABLE_BT || requestCode == REQUEST_CONNECT_DEVICE) && resultCode == Activity.RESULT_OK) {
            getLRNosToPrintForBarode(printLrNo);
        }
    }

    private void getLRNosToPrintForBarode(String str_lrNo) {

        // Fetches the rows to print for this LR, using the company id from preferences.
        Call<List<BarCodeResponse>> barcodeCall = apiInterface.getLRNosToPrintForBarCode(companyId,str_lrNo);
        barcodeCall.enqueue(new Callback<List<BarCodeResponse>>() {
            @Override
            public void onResponse(Call<List<BarCodeResponse>> call, Response<List<BarCodeResponse>> response) {
                // The reply can arrive after onDetach has nulled mActivity.
                if (mActivity == null) return;
                if (response.isSuccessful()) {
                    // putParcelableArrayList below needs an ArrayList, so the cast relies on the
                    // converter returning one for the list body.
                    lrList = (ArrayList<BarCodeResponse>) response.body();
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // A null default adapter means the device reports no Bluetooth hardware. Only
                    // a toast is shown and nothing is printed.
                    if (mBluetoothAdapter == null) {
                        Toast.makeText(mActivity, "Please turn the bluetooth ON!", Toast.LENGTH_SHORT).show();
                    } else if (!mBluetoothAdapter.isEnabled()) {
                        // The user is asked to turn Bluetooth on; the answer returns under
                        // REQUEST_ENABLE_BT to onActivityResult, which prints on.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {

                        // Both values are null until a printer has been saved under these keys. In
                        // that case the check below fails and the device list opens.
                        mPrinter = pref.getString("DeviceName", null);
                        mPrinterAddress = pref.getString("DeviceAddress", null);

                        // The match is by name only (see checkIfDeviceIsInPairedDevices). The
                        // saved address is then used to get the device itself.
                        if (checkIfDeviceIsInPairedDevices( mPrinter, mPrinterAddress)) {

                            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mPrinterAddress);

                            // The service receives the target device as "data" and the barcode
                            // rows as "list". The printing itself happens inside
                            // BluetoothDataService.
                            Intent mService = new Intent(mActivity, BluetoothDataService.class);
                            Bundle extras = new Bundle();
                            extras.putParcelable("data", mBluetoothDevice);
                            extras.putParcelableArrayList("list", lrList);
                            mService.putExtras(extras);
                            mActivity.startService(mService);

                            // The dialog blocks input and is closed by a timer after 5000 ms,
                            // whether or not the service has finished.
                            final ProgressDialog progressDialog = new ProgressDialog(mActivity);
                            progressDialog.setMessage("Print in progress...");
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // Timer runs its task on its own background thread, not on the main
                            // thread.
                            Timer timer = new Timer();

                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            };
                            timer.schedule(task, 5000);

                        } else {

                            // The device list is only logged here. The user then picks a printer
                            // in DeviceListActivity, whose result comes back under
                            // REQUEST_CONNECT_DEVICE to onActivityResult, which prints on.
                            ListPairedDevices();
                            Intent connectIntent = new Intent(mActivity, DeviceListActivity.class);
                            startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);

                        }

                    }
                }
            }
            @Override
            public void onFailure(Call<List<BarCodeResponse>> call, Throwable t) {
                // A failed call shows a toast only while the fragment is still attached.
                if (mActivity != null) {
                    Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true only when both saved values are non-null and some bonded device's name equals
     * mPrinter, ignoring case. The address is not compared. An empty bonded set, or either saved
     * value null, gives false.
     */
    private boolean checkIfDeviceIsInPairedDevices(String mPrinter, String mPrinterAddress) {

        if (mPrinter != null && mPrinterAddress != null) {
            // getBondedDevices lists the devices already paired with this phone.
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    Log.v("TAG", "PairedDevices: " + device.getName() + "  " + device.getAddress());
                    if (mPrinter.equalsIgnoreCase(device.getName())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Writes each bonded device's name and address to the log and changes no state.
     */
    private void ListPairedDevices() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                Log.v("TAG", "PairedDevices: " + device.getName() + "  " + device.getAddress());
            }
        }
    }

}
