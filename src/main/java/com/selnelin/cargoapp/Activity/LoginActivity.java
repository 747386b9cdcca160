/*
 * Signs a user in and acts on the server's answer. The button passes the typed fields to login,
 * which posts them with the app version through loadLogin and reads only the first element of the
 * returned list. Marker strings in that element choose one of three outcomes. One is an
 * invalid-credentials dialog. Another is a blocking out-of-date dialog that closes this screen.
 * The last stores the session and the profile, and HomeActivity then replaces this screen.
 */
package com.selnelin.cargoapp.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnelin.cargoapp.Models.LoginResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login form. It posts the same body as SplashActivity, and on success saves the session and the
 * user's profile under "SharedPref" for the other screens, then opens the dashboard.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final String PREF_NAME = "SharedPref";
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preferences file is private to this app.
     */
    int PRIVATE_MODE = 0;
    EditText edtCompanyCode, edtUserName, edtPassword;
    Button btnLogin;
    ApiInterface apiInterface;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        apiInterface = ApiClient.get();
        edtCompanyCode = findViewById(R.id.login_company_code);
        edtUserName = findViewById(R.id.login_username);
        edtPassword = findViewById(R.id.login_password);
        btnLogin = findViewById(R.id.login_btn);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User name and company code are trimmed, but the password is sent exactly as
                // typed, so spaces at its ends are part of it.
                login(edtUserName.getText().toString().trim(), edtPassword.getText().toString(),
                        edtCompanyCode.getText().toString().trim());
            }
        });
    }

    /**
     * The parameters are final because the callback reads them later: the success branch stores
     * these same three values in the session.
     */
    private void login(final String userName, final String password, final String companyCode) {
        JsonObject params = new JsonObject();
        params.addProperty("username", userName);
        params.addProperty("password", password);
        params.addProperty("companycode", companyCode);
        params.addProperty("app_version", ApiClient.VERSION);
        // On Android, Retrofit delivers onResponse and onFailure on the main thread, so both
        // callbacks can show toasts and dialogs directly.
        apiInterface.loadLogin(params).enqueue(new Callback<List<LoginResponse>>() {
            @Override
            public void onResponse(Call<List<LoginResponse>> call, Response<List<LoginResponse>> response) {
                List<LoginResponse> loginStatus = response.body();
                // An HTTP error, a missing body and an empty list all end here with a toast. The
                // empty check is what keeps get(0) below from failing.
                if (!response.isSuccessful() || loginStatus == null || loginStatus.isEmpty()) {
                    Log.v(TAG, "MSG = " + response.message());
                    Toast.makeText(LoginActivity.this, "Something went wrong.." + response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginResponse user = loginStatus.get(0);
                // A failed login still comes back as a normal reply: "Not Exists" in the name or
                // the password, compared without case, means wrong credentials. This check runs
                // before the username markers, so such a reply never reaches the session code.
                if ("Not Exists".equalsIgnoreCase(user.getName()) || "Not Exists".equalsIgnoreCase(user.getPassword())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.MyDialogTheme);
                    builder.setMessage("Invalid Credentials");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else if ("Older Version".equalsIgnoreCase(user.getUsername())) {
                    // The out-of-date reply is marked by "Older Version" in the username field.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.alert_version, null);
                    alertDialogBuilder.setView(dialogView);
                    Button dialogButton = dialogView.findViewById(R.id.av_bt_ok);
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Neither an outside touch nor back closes this dialog, so its OK button is
                    // the only exit, and that button finishes the activity.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            finish();
                            // The application context is passed here, not this activity, which has
                            // just been told to finish.
                            SplashActivity.openAppRating(getApplicationContext());
                        }
                    });
                } else if ("Exists".equalsIgnoreCase(user.getUsername())) {
                    // Only the "Exists" marker signs in. A username matching none of the three
                    // markers leaves the screen unchanged and shows no message.
                    new SessionManager(getApplicationContext()).createLoginSession(userName, password, companyCode);
                    // The profile is saved before HomeActivity starts. apply updates the in-memory
                    // preferences at once, so the next screen reads the new values.
                    saveProfile(user, userName);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<LoginResponse>> call, Throwable t) {
                // Retrofit calls this for any failed call, including timeouts and bodies that
                // cannot be parsed, and all of them show this one message.
                Toast.makeText(LoginActivity.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the reply's fields under fixed keys. The undelivered questions arrive untyped. Each
     * map element adds its question text and its id text to two parallel lists, so index i of one
     * list matches index i of the other.
     */
    private void saveProfile(LoginResponse user, String userName) {
        ArrayList<String> questions = new ArrayList<>();
        ArrayList<String> questionIds = new ArrayList<>();
        // A value that is not a List, null included, leaves both lists empty, and each is still
        // saved as "[]".
        if (user.getUndelquestions() instanceof List) {
            for (Object question : (List<?>) user.getUndelquestions()) {
                if (question instanceof Map) {
                    // String.valueOf turns a missing key into the text "null" instead of skipping
                    // the entry, which keeps both lists the same length.
                    questions.add(String.valueOf(((Map<?, ?>) question).get("question")));
                    questionIds.add(String.valueOf(((Map<?, ?>) question).get("id")));
                }
            }
        }
        Gson gson = new Gson();
        // The profile id is stored under both "profileId" and "prepared_id". "user_Name" holds the
        // trimmed typed name, not a server field.
        pref.edit()
                .putString("company_id", user.getCompanyid())
                .putString("company_code", user.getCompanycode())
                .putString("branch_id", user.getBranchid())
                .putString("branch_name", user.getBranchname())
                .putString("profileId", user.getProfileid())
                .putString("prepared_id", user.getProfileid())
                .putString("user_Name", userName)
                .putString("name", user.getName())
                .putString("designation", user.getDesignation())
                .putString("loadingtype", user.getLoadingtype())
                .putString("location", user.getLocation())
                .putString("locationId", user.getLocationid())
                .putString("dispatchtype", user.getDispatchtype())
                .putString("UndeliveredQuestions", gson.toJson(questions))
                .putString("Undeliveredids", gson.toJson(questionIds))
                .apply();
    }
}
