/*
 * Shows one booked LR read-only: on view creation and again on every resume it reads a company id
 * and LR number from shared preferences, asks the API for that booking asynchronously, and copies
 * the reply into text views and string fields. The consignor and consignee views open dialogs
 * filled from those stored strings, so they show data only after a reply has arrived. The next
 * control selects the host's second tab and stacks ViewArticleFragment over this one. The host
 * must be an AppCompatActivity that holds the tab layout and content frame.
 */
package com.selnelin.cargoapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.selnelin.cargoapp.Models.BookedLRDetails;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewLRFragment extends Fragment {

    /**
     * To get all details of booked LR
     */

    private static final String TAG = ViewLRFragment.class.getSimpleName();
    /**
     * Set in onAttach and cleared in onDetach; the network failure callback checks it for null
     * because the reply can arrive after the fragment has detached.
     */
    private AppCompatActivity mActivity;
    private static final String PREF_NAME = "SharedPref";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file is private to the app.
     */
    private int PRIVATE_MODE = 0;
    Context context;
    MyTextView btn_next;
    /**
     * Hold the values from the most recent successful reply; they stay null until then, and the
     * consignor and consignee dialogs read them when opened.
     */
    String str_bookedLRNo, str_companyId, str_modeOfBooking, str_entryType, str_manualNo, str_lrType, str_tariffCriteria, str_lrNo, str_destination;
    String str_tbb, str_consignor, str_consignorGSTIN, str_consignorAddress, str_consignorMobile, str_consignee, str_consigneeGSTIN, str_consigneeAddress, str_consigneeMobile, str_lrDate;
    TextView txt_modeOfBooking, txt_entryType, txt_manualNo, txt_lrType, txt_tariffCriteria, txt_lrNo, txt_destination, txt_tbb, txt_consignor, txt_consignee, txt_lrDate;
    LinearLayout manualLr_layout;
    private ProgressDialog progressDialog;
    private ApiInterface apiInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_lr, container, false);

        apiInterface = ApiClient.get();
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        // Missing keys give empty strings, which are sent to the API unchanged.
        str_companyId = pref.getString("company_id", "");
        str_bookedLRNo = pref.getString("LRNO", "");

        Log.v(TAG, "str_bookedLRNo = " + str_bookedLRNo);

        txt_modeOfBooking = (TextView) view.findViewById(R.id.txt_mode_of_booking_view_booking);
        txt_lrDate = (TextView) view.findViewById(R.id.bookingDate_view_booking);
        txt_entryType = (TextView) view.findViewById(R.id.txt_entry_type_view_booking);
        manualLr_layout = (LinearLayout) view.findViewById(R.id.manualLr_layout);
        txt_manualNo = (TextView) view.findViewById(R.id.txt_manual_lr_view_booking);
        txt_lrType = (TextView) view.findViewById(R.id.txt_lr_type_view_booking);
        txt_tariffCriteria = (TextView) view.findViewById(R.id.txt_tariff_criteria_view_booking);
        txt_lrNo = (TextView) view.findViewById(R.id.txt_lr_no_view_booking);
        txt_destination = (TextView) view.findViewById(R.id.txt_destination_view_booking);
        txt_tbb = (TextView) view.findViewById(R.id.txt_tbb_view_booking);
        txt_consignor = (TextView) view.findViewById(R.id.consignor_view_booking);
        txt_consignee = (TextView) view.findViewById(R.id.consignee_view_booking);
        btn_next = (MyTextView) view.findViewById(R.id.next_view_booking);

        // The request is asynchronous, so the listener setup below runs before any data arrives.
        // Because onResume also runs after this method, the first display sends the request twice.
        getLRBBookingDetails();
        setConsignor();
        setConsignee();
        setOnClickListenerForNextBtn();

        return view;
    }

    private void setOnClickListenerForNextBtn() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity layout must contain a TabLayout with this id and at least two tabs;
                // index 1 is the second tab.
                TabLayout tabLayout = (TabLayout) mActivity.findViewById(R.id.tabLayout);
                tabLayout.getTabAt(1).select();
                Fragment fragment = new ViewArticleFragment();
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                // add keeps this fragment beneath the new one instead of replacing it, and the
                // back stack entry lets Back remove the article fragment and show this view again.
                fragmentTransaction.add(R.id.contentFrame, fragment, "").addToBackStack(fragment.toString()).commit();
            }
        });
    }

    private void setConsignor() {
        txt_consignor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not cancelable, so tapping outside or pressing Back does not close
                // it; only the dismiss image does.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                View v = mActivity.getLayoutInflater().inflate(R.layout.consignor_dialog, null);
                builder.setView(v);
                builder.setCancelable(false);

                final EditText gstEdit = (EditText) v.findViewById(R.id.consignorGST);
                final EditText nameEdit = (EditText) v.findViewById(R.id.consignor);
                final EditText mobileEdit = (EditText) v.findViewById(R.id.consignorMob);
                final EditText addressEdit = (EditText) v.findViewById(R.id.consignorAdd);

                // Before the first reply these fields are null and the inputs stay empty.
                if (str_consignorGSTIN != null) {
                    gstEdit.setText(str_consignorGSTIN);
                }

                if (str_consignor != null) {
                    nameEdit.setText(str_consignor);
                }
                if (str_consignorMobile != null) {
                    mobileEdit.setText(str_consignorMobile);
                }
                if (str_consignorAddress != null) {
                    addressEdit.setText(str_consignorAddress);
                }

                // With Done hidden, the inputs act as a display; nothing in this class reads the
                // edited text back.
                Button done = (Button) v.findViewById(R.id.consignorDone);
                done.setVisibility(View.GONE);

                ImageView dismiss = (ImageView) v.findViewById(R.id.consignorDismiss);
                builder.create();
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    private void setConsignee() {
        txt_consignee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                View v = mActivity.getLayoutInflater().inflate(R.layout.consignee_dialog, null);
                builder.setView(v);
                builder.setCancelable(false);
                final EditText gstEdit = (EditText) v.findViewById(R.id.consigneeGST);
                final EditText nameEdit = (EditText) v.findViewById(R.id.consignee);
                final EditText mobileEdit = (EditText) v.findViewById(R.id.consigneeMob);
                final EditText addressEdit = (EditText) v.findViewById(R.id.consigneeAdd);
                ImageView dismiss = (ImageView) v.findViewById(R.id.consigneeDismiss);

                Button done = (Button) v.findViewById(R.id.consigneeDone);
                done.setVisibility(View.GONE);
                // Unlike the consignor dialog, this one is shown before its inputs are filled;
                // setText on the visible inputs still updates them.
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                if (str_consigneeGSTIN != null) {
                    gstEdit.setText(str_consigneeGSTIN);
                }
                if (str_consignee != null) {
                    nameEdit.setText(str_consignee);
                }
                if (str_consigneeMobile != null) {
                    mobileEdit.setText(str_consigneeMobile);
                }
                if (str_consigneeAddress != null) {
                    addressEdit.setText(str_consigneeAddress);
                }

                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches the booking again on each resume so edits made on other screens show up. Calling
     * setOnClickListener again replaces the earlier listener rather than adding a second one.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLRBBookingDetails();
        setConsignor();
        setConsignee();
    }

    private void getLRBBookingDetails() {

        // Retrofit delivers these callbacks on the main thread, so views can be set directly. A
        // non-2xx status or an empty body is only logged, and the views keep whatever they showed
        // before.
        apiInterface.getBookedLrDetails(str_bookedLRNo, str_companyId).enqueue(new Callback<BookedLRDetails>() {
            @Override
            public void onResponse(Call<BookedLRDetails> call, Response<BookedLRDetails> response) {
                if (response.isSuccessful()) {

                    BookedLRDetails bookedLRDetails = response.body();

                    if (bookedLRDetails != null) {

                        setDataToViews(bookedLRDetails);

                    } else {
                        Log.v(TAG, "response.body() null");
                    }

                } else {
                    Log.v(TAG, "response failed");
                }
            }

            @Override
            public void onFailure(Call<BookedLRDetails> call, Throwable t) {
                // Every failure, not only a lost connection, shows the same message.
                if (mActivity == null) return;
                Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each field is copied to its string and, when not null, to its view. A null value leaves the
     * view's previous text in place instead of clearing it.
     */
    private void setDataToViews(BookedLRDetails bookedLRDetails) {
        str_modeOfBooking = bookedLRDetails.getModeofbooking();
        if (str_modeOfBooking != null) {
            txt_modeOfBooking.setText(str_modeOfBooking);
        }

        str_lrDate = bookedLRDetails.getLrdate();

        // The server date is read month-first and shown day-first. Both formats use the default
        // locale and lenient parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");

        try {

            Log.v(TAG, "dateText = " + str_lrDate);
            String str_bookingDate = "";
            Log.v(TAG, "str_bookingDate = " + str_bookingDate);

            if (str_lrDate != null) {

                // Longer values are taken to carry an 11-character time suffix after the date. For
                // example, a 21-character value keeps its first 10 characters for the MM/dd/yyyy
                // pattern. parse ignores any text left after the match, so a leftover space does
                // not matter.
                if (str_lrDate.length() > 11) {

                    String date = str_lrDate.substring(0, str_lrDate.length() - 11);
                    Date date1 = sdf.parse(date);
                    String str = sdf2.format(date1);
                    txt_lrDate.setText(str);
                } else {
                    Date date1 = sdf.parse(str_lrDate);
                    String str = sdf2.format(date1);
                    txt_lrDate.setText(str);
                }

            } else {
                Log.v(TAG, "str_lrDate null");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        str_entryType = bookedLRDetails.getEntryType();
        if (str_entryType != null) {
            txt_entryType.setText(str_entryType);
        }

        // Only "Automatic" in any letter case hides the manual number row. Any other value,
        // including null, shows the row and fills it from the book series number.
        if ("Automatic".equalsIgnoreCase(str_entryType)) {
            manualLr_layout.setVisibility(View.GONE);
        } else {

            manualLr_layout.setVisibility(View.VISIBLE);
            str_manualNo = bookedLRDetails.getBookSeriesNo();
            if (str_manualNo != null) {
                txt_manualNo.setText(str_manualNo);
            }

        }

        str_lrType = bookedLRDetails.getLrtype();
        if (str_lrType != null) {
            txt_lrType.setText(str_lrType);
        }

        str_tariffCriteria = bookedLRDetails.getTariffcriteria();
        if (str_tariffCriteria != null) {
            txt_tariffCriteria.setText(str_tariffCriteria);
        }

        str_lrNo = bookedLRDetails.getLrno();
        if (str_lrNo != null) {
            txt_lrNo.setText(str_lrNo);
        }

        str_destination = bookedLRDetails.getDestination();
        if (str_destination != null) {
            txt_destination.setText(str_destination);
        }

        str_tbb = bookedLRDetails.getTbbName();
        if (str_tbb != null) {
            txt_tbb.setText(str_tbb);
        }

        // Stored without null checks; the dialogs skip null values when they fill their inputs.
        str_consignor = bookedLRDetails.getConsignorName();
        str_consignorMobile = bookedLRDetails.getConsignorMobile();
        str_consignorAddress = bookedLRDetails.getConsignorAddress();
        str_consignorGSTIN = bookedLRDetails.getConsignorGst();

        str_consignee = bookedLRDetails.getConsigneeName();
        str_consigneeMobile = bookedLRDetails.getConsigneeMobile();
        str_consigneeAddress = bookedLRDetails.getConsigneeAddress();
        str_consigneeGSTIN = bookedLRDetails.getConsigneeGst();
    }

}
