/*
 * Static helpers used across screens: groups of key removals from a caller's SharedPreferences,
 * current and previous date strings, and hiding the soft keyboard. Each removal method deletes a
 * fixed list of keys from whatever preferences object it is given, so the caller picks the file;
 * BarcodeScannerActivity passes its "SharedPref" file to removeSharedPreferencesEachLRDelivery.
 * The date helpers read the device clock with the default locale and time zone. No state is kept
 * between calls, so methods may be called in any order.
 */
package com.selnelin.cargoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds no fields; every member is static.
 */
public class Utilities {


    /**
     * Resets the whole part-truck entry: type and tariff, consignor, booking date, consignee,
     * criteria and series, article list, invoice, rate, other charges and additional keys.
     * Removing a key that is absent does nothing, so repeated calls are harmless.
     */
    public static void removeSharedPreferencesDataForPartTruck(SharedPreferences sharedPreferences) {

        // Part truck
        sharedPreferences.edit().remove("LrType").apply();
        // Each line opens its own Editor and applies it; apply writes to memory at once and to
        // disk later, so readers see each removal immediately.
        sharedPreferences.edit().remove("tariff").apply();
        sharedPreferences.edit().remove("tariffid").apply();
        sharedPreferences.edit().remove("modeString").apply();
        sharedPreferences.edit().remove("entryString").apply();

        // Consignor
        sharedPreferences.edit().remove("consignorGSTS").apply();
        sharedPreferences.edit().remove("consignorS").apply();
        sharedPreferences.edit().remove("consignorMobS").apply();
        sharedPreferences.edit().remove("consignorAddS").apply();

        //booking date
        sharedPreferences.edit().remove("bookingDate").apply();

        // Consignee
        sharedPreferences.edit().remove("consigneeGSTS").apply();
        sharedPreferences.edit().remove("consigneeS").apply();
        sharedPreferences.edit().remove("consigneeMobS").apply();
        sharedPreferences.edit().remove("consigneeAddS").apply();

        // Criteria
        sharedPreferences.edit().remove("tariffCriteria").apply();
        sharedPreferences.edit().remove("SeriesNo").apply();
        sharedPreferences.edit().remove("seriesId").apply();
        sharedPreferences.edit().remove("lrbMax").apply();
        sharedPreferences.edit().remove("LrNO").apply();
        sharedPreferences.edit().remove("AllDesId").apply();
        sharedPreferences.edit().remove("DestName").apply();
        sharedPreferences.edit().remove("CustId").apply();
        sharedPreferences.edit().remove("allTbb").apply();

        // Article list
        sharedPreferences.edit().remove("ArticleName").apply();
        sharedPreferences.edit().remove("ArticleIndex").apply();
        sharedPreferences.edit().remove("criteriaIndex").apply();
        sharedPreferences.edit().remove("oArticle").apply();
        sharedPreferences.edit().remove("criteriaString").apply();

        // Article measurement, weight, quantity and door delivery keys belong to the article list
        // group above.
        sharedPreferences.edit().remove("length").apply();
        sharedPreferences.edit().remove("width").apply();
        sharedPreferences.edit().remove("cft").apply();
        sharedPreferences.edit().remove("act").apply();
        sharedPreferences.edit().remove("charged").apply();
        sharedPreferences.edit().remove("qty").apply();
        sharedPreferences.edit().remove("dc").apply();
        sharedPreferences.edit().remove("dd").apply();
        sharedPreferences.edit().remove("doordeliverycheck").apply();
        sharedPreferences.edit().remove("articlesList").apply();

        // Invoice and goods description
        sharedPreferences.edit().remove("invoice").apply();
        sharedPreferences.edit().remove("invoicedate").apply();
        sharedPreferences.edit().remove("goods").apply();

        // Rate and freight
        sharedPreferences.edit().remove("bill").apply();
        sharedPreferences.edit().remove("pattern").apply();
        sharedPreferences.edit().remove("pagemark").apply();

        // Other charges
        sharedPreferences.edit().remove("sCharges").apply();

        // Additional
        sharedPreferences.edit().remove("deliveryAt").apply();
        sharedPreferences.edit().remove("hamali").apply();
        sharedPreferences.edit().remove("pod").apply();
        sharedPreferences.edit().remove("pass").apply();

    }

