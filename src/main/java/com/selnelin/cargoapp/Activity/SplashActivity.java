/*
 * Splash screen that clears stored working data from the shared preferences, waits one second,
 * then sends the user on according to the saved session. With a logged-in session, it re-sends the
 * stored username, password and company code, plus the app version, to the login API and routes on
 * the first entry of the reply. "Not Exists" leads to the login screen after a dialog, "Older
 * Version" leads to the store page, and "Exists" leads home. Without a session, or on an HTTP
 * error, it opens LoginActivity; a network failure only closes the screen.
 */
package com.selnelin.cargoapp.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.selnelin.cargoapp.Models.LoginResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.SessionManager;
import com.selnelin.cargoapp.Utilities;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final String PREF_NAME = "SharedPref";
    String userName;
    String password;
    String companyId;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    HashMap<String, String> user;
    SessionManager session;
    ApiInterface apiInterface;
    /**
     * Zero is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    /**
     * Delay before checkIfLoggedIn runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;  //milliseconds

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        session = new SessionManager(getApplicationContext());
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        apiInterface = ApiClient.get();

        // Credentials are read before the delay, so the check uses the values stored when this
        // screen was created.
        user = session.getUserDetails();
        userName = user.get("username");
        password = user.get("password");
        companyId = user.get("companycode");


        // Clears part-truck, full-truck, POD and delivery data before any routing, so the next
        // screen starts without scanned numbers left from an earlier run.
        Utilities.removeSharedPreferencesDataForPartTruck(pref);
        Utilities.removeSharedPreferencesDataForFullTruck(pref);
        Utilities.removeSharedPreferencesDataForFullTruck(pref);
        Utilities.removeSharedPreferencesScannedLRNoFTPOD(pref);
        Utilities.removeSharedPreferencesScannedLRNoLRDelivery(pref);
        Utilities.removeSharedPreferencesEachLRDelivery(pref);

        // A Handler built with no arguments uses the current thread's looper, here the main
        // thread, so checkIfLoggedIn runs on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                /* Check if user Already Logged in or not */
                checkIfLoggedIn();

            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    public void checkIfLoggedIn() {
        if (session.isLoggedIn()) {
            JsonObject params = new JsonObject();
            params.addProperty("username", userName);
            params.addProperty("password", password);
            params.addProperty("companycode", companyId);
            // Sending the installed version lets the server reply "Older Version" instead of a
            // normal login.
            params.addProperty("app_version", ApiClient.VERSION);
            Call<List<LoginResponse>> login = apiInterface.loadLogin(params);

            login.enqueue(new Callback<List<LoginResponse>>() {
                List<LoginResponse> loginStatus;

                @Override
                public void onResponse(Call<List<LoginResponse>> call, Response<List<LoginResponse>> response) {
                    if (response.isSuccessful()) {
                        loginStatus = response.body();
                        if (loginStatus != null) {
                            // Only the first entry of the reply is read; its name and password
                            // fields carry "Not Exists" when the stored credentials fail.
                            if (loginStatus.get(0).getName().equalsIgnoreCase("Not Exists") || loginStatus.get(0).getPassword().equalsIgnoreCase("Not Exists")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.MyDialogTheme);
                                builder.setMessage("Invalid Credentials");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();


                            } else {
                                // On this path the username field carries a status word instead of
                                // a name.
                                if (loginStatus.get(0).getUsername().equalsIgnoreCase("Older Version")) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                                    View dialogView = getLayoutInflater().inflate(R.layout.alert_version, null);
                                    alertDialogBuilder.setView(dialogView);
                                    Button dialogButton = (Button) dialogView.findViewById(R.id.av_bt_ok);
                                    final AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.show();
                                    // Set after show() so neither back nor an outside tap closes
                                    // the dialog; only its button does.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                            finish();
                                            // The screen is finished first and the store is opened
                                            // with the application context. That context is why
                                            // openAppRating adds FLAG_ACTIVITY_NEW_TASK.
                                            openAppRating(getApplicationContext());

                                        }
                                    });

                                } else {
                                    // Any other username value starts no activity and leaves the
                                    // splash screen open.
                                    if (loginStatus.get(0).getUsername().equalsIgnoreCase("Exists")) {
                                        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                            }

                        } else {
                            Toast.makeText(SplashActivity.this, "Something went wrong.." + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-2xx reply sends the user to the login screen rather than closing
                        // the app.
                        String errorMessage = response.message();
                        Log.v(TAG, "MSG = " + errorMessage);
                        Toast.makeText(SplashActivity.this, "Something went wrong.." + errorMessage, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<List<LoginResponse>> call, Throwable t) {
                    // Closes the splash screen without starting another one.
                    Toast.makeText(SplashActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    finish();

                }

            });


        }
        else {

            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    }

    public static void openAppRating(Context context) {
        // you can also use BuildConfig.APPLICATION_ID
        String appId = context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                break;
            }
        }
    }
}
