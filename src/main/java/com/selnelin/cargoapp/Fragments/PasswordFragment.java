/*
 * Shows a change-password form and submits it to the server. The host activity's toolbar views are
 * looked up in onAttach, and onCreateView uses them, so onAttach has to run first. Each tap on the
 * submit view reads the three fields, shows a progress dialog and posts them as JSON along with
 * the company id saved in shared preferences. A successful reply opens a dialog whose only exit
 * leads to LoginActivity. A network failure shows a toast and closes the host activity.
 */
package com.selnelin.cargoapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.selnelin.cargoapp.Activity.LoginActivity;
import com.selnelin.cargoapp.Models.SaveBookingResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordFragment extends Fragment {

    EditText name_password, old_password, new_password;
    private View view;
    ApiInterface apiInterface;
    private AppCompatActivity mActivity;
    ProgressDialog progressDialog;
    SharedPreferences pref;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";
    /**
     * Refilled from the form on every tap; companyId is read once, when the view is created.
     */
    String userName, oldPassword, newPassword, companyId;
    TextView submitBtn, txt_toolbarTitle;
    Context context;
    Toolbar toolbar;
    Button btn_addBooking;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        mActivity = (AppCompatActivity) context;
        toolbar = mActivity.findViewById(R.id.toolbar);
        txt_toolbarTitle = mActivity.findViewById(R.id.toolbar_title);
        btn_addBooking = mActivity.findViewById(R.id.btn_add_booking);
        // The toolbar, its title and the add-booking button belong to the activity and must
        // already be in its layout; nothing here makes the button visible again.
        btn_addBooking.setVisibility(View.GONE);
    }

    /**
     * Clearing mActivity means callbacks that arrive after detach stop once their progress dialog
     * is dismissed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public PasswordFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.change_password, container, false);
        apiInterface = ApiClient.get();
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Falls back to an empty string when no company id is saved, and that value is sent as it
        // is.
        companyId = pref.getString("company_id", "");

        name_password = (EditText) view.findViewById(R.id.password_username);
        old_password = (EditText) view.findViewById(R.id.old_password);
        new_password = (EditText) view.findViewById(R.id.new_password);
        submitBtn = (TextView) view.findViewById(R.id.password_btn);

        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("Change Password");

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming drops surrounding spaces, so " abc " is sent as "abc".
                userName = name_password.getText().toString().trim();
                oldPassword = old_password.getText().toString().trim();
                newPassword = new_password.getText().toString().trim();
                // Both callbacks read this field, so they dismiss whichever dialog was created
                // last.
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                JsonObject obj = new JsonObject();
                obj.addProperty("username", userName);
                obj.addProperty("oldpassword", oldPassword);
                obj.addProperty("newpassword", newPassword);
                obj.addProperty("companyid", companyId);

                // enqueue returns at once; Retrofit on Android delivers the callbacks on the main
                // thread, where the dialogs can be touched.
                Call<SaveBookingResponse> call = apiInterface.forgotPassword(obj);
                call.enqueue(new Callback<SaveBookingResponse>() {
                    SaveBookingResponse passwordResponse;

                    @Override
                    public void onResponse(Call<SaveBookingResponse> call, Response<SaveBookingResponse> response) {
                        progressDialog.dismiss();
                        // Left before the reply: there is no screen to show it on.
                        if (mActivity == null) return;

                        // Only a 2xx status shows the success dialog; any other status just closes
                        // the progress dialog and leaves the form as it was, with no message.
                        if (response.isSuccessful()) {
                            passwordResponse = response.body();
                            showOnClickProfileDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveBookingResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        if (mActivity == null) return;
                        // Every transport error is shown as a lost connection, and then the whole
                        // host activity is closed.
                        Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_LONG).show();
                        mActivity.finish();
                    }
                });
            }
        });
        return view;
    }


    /**
     * Builds the success dialog from the password_success layout; the back_login view is its only
     * way out.
     */
    private void showOnClickProfileDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.password_success, null);
        TextView backLoginView = (TextView) dialogLayout.findViewById(R.id.back_login);

        alertDialog.setView(dialogLayout);
        final AlertDialog alertDialogShow = alertDialog.show();
        // With both cancel options off, neither the back key nor a tap outside closes the dialog.
        alertDialogShow.setCancelable(false);
        alertDialogShow.setCanceledOnTouchOutside(false);
        // The transparent window background lets only the inflated layout's own drawing show.
        alertDialogShow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        backLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts LoginActivity on top; neither the dialog nor this activity is closed
                // here.
                Intent i = new Intent(mActivity, LoginActivity.class);
                startActivity(i);
            }
        });
    }
}
