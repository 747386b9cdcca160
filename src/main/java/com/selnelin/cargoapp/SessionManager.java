package com.selnelin.cargoapp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "sp";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User name (make variable public to access from outside)
    public static final String KEY_NAME = "username";

    // Password (make variable public to access from outside)
    public static final String KEY_PWD = "password";

    public static final String KEY_ID = "companycode";

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }


    /**
     * Create login session
     */
    public void createLoginSession(String name, String pwd, String companyCode) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing name in pref
        editor.putString(KEY_NAME, name);

        // Storing password in pref
        editor.putString(KEY_PWD, pwd);

        editor.putString(KEY_ID, companyCode);

        // commit changes
        editor.commit();
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {

        HashMap<String, String> user = new HashMap<>();

        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        // password
        user.put(KEY_PWD, pref.getString(KEY_PWD, null));

        user.put(KEY_ID, pref.getString(KEY_ID, null));

        return user;
    }

    /**
     * Mark the session as logged out and forget the saved password
     */

    public void logoutUser() {

        editor.putBoolean(IS_LOGIN, false);

        editor.remove(KEY_PWD);

        editor.commit();
    }


    /**
     * Quick check for login
     **/
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
