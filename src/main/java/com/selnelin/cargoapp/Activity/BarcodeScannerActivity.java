/*
 * Shows a full-screen ZXing camera preview and hands each decoded barcode's text and format to
 * whichever screen the "isFrom" extra names. onCreate clears one delivery flag in the "SharedPref"
 * file, requests camera permission if it is missing and adds the scanner view. onResume and
 * onPause start and stop the camera, registering this activity as the result handler each time.
 * handleResult either starts a tracking or upload activity with "Contents" and "Format" extras, or
 * writes the scan into shared preferences for a fragment to read, and then finishes.
 */
package com.selnelin.cargoapp.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler{

    int CAMERA;
    /**
     * contents and formt keep the last decoded text and format name; isFrom is read once in
     * onCreate and selects the branch in handleResult.
     */
    String contents,formt,isFrom;

    private static final int REQUEST_PERMISSION = 123;

    private static final String TAG = BarcodeScannerActivity.class.getSimpleName();
    private static  final int WRITE_EXST=1;

    private ZXingScannerView mScannerView;

    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    /**
     * Zero is the value of Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "SharedPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        // DeviceListActivity opens the same "SharedPref" file, so keys written by either activity
        // share one store.
        pref = BarcodeScannerActivity.this.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        editor = pref.edit();

        // Removes the "isFromEachLrDelivery" key each time this screen is created, before any scan
        // happens.
        Utilities.removeSharedPreferencesEachLRDelivery(pref);

        // Null when the caller passed no extra; handleResult then ignores every scan and the
        // screen stays open.
        isFrom = getIntent().getStringExtra("isFrom");

        // Marshmallow 6.0 Bar code scanner camera permission
        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED ) {
            // Activity.requestPermissions exists only from API 23, so older releases skip the
            // request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions( new String[] { Manifest.permission.CAMERA }, 5 );
            }
        }

        ViewGroup contentFrame = findViewById(R.id.content_frame_barcode);
        // The view is built in code and must exist before onResume, which uses it right after
        // onCreate.
        mScannerView = new ZXingScannerView(this);
        contentFrame.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, before startCamera, so the view has a handler whenever the
        // camera runs.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera whenever the activity leaves the foreground, including after finish().
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        contents=rawResult.getText();
        // BarcodeFormat is an enum, so this is its constant name, for example "QR_CODE" or
        // "CODE_128".
        formt = rawResult.getBarcodeFormat().toString();

        // Matching ignores case; a value that matches no branch leaves the activity open with no
        // action.
        if(isFrom != null) {
            if (isFrom.equalsIgnoreCase("FTLTracking")) {
                Log.v(TAG,"position in FTLTracking = "+contents);
                Intent intent = new Intent(BarcodeScannerActivity.this, FTLTracking.class);
                intent.putExtra("Contents",contents);
                intent.putExtra("Format",formt);
                setResult(Activity.RESULT_OK, intent);
                startActivity(intent);
                finish();
            }else if(isFrom.equalsIgnoreCase("PTLTracking")){
                Log.v(TAG,"position PTLTracking = "+contents);
                Log.v(TAG,"formt in FTLTracking = "+formt);
                Intent intent = new Intent(BarcodeScannerActivity.this, PTLTracking.class);
                intent.putExtra("Contents",contents);
                intent.putExtra("Format",formt);
                setResult(Activity.RESULT_OK, intent);
                startActivity(intent);
                finish();
            } else if(isFrom.equalsIgnoreCase("LRPodUpload")) {
                Log.v(TAG,"position LRPodUpload = "+contents);
                Intent intent = new Intent(BarcodeScannerActivity.this, LRPodUpload.class);
                intent.putExtra("Contents",contents);
                intent.putExtra("Format",formt);
                // Only the LRPodUpload branch adds this extra marker.
                intent.putExtra("isFromLRPOD","BarcodeScannerActivity");
                setResult(Activity.RESULT_OK, intent);
                startActivity(intent);
                finish();
            }else if(isFrom.equalsIgnoreCase("FTPODUploadFragment")){
                Log.v(TAG,"position FTPODUploadFragment = "+contents);
                // No activity is started here: the scan goes into shared preferences under the POD
                // keys, which Utilities.removeSharedPreferencesScannedLRNoFTPOD removes.
                editor.putString("Scanned LRNo POD",contents);
                editor.putString("Format POD",formt);
                editor.putString("isFrom POD","BarcodeScannerActivity");
                editor.apply();
                // apply() updates the in-memory values at once, so this read already sees the new
                // number even though the disk write is asynchronous.
                String str = pref.getString("Scanned LRNo POD", "");
                Log.v(TAG,"str = "+str);
                finish();
            }else if(isFrom.equalsIgnoreCase("LRDelivery")){
                Log.v(TAG,"position LRDelivery = "+contents);
                Log.v(TAG,"formt in LRDelivery = "+formt);
                // These three Delivery keys are the ones removed by
                // Utilities.removeSharedPreferencesScannedLRNoLRDelivery.
                editor.putString("Scanned LRNo Delivery",contents);
                editor.putString("Format Delivery",formt);
                editor.putString("isFrom Delivery","BarcodeScannerActivity");
                editor.apply();
                finish();
            }
        }

    }
}
