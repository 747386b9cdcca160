/*
 * Looks up a part-truck LR and uploads a POD image for it. The LR number is typed, scanned in-app
 * as a QR code through IntentIntegrator, or comes from BarcodeScannerActivity, which opens this
 * screen again with extras that onCreate reads. callLRInfo checks the LR's source, then
 * getLRInfoByBookingId and setDetails fill the panel and set str_status; only a "Delivered" status
 * lets the user pick or take a photo. onActivityResult decodes and previews that photo, and
 * getImagePath sends it as a multipart file and stores the server's returned path in
 * SharedPreferences under "podImagePathPartTruck". uploadImageForLR reads that stored path back,
 * not the preview, and refuses to send when none is stored; the shared field scanCriteria goes
 * with every request.
 */
package com.selnelin.cargoapp.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.util.IOUtils;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selnelin.cargoapp.FileUtil;
import com.selnelin.cargoapp.Models.Res_ImagePath;
import com.selnelin.cargoapp.Models.Res_LRBookings;
import com.selnelin.cargoapp.Models.Res_LRInfo;
import com.selnelin.cargoapp.Models.SaveBookingResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import org.jetbrains.annotations.NotNull;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LRPodUpload extends AppCompatActivity {
    /**
     * Set once in onCreate from ApiClient.get() and used for every server call on this screen.
     */
    ApiInterface apiInterface;
    /**
     * bookingNo is the scanned text passed in the "Contents" extra; branchId comes from
     * preferences and filters the booking search in getLRInfoByBookingId.
     */
    String bookingNo, branchId;
    Button btn_addBooking, btn_podUpload;
    Button btn_scan, btn_selectImg;
    Toolbar toolbar;
    TextView txt_toolbarTitle, txt_lrNo, txt_from, txt_to, txt_amount, txt_bookingDate, txt_customer, txt_status;
    ImageView iv_search, iv_pod;
    ConstraintLayout cl_pod_info;
    EditText edt_bookingId;
    /**
     * Refreshed from the edit text on each search and each upload, so it always holds what the
     * user last saw in the field at that moment.
     */
    private String str_bookingId;
    /**
     * Written only by setDetails from the first returned booking. It stays null until a "Part
     * Truck" lookup returns data, so before that the select-image button shows the "not Delivered"
     * toast.
     */
    String str_status;
    /**
     * Filled by BitMapToString with the Base64 text of a PNG-compressed bitmap.
     */
    private String Document_img1 = "";
    String str_lrRelatedTo;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preferences file is private to the app.
     */
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";

    private static final String TAG = LRPodUpload.class.getSimpleName();
    /**
     * Request code for the camera capture; gallery picks use the literal code 2, and scanner
     * results are recognised by IntentIntegrator's own code.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    private String companyid, profileId;
    /**
     * mediaPath holds a plain file path below Android Q and a content URI string on Q and above;
     * getImagePath makes the same SDK check to decide how to open it.
     */
    String mediaPath = "", companyCode;
    ProgressDialog progressDialog;
    /**
     * Path returned by the image upload server call; it is also written to preferences, which is
     * the copy uploadImageForLR reads.
     */
    String imagePath;
    /**
     * Preview bitmap of the last gallery pick.
     */
    Bitmap bb = null;
    /**
     * File extension including its dot, such as ".jpg", taken from the picked file's path; it
     * decides whether a gallery pick is accepted.
     */
    String extension = "";
    /**
     * How the number was entered, sent to the server with every lookup and upload; this class sets
     * "LR No", "QR Code" or "Bar Code".
     */
    String scanCriteria = "LR No";
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lr_pod_upload);
        btn_addBooking = findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.GONE);

        toolbar = findViewById(R.id.toolbar);
        txt_toolbarTitle = findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("POD");

        setToolBarTitle(toolbar);

        apiInterface = ApiClient.get();
        // The preferences object must be loaded before the editor is made and the stored ids are
        // read on the lines below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        }
        editor = pref.edit();
        // Missing keys read as "", and these ids are sent unchanged with the lookup and upload
        // calls.
        companyid = pref.getString("company_id", "");
        companyCode = pref.getString("company_code", "");
        branchId = pref.getString("branch_id", "");
        profileId = pref.getString("profileId", "");

        cl_pod_info = findViewById(R.id.cl_pod_info);
        iv_pod = findViewById(R.id.iv_pod);

        edt_bookingId = findViewById(R.id.edt_lr_no_pod_upload);
        iv_search = findViewById(R.id.iv_search);
        txt_lrNo = findViewById(R.id.txt_lr_no_pod_upload);
        txt_from = findViewById(R.id.txt_from_pod_upload);
        txt_to = findViewById(R.id.txt_to_pod_upload);
        txt_amount = findViewById(R.id.txt_cost_pod_upload);
        txt_bookingDate = findViewById(R.id.txt_booking_date_pod_upload);
        txt_customer = findViewById(R.id.txt_customer_pod_upload);
        txt_status = findViewById(R.id.txt_status_pod_upload);
        btn_podUpload = findViewById(R.id.btn_update_pod);
        btn_selectImg = findViewById(R.id.btn_select_pod);
        btn_scan = findViewById(R.id.btn_scan_pod);

        // When BarcodeScannerActivity starts this screen it passes "isFromLRPOD", the scanned text
        // in "Contents" and the symbol format in "Format"; a plain start has none of them and
        // skips the block below.
        String str_isFromLRPOD = getIntent().getStringExtra("isFromLRPOD");
        bookingNo = getIntent().getStringExtra("Contents");
        String format = getIntent().getStringExtra("Format");

        Log.v(TAG, "bookingNo = " + bookingNo);
        Log.v(TAG, "format = " + format);

        // A scanner-launched start hides the details panel until the lookup answers and picks
        // scanCriteria from the format: "QR_CODE" in any case gives "QR Code", and anything else,
        // including a null format, gives "Bar Code".
        if (str_isFromLRPOD != null && str_isFromLRPOD.equalsIgnoreCase("BarcodeScannerActivity")) {
            cl_pod_info.setVisibility(View.GONE);
            if (bookingNo != null) {
                edt_bookingId.setText(bookingNo);
                if (format != null && !format.isEmpty() && format.equalsIgnoreCase("QR_CODE")) {
                    scanCriteria = "QR Code";
                } else
                    scanCriteria = "Bar Code";
                // The lookup runs only for non-empty scanned text.
                if (!bookingNo.isEmpty()
                        || !bookingNo.equalsIgnoreCase("")) {
                    callLRInfo(bookingNo);
                }
            }
        }

        // The scan button gets the QR or barcode chooser; the two single-purpose setters below
        // would replace this listener if they were called.
        setOnClickListenerForScan();

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_bookingId = edt_bookingId.getText().toString();
                if (str_bookingId.isEmpty()) {
                    Toast.makeText(LRPodUpload.this, "Please Enter LR #", Toast.LENGTH_SHORT).show();
                } else {
                    // A typed number is an LR number, whatever was scanned before.
                    scanCriteria = "LR No";
                    callLRInfo(str_bookingId);
                }
            }
        });

        btn_selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images may be chosen only once setDetails has reported a "Delivered" status in
                // any case; "Pending", "Active" or no lookup yet all show the toast.
                if (str_status != null && str_status.equalsIgnoreCase("Delivered")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // selectImage runs straight after the request, not from
                        // onRequestPermissionsResult. The chooser therefore opens whatever the
                        // user answers to the permission prompt; its camera choice checks the
                        // camera permission itself.
                        ActivityCompat.requestPermissions(Objects.requireNonNull(LRPodUpload.this), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
                        selectImage();
                    }
                } else {
                    Toast.makeText(LRPodUpload.this, "This Booked LR is not Delivered yet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_podUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload sends the server path stored for the image, so a photo must already
                // have been picked and sent by getImagePath.
                uploadImageForLR();
            }
        });
    }

    /**
     * Puts a chooser on the scan button. A QR scan runs through IntentIntegrator and returns in
     * onActivityResult. A barcode scan starts BarcodeScannerActivity with startActivity, so its
     * result can only come back through the extras that onCreate reads.
     */
    private void setOnClickListenerForScan() {
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"QR Code", "Barcode", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(LRPodUpload.this);
                builder.setTitle("Scan");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options[which].equals("QR Code")) {
                            // The old number is cleared so a cancelled scan does not leave it in
                            // the field to be searched or uploaded.
                            edt_bookingId.setText("");
                            scanCriteria = "QR Code";
                            try {
                                IntentIntegrator intentIntegrator = new IntentIntegrator(LRPodUpload.this);
                                intentIntegrator.setPrompt("Scan");
                                intentIntegrator.initiateScan();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (options[which].equals("Barcode")) {
                            edt_bookingId.setText("");
                            // The previous LR's details, preview and upload button are hidden
                            // before leaving for the scanner, so nothing from the old lookup
                            // remains when this screen comes back.
                            cl_pod_info.setVisibility(View.GONE);
                            iv_pod.setVisibility(View.GONE);
                            btn_podUpload.setVisibility(View.GONE);
                            Intent intent = new Intent(LRPodUpload.this, BarcodeScannerActivity.class);
                            intent.putExtra("isFrom", "LRPodUpload");
                            startActivity(intent);
                        } else if (options[which].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Alternative scan listener that skips the chooser and always opens BarcodeScannerActivity;
     * calling it replaces the chooser listener.
     */
    private void setOnClickListenerForScanForBarcode() {

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LRPodUpload.this, BarcodeScannerActivity.class);
                intent.putExtra("isFrom", "LRPodUpload");
                startActivity(intent);
            }
        });
    }

    /**
     * Alternative scan listener that always starts an in-app QR scan.
     */
    private void setOnClickListenerForScanForQR() {
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the scan starts so that the lookup triggered from onActivityResult
                // sends "QR Code".
                scanCriteria = "QR Code";
                try {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(LRPodUpload.this);
                    intentIntegrator.setPrompt("Scan");
                    intentIntegrator.initiateScan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up which kind of booking the LR belongs to. "No data found" and "Full Truck" hide the
     * details panel; any other source shows it. scanCriteria tells the server how the number was
     * entered: a scan sets it, and a typed search sets it back to "LR No". The image path stored
     * for the LR looked up before is forgotten, so it is not attached to this one.
     */
    private void callLRInfo(String str_bookingId) {
        Utilities.hideSoftKeyboard(LRPodUpload.this);
        Utilities.removeSharedPreferencesImagePathForPartTruck(pref);
        // This needs company id
        apiInterface.getLRInfo(companyid, str_bookingId, scanCriteria).enqueue(new Callback<Res_LRInfo>() {
            @Override
            public void onResponse(@NotNull Call<Res_LRInfo> call, @NotNull Response<Res_LRInfo> response) {
                // Retrofit counts only 2xx codes as successful, so this block and the 404 check
                // below never both run. Other error codes and onFailure change nothing on screen.
                if (response.isSuccessful()) {
                    Res_LRInfo res_lrInfo = response.body();
                    if (res_lrInfo != null) {

                        str_lrRelatedTo = res_lrInfo.getSource();
                        // A null source is only logged; the panel keeps its previous visibility
                        // and text.
                        if (str_lrRelatedTo != null) {
                            if (str_lrRelatedTo.equalsIgnoreCase("No data found")) {
                                cl_pod_info.setVisibility(View.GONE);
                                Toast.makeText(LRPodUpload.this, "This LR # does not exist", Toast.LENGTH_SHORT).show();
                            } else if (str_lrRelatedTo.equalsIgnoreCase("Full Truck")) {
                                cl_pod_info.setVisibility(View.GONE);
                                Toast.makeText(LRPodUpload.this, "This LR # not related to Part Truck", Toast.LENGTH_SHORT).show();
                            } else {
                                cl_pod_info.setVisibility(View.VISIBLE);
                                // The panel is shown here, but getLrDetails fetches data only for
                                // "Part Truck", so any other source leaves the panel showing
                                // whatever text it held.
                                getLrDetails(str_lrRelatedTo, str_bookingId);
                            }
                        } else {
                            Log.v(TAG, "str_lrRelatedTo null");
                        }

                    } else {
                        cl_pod_info.setVisibility(View.GONE);
                        Toast.makeText(LRPodUpload.this, "This LR # does not exist", Toast.LENGTH_SHORT).show();
                    }
                }
                if (404 == response.code()) {
                    cl_pod_info.setVisibility(View.GONE);
                    Toast.makeText(LRPodUpload.this, "This LR # does not exist", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<Res_LRInfo> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Only the exact source "Part Truck", in any case, leads to a detail fetch; every other value
     * returns without changes.
     */
    public void getLrDetails(String str_lrRelatedTo, String str_bookingId) {
        if (str_lrRelatedTo.equalsIgnoreCase("Part Truck")) {
            getLRInfoByBookingId(str_bookingId);
        }
    }

    /**
     * Start and end dates are both today's date from Utilities.getCurrentDate, so the search
     * covers a single day. The results are also filtered by branch, LR number, company and
     * scanCriteria. An empty list, an error code or a failure leaves the panel and str_status as
     * they were.
     */
    private void getLRInfoByBookingId(String str_bookingId) {
        String startDate = Utilities.getCurrentDate();
        String endDate = Utilities.getCurrentDate();
        apiInterface.getLRBookings(startDate, endDate, branchId, str_bookingId, companyid, scanCriteria).enqueue(new Callback<List<Res_LRBookings>>() {
            @Override
            public void onResponse(@NotNull Call<List<Res_LRBookings>> call, @NotNull Response<List<Res_LRBookings>> response) {
                if (response.isSuccessful()) {
                    List<Res_LRBookings> res_lrBookings = response.body();
                    if (res_lrBookings != null && res_lrBookings.size() > 0) {
                        setDetails(res_lrBookings);
                    }
                }
            }
            @Override
            public void onFailure(@NotNull Call<List<Res_LRBookings>> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Fills the panel from the first booking only; any further entries in the list are ignored.
     */
    private void setDetails(List<Res_LRBookings> res_lrBookings) {
        txt_lrNo.setText(res_lrBookings.get(0).getLrno());

        String origin = res_lrBookings.get(0).getOrigin();
        String destination = res_lrBookings.get(0).getDestination();

        if (origin != null) {
            // Only the part before the first hyphen is shown: "ABC-01" becomes "ABC". A value that
            // starts with a hyphen shows an empty label.
            if (origin.contains("-")) {
                String[] str_origin = origin.trim().split("\\-");
                txt_from.setText(str_origin[0]);
            } else
                txt_from.setText(origin);
        }
        if (destination != null) {
            if (destination.contains("-")) {
                String[] str_destination = destination.trim().split("\\-");
                txt_to.setText(str_destination[0]);
            } else
                txt_to.setText(destination);
        }

        // A "0" is always appended to the total's text. If getGrandTotal yields a value whose text
        // is "1500.5", the label reads "Rs.1500.50".
        txt_amount.setText("Rs.".concat(String.valueOf(res_lrBookings.get(0).getGrandTotal())).concat("0"));
        txt_bookingDate.setText(res_lrBookings.get(0).getLrdate());
        txt_customer.setText(res_lrBookings.get(0).getConsignorName());

        // This value gates the select-image button in onCreate.
        str_status = res_lrBookings.get(0).getDeliverystatus();

        txt_status.setText(str_status);


        // Only these three statuses get colours; any other status keeps the colours the label
        // already had.
        if (str_status.equalsIgnoreCase("Pending")) {
            txt_status.setBackgroundColor(getResources().getColor(R.color.colorGrey));
            txt_status.setTextColor(getResources().getColor(R.color.colorBlack));
        } else if (str_status.equalsIgnoreCase("Delivered")) {
            txt_status.setBackgroundColor(getResources().getColor(R.color.green));
            txt_status.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (str_status.equalsIgnoreCase("Active")) {
            txt_status.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            txt_status.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Sends the LR number together with the server path of the already-uploaded image, and reacts
     * to the server's reply message.
     */
    private void uploadImageForLR() {
        str_bookingId = edt_bookingId.getText().toString().trim();
        // The image path comes from SharedPreferences, not from a field. It is the value
        // getImagePath saved after the server accepted the image picked for the LR looked up
        // last; a new lookup clears it.
        String str_imgPath = pref.getString("podImagePathPartTruck", "");
        Log.v(TAG, "str_imgPath = " + str_imgPath);

        // The emptiness test uses the field's raw text, while the request sends the trimmed text
        // held in str_bookingId.
        if (edt_bookingId.length() == 0) {
            Toast.makeText(LRPodUpload.this, "Enter Valid LR #", Toast.LENGTH_SHORT).show();
        } else if (str_imgPath != null && ((str_imgPath != null && !str_imgPath.equals("")) && (str_imgPath != null && !str_imgPath.isEmpty()) && (str_imgPath != null && !str_imgPath.equalsIgnoreCase("Invalid")))) {
            progressDialog = new ProgressDialog(LRPodUpload.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Uploading...Please wait");
            progressDialog.show();

            // JSON body keys are lrno, uploadedimage, updatedby, companyid, companycode and
            // scancriteria. profileId, companyid and companyCode were read from preferences in
            // onCreate.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("lrno", str_bookingId);
            jsonObject.addProperty("uploadedimage", str_imgPath);
            jsonObject.addProperty("updatedby", profileId);
            jsonObject.addProperty("companyid", companyid);
            jsonObject.addProperty("companycode", companyCode);
            jsonObject.addProperty("scancriteria", scanCriteria);

            apiInterface.uploadLRPOD(jsonObject).enqueue(new Callback<SaveBookingResponse>() {
                SaveBookingResponse uploadResponse;
                @Override
                public void onResponse(@NotNull Call<SaveBookingResponse> call, @NotNull Response<SaveBookingResponse> response) {
                    // The dialog closes first, whatever the reply, so it cannot stay on screen
                    // after a response arrives.
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        uploadResponse = response.body();
                        String message = null;

                        if (uploadResponse != null) {
                            message = uploadResponse.getMessage();
                        }
                        System.out.println(message + "MESSAGE");
                        if (message != null) {
                            // "Updated" opens the success dialog, which also clears the stored
                            // path; "Already Updated" and "Invalid" show toasts. Any other
                            // message, a null body or an unsuccessful HTTP code shows nothing.
                            switch (message) {
                                case "Updated":
                                    showOnClickProfileDialog();
                                    break;
                                case "Already Updated":
                                    Toast.makeText(LRPodUpload.this, "Already Updated.", Toast.LENGTH_SHORT).show();
                                    break;
                                case "Invalid":
                                    Toast.makeText(LRPodUpload.this, "Not a valid LR.", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<SaveBookingResponse> call, @NotNull Throwable t) {
                    // A network failure closes this screen after the toast, so the user has to
                    // come back and look the LR up again.
                    progressDialog.dismiss();
                    Toast.makeText(LRPodUpload.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Objects.requireNonNull(LRPodUpload.this).finish();
                    }
                }
            });

        } else
            Toast.makeText(LRPodUpload.this, "Invalid Image Path", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the stored image path, so another upload needs a new picture. The dialog cannot be
     * cancelled by the back key or an outside tap; its upload_home view opens HomeActivity but
     * does not dismiss the dialog or finish this activity.
     */
    private void showOnClickProfileDialog() {
        Utilities.removeSharedPreferencesImagePathForPartTruck(pref);
        AlertDialog.Builder builder = new AlertDialog.Builder(LRPodUpload.this);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.success_upload, null);

        TextView upload_home = view.findViewById(R.id.upload_home);

        builder.setView(view);
        AlertDialog alert = builder.show();
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        upload_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LRPodUpload.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results follow the order requested in onCreate: index 0 is storage and index 1 is
        // camera. A denial of either shows the toast, but the image chooser is already open by
        // then.
        if (requestCode == REQUEST_CAMERA_PERMISSION && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Offers a gallery pick with request code 2 or a camera capture with CAMERA_REQUEST; both
     * results are handled in onActivityResult.
     */
    private void selectImage() {
        final CharSequence[] options = {"Choose from Gallery", "Take a Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(LRPodUpload.this);
        builder.setTitle("Upload Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                } else if (options[which].equals("Take a Photo")) {
                    // The camera cannot be started without its permission.
                    if (ActivityCompat.checkSelfPermission(LRPodUpload.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(LRPodUpload.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    }
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    Uri uriMain;

    /**
     * Handles three kinds of result in turn: a QR scan, a gallery pick (code 2) and a camera
     * capture (CAMERA_REQUEST). Each kind ends by starting a lookup or an image upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes other than the scanner's, so gallery
        // and camera results skip the next block.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            // The condition reduces to the scanned text being non-null and non-empty; a cancelled
            // scan returns null contents and takes the else branch.
            if (intentResult.getContents() != null && (intentResult.getContents() == null || !intentResult.getContents().isEmpty())) {
                Log.v(TAG, "Scanned ConsignmentNo = " + intentResult.getContents());
                // Old details, preview and upload button are hidden until the new lookup answers.
                cl_pod_info.setVisibility(View.GONE);
                iv_pod.setVisibility(View.GONE);
                btn_podUpload.setVisibility(View.GONE);
                edt_bookingId.setText(intentResult.getContents());
                Log.v(TAG, "Scanned ConsignmentNo = " + edt_bookingId.getText().toString());
                String str_bookingNo = edt_bookingId.getText().toString();

                if ((str_bookingNo != null && !str_bookingNo.isEmpty()) || (str_bookingNo != null && !str_bookingNo.equalsIgnoreCase("")))
                    callLRInfo(str_bookingNo);
            } else {
                Toast.makeText(this, "Scan Cancelled", Toast.LENGTH_SHORT).show();
                cl_pod_info.setVisibility(View.GONE);
                iv_pod.setVisibility(View.GONE);
                btn_podUpload.setVisibility(View.GONE);
            }
        }

        if (requestCode == 2) {
            String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME};

            // This queries the picked item (the whole external image store only when nothing came
            // back).
            Cursor cursor = getContentResolver().query(data != null ? data.getData() : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            // Nothing is done when the query returns no row.
            if (cursor.moveToFirst()) {
                // On Q and above the bitmap is decoded through a file descriptor on the picked
                // URI, and mediaPath ends up as the URI string. Below Q the file path is read from
                // the DATA column and the bitmap is decoded from that path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (data != null) {
                        uriMain = data.getData();

                        String[] filePathColumn1 = {MediaStore.Images.Media.DATA};
                        try (ParcelFileDescriptor pfd =
                                     getContentResolver().openFileDescriptor(uriMain, "r")) {
                            if (pfd != null) {
                                FileDescriptor fd = pfd.getFileDescriptor();

                                bb = BitmapFactory.decodeFileDescriptor(fd);

                                // The longest side is scaled to 400 pixels, which keeps the
                                // preview small.
                                bb = getResizedBitmap(bb, 400);
                                // The extension is read from the DATA column of the picked item's
                                // row. The bitmap itself is decoded from the picked URI.
                                mediaPath = cursor.getString(cursor.getColumnIndex(filePathColumn1[0]));
                                Log.v(TAG, "In POD mediaPath 3333333333 = " + mediaPath);
                                // Everything from the last dot is kept: "/pics/IMG_1.jpeg" gives
                                // ".jpeg".
                                extension = mediaPath.substring(mediaPath.lastIndexOf("."));
                                Log.v(TAG, "In POD extension 3333333333 = " + extension);
                                // mediaPath is replaced by the URI string because getImagePath
                                // opens it through the content resolver on Q and above.
                                mediaPath = uriMain.toString();
                                Log.v(TAG, "In POD mediaPath 444444444 = " + mediaPath);
                            }

                        } catch (IOException e) {
                            // ignored, the extension check below decides what happens next
                        }

                        // The check is case-sensitive, so ".JPG" or ".PNG" is refused with the
                        // toast, and no upload starts for a refused file.
                        if (!extension.equals(".png") && !extension.equals(".jpg") && !extension.equals(".jpeg")) {
                            Toast.makeText(this, "Cannot Upload file other than .png or .jpg", Toast.LENGTH_LONG).show();
                        } else {
                            iv_pod.setVisibility(View.VISIBLE);
                            iv_pod.setImageBitmap(bb);
                            btn_podUpload.setVisibility(View.VISIBLE);
                            // The image is sent right away, so its server path is stored before
                            // the user presses the upload button.
                            getImagePath(true);
                        }
                    } else {
                        Log.v(TAG, "data null");
                    }
                } else {
                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        String[] filePathColumn1 = {MediaStore.Images.Media.DATA};
                        // A second query on the picked URI reads its DATA column to get a file
                        // path usable by new File in getImagePath.
                        Cursor cursor1 = getContentResolver().query(selectedImageUri, filePathColumn1, null, null, null);
                        cursor1.moveToFirst();
                        mediaPath = cursor1.getString(cursor1.getColumnIndex(filePathColumn1[0]));
                        extension = mediaPath.substring(mediaPath.lastIndexOf("."));

                        // A 100x100 target makes the decode subsample large pictures;
                        // calculateInSampleSize shows how the factor is chosen.
                        bb = decodeSampledBitmapFromResource(mediaPath, 100, 100);
                        Log.v(TAG, "bb *************** = " + bb.toString());
                        if (!extension.equals(".png") && !extension.equals(".jpg") && !extension.equals(".jpeg")) {
                            Toast.makeText(this, "Cannot Upload file other than .png or .jpg", Toast.LENGTH_LONG).show();
                        } else {
                            iv_pod.setVisibility(View.VISIBLE);
                            iv_pod.setImageBitmap(bb);
                            btn_podUpload.setVisibility(View.VISIBLE);
                            getImagePath(true);
                        }
                    } else {
                        Log.v(TAG, "data null");
                    }
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        if (requestCode == CAMERA_REQUEST) {
            if (data != null && data.getExtras() != null) {
                // The capture intent sets no output file, so the camera returns a small bitmap in
                // the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    // The thumbnail is saved to the media store first so that the upload step has
                    // a URI it can open.
                    Uri fileUri = getImageUri(LRPodUpload.this, bitmap);
                    try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(
                            fileUri, "r")) {
                        if (pfd != null) {
                            FileDescriptor fd = pfd.getFileDescriptor();
                            bitmap = BitmapFactory.decodeFileDescriptor(fd);
                            bitmap = getResizedBitmap(bitmap, 400);

                            // mediaPath briefly holds the URI's path for logging and is then set
                            // to the full URI string, which the Q branch in getImagePath parses.
                            mediaPath = fileUri.getPath();
                            Log.v(TAG, "vehUri.getPath() = " + mediaPath);
                            mediaPath = fileUri.toString();
                            Log.v(TAG, "vehUri.toString() = " + mediaPath);
                            iv_pod.setVisibility(View.VISIBLE);
                            iv_pod.setImageBitmap(bitmap);
                            btn_podUpload.setVisibility(View.VISIBLE);
                            getImagePath(true);
                        }
                    } catch (IOException e) {
                        // ignored, the photo is then not shown
                    }
                } else {
                    Uri fileUri = getImageUri(LRPodUpload.this, bitmap);
                    // Below Q the saved image's file path is resolved from the DATA column, so
                    // getImagePath can use it directly as a File.
                    mediaPath = getRealPathFromURI(fileUri);
                    Log.v(TAG, "mediaPath = " + mediaPath);
                    bitmap = BitmapFactory.decodeFile(mediaPath);
                    bitmap = getResizedBitmap(bitmap, 400);

                    iv_pod.setVisibility(View.VISIBLE);
                    iv_pod.setImageBitmap(bitmap);
                    btn_podUpload.setVisibility(View.VISIBLE);
                    getImagePath(true);
                }
            }
        }
    }

    /**
     * Saves the bitmap to the device's image store with the title "IMG_" plus the current
     * timestamp and returns the content URI that insertImage gives back as text.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_".concat(getCurrentDateAndTime()), null);

        return Uri.parse(path);
    }

    /**
     * Builds a timestamp of four-digit year, month, day, an underscore, then 24-hour hours,
     * minutes and seconds, used to give saved photos distinct titles.
     */
    public String getCurrentDateAndTime() {
        @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * Returns the DATA column of the first row for the URI, or "" when no resolver or no cursor is
     * available.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int id = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                res = cursor.getString(id);
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Decodes in two passes: the first reads only the image size, the second decodes with the
     * sample factor derived from it, so large pictures are never fully loaded.
     */
    public static Bitmap decodeSampledBitmapFromResource(String imagePath, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to get file dimensions without loading the bitmap
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode the bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }


    /**
     * For a 4000x3000 image and a 100x100 target, the halves are 2000 and 1500. The factor doubles
     * 1, 2, 4, 8, 16; at 16, 1500/16 is 93, below 100, so 16 is returned and the decode is about
     * 250x187.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Get file dimensions
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If height or width is bigger than requested then scale down image before loading into memory
        if (height > reqHeight || width > reqWidth) {

            // Both halves are compared against the target so the decoded image never ends up
            // smaller than requested on either side.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // half height and half width at least the requested size when divided by the inSampleSize
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. With maxSize 400,
     * 1200x800 (ratio 1.5) becomes 400x266, and 800x1200 becomes 266x400. A square takes the else
     * branch and becomes 400x400. Smaller images are scaled up: 200x100 becomes 400x200.
     */
    private Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Compresses the bitmap as PNG and stores its Base64 text in Document_img1 instead of
     * returning it.
     */
    private void BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        Document_img1 = Base64.encodeToString(b, Base64.DEFAULT);
        System.out.println(Document_img1 + "........IMAGE");
    }

    /**
     * Sends the chosen image as a multipart "photo" part and stores the returned server path for
     * uploadImageForLR. The LR number is taken from txt_lrNo, the number setDetails displayed, not
     * from the edit text, so the panel must already be filled.
     */
    public void getImagePath(boolean flag) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(LRPodUpload.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.show();

        MediaType fileType = MediaType.parse("image/jpeg");
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);


        try {
            File file;
            if (mediaPath != null) {
                // On Q and above the content URI is copied into the cache directory under the name
                // of the last path segment from FileUtil.getPath, so Compressor gets a real file;
                // below Q mediaPath is already a file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    System.out.println("FILE" + mediaPath);
                    ParcelFileDescriptor parcelFileDescriptor =
                            getContentResolver().openFileDescriptor(Uri.parse(mediaPath), "r", null);

                    FileInputStream inputStream = new FileInputStream(
                            parcelFileDescriptor.getFileDescriptor());

                    String[] parts = (FileUtil.getPath(Uri.parse(mediaPath), this)).split("/");
                    String filename = parts[parts.length-1];

                    file = new File(getCacheDir(), "/"+filename);
                    // The try-with-resources closes the descriptor and both streams after the
                    // copy, even if the copy throws.
                    try (ParcelFileDescriptor descriptor = parcelFileDescriptor; FileInputStream input = inputStream;
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        IOUtils.copyStream(input, outputStream);
                    }
                } else
                    file = new File(mediaPath);

                // Compressor writes a smaller copy of the file, and that copy is what is sent.
                File compressedImageFile = new Compressor(this).compressToFile(file);

                RequestBody fbody = RequestBody.create(fileType, compressedImageFile);
                requestBody.addFormDataPart("photo", compressedImageFile.getName(), fbody);

                MultipartBody multipartBody = requestBody.build();

                Log.v(TAG, "scanCriteria = " + scanCriteria);
                String str_bookingNo = txt_lrNo.getText().toString();
                // Besides the file, the call passes the LR number, company code and id, the fixed
                // value "P" and scanCriteria.
                apiInterface.getUploadImagePath(str_bookingNo, companyCode, companyid, "P", scanCriteria, multipartBody).enqueue(new Callback<Res_ImagePath>() {
                    @Override
                    public void onResponse(@NotNull Call<Res_ImagePath> call, @NotNull Response<Res_ImagePath> response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        if (response.isSuccessful()) {
                            Res_ImagePath res_imagePath = response.body();
                            // This path is written to preferences with apply, and uploadImageForLR
                            // reads it back from there later.
                            imagePath = res_imagePath.getFilepath();
                            Log.v(TAG, "In getImagePath() imagePath = " + imagePath);
                            editor.putString("podImagePathPartTruck", imagePath);
                            editor.apply();
                        } else {
                            Toast.makeText(LRPodUpload.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<Res_ImagePath> call, @NotNull Throwable t) {
                        t.printStackTrace();
                        t.getCause();
                        // A failure leaves the stored path unchanged, so the previous value, or
                        // none after a new lookup, is what the upload would send.
                        if (progressDialog != null)
                            progressDialog.hide();
                        Toast.makeText(LRPodUpload.this, "No Network Connection! Please Retry!", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // With no media path the dialog is closed and the user is sent back to
                // HomeActivity, ending this screen.
                progressDialog.dismiss();
                Log.v(TAG, "mediaPath = null");
                startActivity(new Intent(LRPodUpload.this, HomeActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(LRPodUpload.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the toolbar the action bar with the tracking title and an up arrow. Its navigation
     * click clears the stored image path before opening HomeActivity, so a later visit starts
     * without it.
     */
    private void setToolBarTitle(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
            actionBar.setTitle(getResources().getString(R.string.tracking));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.removeSharedPreferencesImagePathForPartTruck(pref);
                    Intent intent = new Intent(LRPodUpload.this, HomeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving through the up button clears the stored image path, as the toolbar navigation
        // above does.
        if (item.getItemId() == android.R.id.home) {
            Utilities.removeSharedPreferencesImagePathForPartTruck(pref);
            startActivity(new Intent(LRPodUpload.this, HomeActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