    /**
     * Removes a subset of the part-truck keys (invoice, criteriaString, goods, rate, other
     * charges, additional) and leaves type, tariff, consignor, consignee, series and article list
     * keys in place.
     */
    public static void removeSharedPreferencesDataForPartTruckAddition(SharedPreferences sharedPreferences) {

        // Invoice and goods description
        sharedPreferences.edit().remove("invoice").apply();
        sharedPreferences.edit().remove("invoicedate").apply();

        // Criteria
        sharedPreferences.edit().remove("criteriaString").apply();

        // goods
        sharedPreferences.edit().remove("goods").apply();

        // Rate and freight
        sharedPreferences.edit().remove("bill").apply();
        sharedPreferences.edit().remove("pattern").apply();
        sharedPreferences.edit().remove("pagemark").apply();

        // Other charges
        sharedPreferences.edit().remove("sCharges").apply();

        // Additional
        sharedPreferences.edit().remove("deliveryAt").apply();
        sharedPreferences.edit().remove("hamali").apply();
        sharedPreferences.edit().remove("pod").apply();
        sharedPreferences.edit().remove("pass").apply();
    }

    /**
     * Clears the full-truck charge keys; most carry a "str_" prefix, while gst_payment, freight
     * and otherString do not, and none of these names appear in the part-truck lists.
     */
    public static void removeSharedPreferencesDataForFullTruck(SharedPreferences sharedPreferences) {

        sharedPreferences.edit().remove("str_criteria").apply();
        sharedPreferences.edit().remove("gst_payment").apply();
        sharedPreferences.edit().remove("str_act_wt").apply();
        sharedPreferences.edit().remove("str_perTonne").apply();
        sharedPreferences.edit().remove("freight").apply();
        sharedPreferences.edit().remove("otherString").apply();
        sharedPreferences.edit().remove("str_doorDelivery").apply();
        sharedPreferences.edit().remove("str_doorCollection").apply();
        sharedPreferences.edit().remove("str_fov").apply();
        sharedPreferences.edit().remove("str_agentCommission").apply();
        sharedPreferences.edit().remove("str_hamaliCharges").apply();
        sharedPreferences.edit().remove("str_stationaryCharges").apply();
        sharedPreferences.edit().remove("str_officeCommission").apply();
        sharedPreferences.edit().remove("str_gateEntry").apply();
        sharedPreferences.edit().remove("str_received").apply();


    }

    /**
     * Each image-path helper removes exactly one key, so clearing one truck type's POD image
     * leaves the other paths untouched.
     */
    public static void removeSharedPreferencesImagePathForFullTruck(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("FTLPODImagePath").apply();
    }

    public static void removeSharedPreferencesImagePathForPartTruck(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("podImagePathPartTruck").apply();
    }

    public static void removeSharedPreferencesImagePathForLRDelivery(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("podImagePathLRDelivery").apply();
    }

    /**
     * Removes the three keys BarcodeScannerActivity writes for FTPODUploadFragment; the names,
     * spaces included, must match that writer exactly or the old scan stays.
     */
    public static void removeSharedPreferencesScannedLRNoFTPOD(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("Scanned LRNo POD").apply();
        sharedPreferences.edit().remove("Format POD").apply();
        sharedPreferences.edit().remove("isFrom POD").apply();
    }

    /**
     * Counterpart for the three keys written by the LRDelivery branch of BarcodeScannerActivity.
     */
    public static void removeSharedPreferencesScannedLRNoLRDelivery(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("Scanned LRNo Delivery").apply();
        sharedPreferences.edit().remove("Format Delivery").apply();
        sharedPreferences.edit().remove("isFrom Delivery").apply();
    }

    /**
     * Called from BarcodeScannerActivity.onCreate each time the scanner opens.
     */
    public static void removeSharedPreferencesEachLRDelivery(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("isFromEachLrDelivery").apply();
    }


    /**
     * Day first: the 5th of March formats as 05/03 followed by the four-digit year.
     */
    public static String getCurrentDateDayFirst() {
        Calendar c = Calendar.getInstance();
        // A new formatter is built on every call and uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return simpleDateFormat.format(c.getTime());
    }


    /**
     * Month first: the 5th of March gives 03/05 followed by the four-digit year.
     */
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        return simpleDateFormat.format(c.getTime());
    }

    public static String getPreviousDate() {

        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year, so the 1st of March yields the last day of
        // February and January 1 yields December 31 of the year before.
        c.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        return simpleDateFormat.format(c.getTime());
    }

    /**
     * Closes the soft keyboard attached to the activity's focused view.
     */
    public static void hideSoftKeyboard(AppCompatActivity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the method does nothing.
        if (inputMethodManager.isActive() && activity.getCurrentFocus()!=null) {
            // Flag 0 passes no extra hide conditions.
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
