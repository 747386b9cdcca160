/*
 * Lists full-truck LR bookings for a date range or an LR number, and opens a screen for adding a
 * new booking. When the view is created it reads the company and branch IDs from shared
 * preferences, clears the stored full-truck data, fills the from/to fields with the previous and
 * current dates, and runs one search straight away. Each search sends an asynchronous Retrofit
 * request, and the callback either shows the results in the RecyclerView or hides it and shows a
 * toast. The toolbar title and the add button belong to the host activity, so they are looked up
 * again in onAttach and onResume.
 */
package com.selnelin.cargoapp.Activity.ui.ftbookings;

import android.app.DatePickerDialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Adapter.FTBookingsAdapter;
import com.selnelin.cargoapp.Fragments.FTBookingFragment;
import com.selnelin.cargoapp.Models.Res_FTBookings;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FTBookings extends Fragment {
    /**
     * Tag used for every log line written here.
     */
    private static final String TAG = FTBookings.class.getSimpleName();
    Context context;
    private ApiInterface apiInterface;
    private SharedPreferences pref;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file is private to the app.
     */
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";
    String companyId, branchId;

    private AppCompatActivity mActivity;
    Toolbar toolbar;
    TextView txt_toolbarTitle, txt_fromDate, txt_toDate, txt_lrNoHeading;
    EditText edt_bookingNo;
    Button btn_search,btn_addBooking;
    RecyclerView rv_ftBookings;
    /**
     * Sent as the last argument of every search request, and no code here changes it.
     */
    String scanCriteria = "LR No";

    public FTBookings() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // The host must be an AppCompatActivity or this cast throws; the toolbar and button come
        // from the activity's layout, not from this fragment's view.
        mActivity = (AppCompatActivity) context;
        toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        txt_toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        btn_addBooking = (Button) mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Done again on each resume, so the title and button are restored when this fragment
        // returns to the foreground, for example after Back pops the add-booking screen.
        txt_toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("FTL LR");

        btn_addBooking = (Button) mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The network callbacks test mActivity for null before showing a toast, so a reply that
        // arrives after detach shows no toast.
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ftbookings, container, false);

        // Relies on onAttach having already set mActivity. Missing IDs are read as empty strings
        // and sent to the server as they are.
        apiInterface = ApiClient.get();
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        companyId = pref.getString("company_id", "");
        branchId = pref.getString("branch_id", "");
        // Runs each time the view is built, before the first search is sent.
        Utilities.removeSharedPreferencesDataForFullTruck(pref);

        setViewsFromLayout(view);

        return view;
    }


    private void setViewsFromLayout(View view) {
        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("FTL LR");  // Change Toolbar Title

        txt_lrNoHeading  = view.findViewById(R.id.txt_booking_no);
        btn_addBooking.setVisibility(View.VISIBLE);
        btn_search       = view.findViewById(R.id.btn_search);
        rv_ftBookings    = view.findViewById(R.id.rv_ftbookings);
        edt_bookingNo    = view.findViewById(R.id.edt_booking_no);
        txt_fromDate     = view.findViewById(R.id.txt_from_date);
        txt_toDate       = view.findViewById(R.id.txt_to_date);

        txt_lrNoHeading.setText(getResources().getString(R.string.search));
        edt_bookingNo.setHint("LR #");
        edt_bookingNo.setHintTextColor(getResources().getColor(R.color.colorGrey));
        btn_addBooking.setText("LR");
        btn_addBooking.setAllCaps(false);

        String currDate = "", previousDate = "";
        previousDate = Utilities.getPreviousDate();
        currDate = Utilities.getCurrentDate();
        txt_fromDate.setText(previousDate);
        txt_toDate.setText(currDate);

        // The listener has to be attached before performClick, or the first search would not run.
        // Because mLastClickTime starts at 0 and elapsedRealtime counts from boot, this first
        // click gets past the 1000 ms check and loads the default range.
        setOnClickListenerForSearchBtn();
        btn_search.performClick();
        setOnClickListenerForFromDate();
        setOnClickListenerForToDate();
        setOnClickListenerForAddBooking();


    }

    /**
     * Per-instance time of the last accepted search tap, shared by the programmatic first click
     * and user taps.
     */
    private long mLastClickTime = 0;
    private void setOnClickListenerForSearchBtn() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                // The time is recorded before the request goes out. A tap within one second is
                // dropped, while a later tap sends a new request even if the earlier one is still
                // pending, and whichever reply arrives last fills the list.
                mLastClickTime = SystemClock.elapsedRealtime();
                String fromDate, toDate;
                final String currDate = Utilities.getCurrentDate();

                fromDate = txt_fromDate.getText().toString();
                toDate = txt_toDate.getText().toString();
                String str_bookingId = edt_bookingNo.getText().toString();

                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_fromDate = " + fromDate);
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_toDate = " + toDate);
                Log.v(TAG, "In setOnClickListenerForSearchBtn() str_bookingId = " + str_bookingId);

                // The branches below leave every value as it was read, so the dates and the LR
                // number are sent exactly as the fields show them, empty or not.
                if (str_bookingId.isEmpty()) {
                    str_bookingId = "";
                }
                Log.v(TAG, "str_bookingId = " + str_bookingId);

                if(!str_bookingId.isEmpty()) {
                    if(fromDate.isEmpty()) {
                        fromDate = "";
                    }
                    if(toDate.isEmpty()) {

                        toDate = "";
                    }
                } else {
                    if(!fromDate.isEmpty() && !toDate.isEmpty()) {
                        if (str_bookingId.isEmpty()) {
                            str_bookingId = "";
                        }
                    }
                }
                getFTBookings(fromDate, toDate, str_bookingId);
            }
        });
    }

    private void setOnClickListenerForAddBooking() {
        btn_addBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new FTBookingFragment in load_fragment and adds it to the back
                // stack, so Back returns to this list. The one-second tap guard does not apply
                // here.
                FTBookingFragment addBookingFragment = new FTBookingFragment();
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.load_fragment, addBookingFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    private void setOnClickListenerForToDate() {
        txt_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatePickerDialog(txt_toDate);
            }
        });
    }

    private void setOnClickListenerForFromDate() {
        txt_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatePickerDialog(txt_fromDate);
            }
        });
    }

    private void setDatePickerDialog(final TextView txt_date) {
        // The dialog always opens on today's date, whatever the field already shows.
        Calendar c = Calendar.getInstance();
        int mYear, mMonth, mDay;

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from 0, so 1 is added: monthOfYear 2 with
                        // dayOfMonth 5 gives "3/5/" followed by the year, with no zero padding.
                        String month = String.valueOf(monthOfYear + 1);
                        String day = String.valueOf(dayOfMonth);
                        String date = month + "/" + day + "/" + year;

                        txt_date.setText(date);

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    private void getFTBookings(String str_fromDate, String str_toDate, String str_Lrno) {
        // The argument order must match the parameter order declared in
        // ApiInterface.getFTBookings: company, LR number, branch, from date, to date, criteria.
        apiInterface.getFTBookings(companyId, str_Lrno, branchId, str_fromDate, str_toDate, scanCriteria)
                .enqueue(new Callback<List<Res_FTBookings>>() {
                    @Override
                    public void onResponse(Call<List<Res_FTBookings>> call, Response<List<Res_FTBookings>> response) {

                        // For a non-2xx reply, a 404 means no bookings, so the list is hidden and
                        // a toast is shown. Any other code is only logged, and the list keeps its
                        // previous rows.
                        if (!response.isSuccessful() && response.code() != 200) {
                            if (response.code() == 404) {
                                rv_ftBookings.setVisibility(View.GONE);
                                if (mActivity != null && !mActivity.isFinishing())
                                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.no_lr_bookings), Toast.LENGTH_SHORT).show();
                            } else {
                                Log.v(TAG, "response null");
                            }
                        } else {
                            // A 2xx reply with a null or empty body changes nothing on screen.
                            final List<Res_FTBookings> res_ftBookingsList = response.body();

                            if(res_ftBookingsList != null && res_ftBookingsList.size() > 0) {
                                // The server reports "no rows" in the first element: an lrno that
                                // is null or equal to "No Data", ignoring case. Only element 0 is
                                // checked.
                                String errorMsg = res_ftBookingsList.get(0).getLrno();
                                if(errorMsg == null || errorMsg.equalsIgnoreCase("No Data")) {
                                    rv_ftBookings.setVisibility(View.GONE);
                                    if (mActivity != null && !mActivity.isFinishing())
                                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.no_lr_bookings), Toast.LENGTH_SHORT).show();
                                } else {
                                    rv_ftBookings.setVisibility(View.VISIBLE);
                                    setFTBookings(res_ftBookingsList);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Res_FTBookings>> call, Throwable t) {
                        // The earlier results are hidden, so they are not taken for this search's.
                        rv_ftBookings.setVisibility(View.GONE);
                        if (mActivity != null && !mActivity.isFinishing())
                            Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void setFTBookings(List<Res_FTBookings> res_ftBookingsList) {
        // A new layout manager and adapter are built for every result, so the whole list is
        // replaced and scrolling starts again at the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rv_ftBookings.setLayoutManager(layoutManager);
        layoutManager.requestLayout();

        FTBookingsAdapter ftBookingsAdapter = new FTBookingsAdapter(mActivity, res_ftBookingsList);
        rv_ftBookings.setAdapter(ftBookingsAdapter);
        ftBookingsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The add_booking item only shows a toast, and home is marked as handled without any
        // further action.
        switch (item.getItemId()) {
            case R.id.add_booking:
                Toast.makeText(mActivity, "Notification", Toast.LENGTH_SHORT).show();
                break;
            case android.R.id.home:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the content of nav_host_fragment and adds it to the back stack. Returns true only
     * when a transaction was committed, and false for a null fragment.
     */
    private boolean loadFragment(Fragment fragment, String fragTag, boolean addToBackStack, boolean replaceTopBackStackItem) {
        //switching fragment
        boolean val = false;
        FragmentManager fm = mActivity.getSupportFragmentManager();

        if (fragment != null) {
            fm.beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment)
                    .addToBackStack(null)
                    .commit();
            val = true;
        }
        return val;
    }
}
