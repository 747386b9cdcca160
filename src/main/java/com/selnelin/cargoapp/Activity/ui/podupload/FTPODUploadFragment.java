/*
 * Provides the screen for uploading a proof-of-delivery image against a full-truck booking,
 * identified by an LR number that is typed, scanned as a QR code or read by the barcode scanner
 * activity. A lookup (callLRInfo) checks the booking's source and, for "Full Truck" only, fetches
 * the booking and fills the info panel, including the delivery status. Only a "Delivered" status
 * lets the user pick a gallery image or take a photo. The picked image is uploaded at once by
 * getImagePath, and the server path it returns is stored in shared preferences under
 * "FTLPODImagePath". The update button then sends that stored path with the booking id in a JSON
 * body to record the POD. scanCriteria, mediaPath and the visibility flag isFromOnActivityPOD are
 * shared across these callbacks and the activity-result and lifecycle methods.
 */
package com.selnelin.cargoapp.Activity.ui.podupload;

import android.Manifest;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.util.IOUtils;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selnelin.cargoapp.Activity.BarcodeScannerActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.FileUtil;
import com.selnelin.cargoapp.Models.Res_FTBookings;
import com.selnelin.cargoapp.Models.Res_ImagePath;
import com.selnelin.cargoapp.Models.Res_LRInfo;
import com.selnelin.cargoapp.Models.SaveBookingResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;
import com.selnelin.cargoapp.Utilities;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that drives the POD flow; it expects to be hosted in an AppCompatActivity whose layout
 * holds btn_add_booking, toolbar and toolbar_title, since onAttach and onResume look these up on
 * the activity and use them without null checks.
 */
public class FTPODUploadFragment extends Fragment {
    /**
     * Passed as the mode to getSharedPreferences; 0 is the value of Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";
    private AppCompatActivity mActivity;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private String companyid;
    Button btn_scan, btn_selectImg, btn_podUpload, btn_addBooking;
    TextView txt_toolbarTitle, txt_lrNo, txt_from, txt_to, txt_amount, txt_bookingDate, txt_customer, txt_status;
    Toolbar toolbar;
    ImageView iv_search, iv_pod;
    ConstraintLayout cl_pod_info;
    EditText edt_bookingId;
    private String profileId;
    /**
     * str_status is set by setFTBookings from the booking's delivery status and gates image
     * selection: only "Delivered" (any case) opens the picker.
     */
    String imagePath, str_status;
    private String str_bookingId;
    String str_lrRelatedTo;
    /**
     * Filled by BitMapToString with the Base64 text of a PNG-encoded bitmap.
     */
    private String Document_img1 = "";
    /**
     * Holds a file-system path below Android Q and a content Uri string on Q and above, because
     * getImagePath turns it into a File or parses it as a Uri depending on the same version check.
     */
    String mediaPath = "";
    /**
     * Preview bitmap from the gallery branch of onActivityResult; the Q camera branch uses its own
     * local variable of the same name.
     */
    Bitmap bb = null;
    /**
     * Extension of the last picked gallery image, including the dot (".jpg" for "photo.jpg");
     * compared case-sensitively against ".png", ".jpg" and ".jpeg".
     */
    String extension = "";
    /**
     * Request code for the storage and camera permission request; onRequestPermissionsResult
     * matches on it.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    private static final String TAG = FTPODUploadFragment.class.getSimpleName();
    /**
     * Request code for the camera intent; the gallery intent uses the literal 2 instead, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int CAMERA_REQUEST = 1888;
    Uri uriMain;
    private View view;
    ApiInterface apiInterface;
    String companyCode;
    String branchId;
    String bookingNo;
    /**
     * The id is sent together with this value on every lookup and upload. It is "LR No" for typed
     * ids and becomes "QR Code" or "Bar Code" after a scan; a typed search sets it back to "LR No".
     */
    String scanCriteria = "LR No";
    ProgressDialog progressDialog;
    /**
     * Set true when the user leaves for the gallery or camera, so that onResume and onPause keep
     * the info panel visible instead of resetting it; set false on scans and scan cancellations.
     */
    boolean isFromOnActivityPOD = false;
    Context context;


    /**
     * Runs before onCreateView, so the toolbar title and the hidden add-booking button are in
     * place before the layout exists; pref is also opened here and reopened in onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mActivity = (AppCompatActivity) context;
        btn_addBooking = mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.GONE);
        toolbar = mActivity.findViewById(R.id.toolbar);
        txt_toolbarTitle = mActivity.findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("FTL POD");
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    /**
     * Clearing mActivity here is what the network callbacks test for, so replies that arrive after
     * detaching return without touching the UI.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Inflates the layout, binds the views, reads the company, branch and profile ids from
     * preferences and wires the search, scan, select and upload buttons; the ids read here are
     * sent with every request below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pod_upload, container, false);
        apiInterface = ApiClient.get();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pref = Objects.requireNonNull(mActivity).getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        }
        // editor is kept for getImagePath, which writes the server's image path through it.
        editor = pref.edit();

        companyid = pref.getString("company_id", "");
        companyCode = pref.getString("company_code", "");
        branchId = pref.getString("branch_id", "");
        profileId = pref.getString("profileId", "");
        cl_pod_info = view.findViewById(R.id.cl_pod_info);
        iv_pod = view.findViewById(R.id.iv_pod);

        edt_bookingId = view.findViewById(R.id.edt_lr_no_pod_upload);
        iv_search = view.findViewById(R.id.iv_search);
        txt_lrNo = view.findViewById(R.id.txt_lr_no_pod_upload);
        txt_from = view.findViewById(R.id.txt_from_pod_upload);
        txt_to = view.findViewById(R.id.txt_to_pod_upload);
        txt_amount = view.findViewById(R.id.txt_cost_pod_upload);
        txt_bookingDate = view.findViewById(R.id.txt_booking_date_pod_upload);
        txt_customer = view.findViewById(R.id.txt_customer_pod_upload);
        txt_status = view.findViewById(R.id.txt_status_pod_upload);
        btn_podUpload = view.findViewById(R.id.btn_update_pod);
        btn_selectImg = view.findViewById(R.id.btn_select_pod);
        btn_scan = view.findViewById(R.id.btn_scan_pod);

        // The value read just after this helper runs is only logged.
        Utilities.removeSharedPreferencesImagePathForFullTruck(pref);

        String str = pref.getString("FTLPODImagePath", "");
        Log.v(TAG, "In onCreate() str = " + str);

        setOnClickListenerForScan();

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A typed search always resets scanCriteria to "LR No", so a number typed after a
                // scan is not sent as a QR or bar code.
                str_bookingId = edt_bookingId.getText().toString();
                if (str_bookingId.isEmpty()) {
                    Toast.makeText(mActivity, "Please Enter LR Number", Toast.LENGTH_SHORT).show();
                } else {
                    scanCriteria = "LR No";
                    callLRInfo(str_bookingId);
                }
            }
        });

        btn_selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // str_status is null until a booking has been shown, so before any lookup this
                // branch shows the "not Delivered" toast.
                if (str_status != null && str_status.equalsIgnoreCase("Delivered")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The permission request is asynchronous; selectImage opens its dialog at
                        // once without waiting for onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(Objects.requireNonNull(mActivity), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                        selectImage();
                    }
                } else {
                    Toast.makeText(mActivity, "This Booked LR is not Delivered yet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_podUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // str_lrRelatedTo comes from the last callLRInfo reply; the button is made visible
                // only after an image is picked, which in turn needs a displayed booking.
                if (str_lrRelatedTo.equalsIgnoreCase("Full Truck")) {
                    uploadImageForFT();
                }
            }
        });

        return view;
    }

    /**
     * Returning from the gallery or camera passes through onPause; when a pick is in progress the
     * panel is forced visible so it stays on screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "In onPause()");
        Log.v(TAG, "isFromOnActivityPOD = " + isFromOnActivityPOD);
        if (isFromOnActivityPOD) {
            cl_pod_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the toolbar setup from onAttach each time the fragment returns to the foreground,
     * then either restores or hides the panel and checks whether the barcode scanner left a number
     * in preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "In onResume()");
        btn_addBooking = mActivity.findViewById(R.id.btn_add_booking);
        btn_addBooking.setVisibility(View.GONE);
        toolbar = mActivity.findViewById(R.id.toolbar);
        txt_toolbarTitle = mActivity.findViewById(R.id.toolbar_title);
        txt_toolbarTitle.setVisibility(View.VISIBLE);
        txt_toolbarTitle.setText("FTL POD");


        Log.v(TAG, "isFromOnActivityPOD = " + isFromOnActivityPOD);

        // These three keys are read on every resume; the lookup below runs only when "isFrom POD"
        // equals "BarcodeScannerActivity" (any case).
        String isFrom = pref.getString("isFrom POD", "");
        bookingNo = pref.getString("Scanned LRNo POD", "");
        String format = pref.getString("Format POD", "");

        // Without a pending pick the panel, preview and upload button are hidden, so a plain
        // resume starts from an empty screen until a lookup shows the panel again.
        if (isFromOnActivityPOD) {
            cl_pod_info.setVisibility(View.VISIBLE);
        } else {
            cl_pod_info.setVisibility(View.GONE);
            iv_pod.setVisibility(View.GONE);
            btn_podUpload.setVisibility(View.GONE);
        }
        if (isFrom != null && !isFrom.isEmpty() && isFrom.equalsIgnoreCase("BarcodeScannerActivity")) {
            if (bookingNo != null) {
                edt_bookingId.setText(bookingNo);
                // Format "QR_CODE" maps to "QR Code"; any other value, including an empty one, is
                // sent as "Bar Code".
                if (format != null && !format.isEmpty() && format.equalsIgnoreCase("QR_CODE")) {
                    scanCriteria = "QR Code";
                } else {
                    scanCriteria = "Bar Code";
                }
                Log.v(TAG, "bookingNo = " + bookingNo);
                // Both tests check for the same non-empty string, so the lookup runs whenever a
                // scanned number is present.
                if (!bookingNo.isEmpty() || !bookingNo.equalsIgnoreCase("")) {
                    callLRInfo(bookingNo);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "In onCreate()");
    }

    /**
     * Asks the server which kind of booking the id belongs to, sending scanCriteria so it knows
     * how the id was entered; the reply's source decides whether the panel is hidden with a toast
     * or the full-truck details are fetched.
     */
    private void callLRInfo(String str_bookingId) {
        Utilities.hideSoftKeyboard(mActivity);
        Call<Res_LRInfo> call = apiInterface.getLRInfo(companyid, str_bookingId, scanCriteria);
        call.enqueue(new retrofit2.Callback<Res_LRInfo>() {
            @Override
            public void onResponse(Call<Res_LRInfo> call, Response<Res_LRInfo> response) {
                // The reply can arrive after onDetach has nulled mActivity.
                if (mActivity == null) return;
                if (response.isSuccessful()) {

                    Res_LRInfo res = response.body();
                    if (res != null) {
                        // Stored in the field because the upload button's click handler checks it
                        // later.
                        str_lrRelatedTo = res.getSource();
                        if (str_lrRelatedTo != null) {
                            if (str_lrRelatedTo.equalsIgnoreCase("No data found")) {
                                cl_pod_info.setVisibility(View.GONE);
                                Toast.makeText(mActivity, "This LR # does not exist", Toast.LENGTH_SHORT).show();
                            } else if (str_lrRelatedTo.equalsIgnoreCase("Part Truck")) {
                                cl_pod_info.setVisibility(View.GONE);
                                Toast.makeText(mActivity, "This LR # not related to Full Truck", Toast.LENGTH_SHORT).show();
                            } else {
                                cl_pod_info.setVisibility(View.VISIBLE);
                                getLrDetails(str_lrRelatedTo, str_bookingId);
                            }
                        } else {
                            Log.v(TAG, "str_lrRelatedTo null");
                        }
                    } else {
                        cl_pod_info.setVisibility(View.GONE);
                        Toast.makeText(mActivity, "This LR # does not exist", Toast.LENGTH_SHORT).show();
                    }
                }
                // A 404 is not a successful response, so only this block runs for it and the panel
                // is hidden with the same toast as an empty body.
                if (response.code() == 404) {
                    cl_pod_info.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "This LR # does not exist", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures of the lookup show nothing to the user.
            @Override
            public void onFailure(Call<Res_LRInfo> call, Throwable t) {
            }
        });
    }


    /**
     * Dispatches on the source string; only "Full Truck" (any case) leads to a request, other
     * values do nothing.
     */
    public void getLrDetails(String lr_type, String lr_num_from_header) {

        if (lr_type.equalsIgnoreCase("Full Truck")) {
            getFTInfoByBookingId(lr_num_from_header);
        }
    }

    /**
     * The scan dialog has two routes: "QR Code" uses the ZXing integrator, whose result returns to
     * this fragment's onActivityResult, while "Barcode" starts BarcodeScannerActivity and the
     * number is picked up from preferences in onResume.
     */
    private void setOnClickListenerForScan() {
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] options = {"QR Code", "Barcode", "Cancel"};
                AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
                builder1.setTitle("Scan");
                builder1.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("QR Code"))
                        {
                            scanCriteria = "QR Code";
                            edt_bookingId.setText("");
                            try {
                                // forSupportFragment makes the scan result come back to this
                                // fragment rather than to the host activity.
                                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(FTPODUploadFragment.this);
                                integrator.setPrompt("Scan");
                                integrator.setBeepEnabled(true);
                                integrator.setBarcodeImageEnabled(true);
                                integrator.initiateScan();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        else if (options[item].equals("Barcode"))
                        {
                            // Before starting the scanner the screen is reset and
                            // isFromOnActivityPOD cleared, so the resume that follows the scanner
                            // hides the panel until the new lookup answers.
                            Utilities.removeSharedPreferencesScannedLRNoFTPOD(pref);
                            edt_bookingId.setText("");
                            cl_pod_info.setVisibility(View.GONE);
                            iv_pod.setVisibility(View.GONE);
                            btn_podUpload.setVisibility(View.GONE);
                            isFromOnActivityPOD = false;
                            Intent in = new Intent(mActivity, BarcodeScannerActivity.class);
                            in.putExtra("isFrom", "FTPODUploadFragment");
                            startActivity(in);
                        }
                        else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder1.show();
            }
        });
    }

    /**
     * Fetches full-truck bookings for the id, with today's date sent as both start and end date
     * along with the branch id and scanCriteria; an empty or missing list leaves the panel as it
     * was.
     */
    private void getFTInfoByBookingId(String bookingNo) {

        String strStartDate = Utilities.getCurrentDate();
        String strEndDate = Utilities.getCurrentDate();

        Call<List<Res_FTBookings>> call = apiInterface.getFTBookings(companyid, bookingNo, branchId, strStartDate, strEndDate, scanCriteria);
        call.enqueue(new retrofit2.Callback<List<Res_FTBookings>>() {
            @Override
            public void onResponse(Call<List<Res_FTBookings>> call, Response<List<Res_FTBookings>> response) {
                if (mActivity == null) return;
                if (response.isSuccessful()) {
                    List<Res_FTBookings> res = response.body();
                    if (res != null && res.size() > 0) {
                        setFTBookings(res);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Res_FTBookings>> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the panel from the first booking in the list only; further entries are not shown.
     */
    private void setFTBookings(List<Res_FTBookings> ref) {
        txt_lrNo.setText(ref.get(0).getLrno());
        String from = ref.get(0).getBookingfromname();
        String to = ref.get(0).getBookingtoname();

        if (from != null) {
            // Keeps the text before the first hyphen after trimming, so "Chennai-600001" shows as
            // "Chennai"; names without a hyphen are shown whole.
            if (from.contains("-")) {
                String[] arrOfStrFrom = from.trim().split("\\-");
                txt_from.setText(arrOfStrFrom[0]);
            } else {
                txt_from.setText(from);
            }
        }
        if (to != null) {
            if (to.contains("-")) {
                String[] arrOfStrTo = to.trim().split("\\-");
                txt_to.setText(arrOfStrTo[0]);
            } else {
                txt_to.setText(to);
            }
        }

        // The gross amount is wrapped as text, so "1500" becomes "Rs.1500.00".
        String amt = "Rs.".concat(ref.get(0).getGrossamount()).concat(".00");
        txt_amount.setText(amt);
        String bookingDate = ref.get(0).getBookingdate();
        // Drops the last 11 characters of the booking date; a 21-character value keeps its first
        // 10, while values of 11 characters or fewer are shown unchanged.
        if (bookingDate.length() > 11) {
            String date = bookingDate.substring(0, bookingDate.length() - 11);
            txt_bookingDate.setText(date);
        } else {
            txt_bookingDate.setText(bookingDate);
        }
        txt_customer.setText(ref.get(0).getConsignor());
        // This status is what btn_selectImg checks before allowing a pick.
        str_status = ref.get(0).getDeliverystatus();
        // Only Pending, Delivered and Active get colours; any other status keeps whatever colours
        // the view already had.
        if (str_status.equalsIgnoreCase("Pending")) {
            txt_status.setBackgroundColor(mActivity.getResources().getColor(R.color.colorGrey));
            txt_status.setTextColor(mActivity.getResources().getColor(R.color.colorBlack));
        } else if (str_status.equalsIgnoreCase("Delivered")) {
            txt_status.setBackgroundColor(mActivity.getResources().getColor(R.color.green));
            txt_status.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        } else if (str_status.equalsIgnoreCase("Active")) {
            txt_status.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimaryDark));
            txt_status.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        }
        txt_status.setText(str_status);
    }

    /**
     * Records the POD by sending the booking id from the text field with the image path that
     * getImagePath stored in "FTLPODImagePath"; the image itself must already have been uploaded
     * for that path to exist.
     */
    private void uploadImageForFT() {

        Log.v(TAG, "scanCriteria = " + scanCriteria);
        str_bookingId = edt_bookingId.getText().toString().trim();
        String str_imagePath = pref.getString("FTLPODImagePath", "");
        Log.v(TAG, "str_imagePath = " + str_imagePath);

        if (edt_bookingId.length() == 0) {
            Toast.makeText(mActivity, "Enter Valid Booking Id", Toast.LENGTH_SHORT).show();
        } else if ((str_imagePath != null && str_imagePath.equalsIgnoreCase("Invalid")) || (str_imagePath != null && str_imagePath.isEmpty())) {
            Toast.makeText(mActivity, "Invalid Image Path", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Uploading...Please wait");
            progressDialog.show();

            // The id is taken from the text field at click time, so editing the field after the
            // lookup sends the edited value.
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("ftbookingid", str_bookingId);
            paramObject.addProperty("uploadedimage", str_imagePath);
            paramObject.addProperty("updatedby", profileId);
            paramObject.addProperty("companyid", companyid);
            paramObject.addProperty("companycode", companyCode);
            paramObject.addProperty("scancriteria", scanCriteria);

            Call<SaveBookingResponse> call = apiInterface.uploadPOD(paramObject);
            call.enqueue(new retrofit2.Callback<SaveBookingResponse>() {
                SaveBookingResponse uploadResponse;

                @Override
                public void onResponse(Call<SaveBookingResponse> call, Response<SaveBookingResponse> response) {
                    if (mActivity == null) return;
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        uploadResponse = response.body();
                        String str = null;
                        if (uploadResponse != null) {
                            str = uploadResponse.getMessage();
                        }
                        System.out.println(str + "MESSAGE");
                        if (str != null) {
                            // Server messages are matched exactly; "Updated" opens the success
                            // dialog, and any message other than the three listed cases shows
                            // nothing.
                            switch (str) {
                                case "Updated":
                                    showOnClickProfileDialog();
                                    break;
                                case "Already Updated":
                                    String storedPath = pref.getString("FTLPODImagePath", "");
                                    Log.v(TAG, "str = " + storedPath);
                                    Toast.makeText(mActivity, "Already Updated.", Toast.LENGTH_SHORT).show();
                                    break;
                                case "Invalid":
                                    Toast.makeText(mActivity, "Not a valid FT Booking Id.", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SaveBookingResponse> call, Throwable t) {
                    if (mActivity == null) return;
                    progressDialog.dismiss();
                    Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Objects.requireNonNull(mActivity).finish();
                    }
                }
            });
        }
    }

    /**
     * Shown after a successful POD update; it calls the preference helper, logs the stored path,
     * then shows a dialog that back presses and outside taps cannot close, whose upload_home view
     * starts HomeActivity.
     */
    private void showOnClickProfileDialog() {

        Utilities.removeSharedPreferencesImagePathForFullTruck(pref);

        String str = pref.getString("FTLPODImagePath", "");
        Log.v(TAG, "str = " + str);

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mActivity);
        final View viewDialog = getLayoutInflater().inflate(R.layout.success_upload, null);

        TextView upload_home = viewDialog.findViewById(R.id.upload_home);

        builder.setView(viewDialog);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // The transparent window background lets the success_upload layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        upload_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home_upload = new Intent(mActivity, HomeActivity.class);
                startActivity(home_upload);
            }
        });

    }

    /**
     * Shows "Permission Denied!" unless both the storage and the camera result, in that order, are
     * granted; granted results need no action here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Toast.makeText(Objects.requireNonNull(mActivity), "Permission Denied!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sets isFromOnActivityPOD before leaving so the panel stays visible when this fragment
     * resumes; the gallery result comes back with request code 2 and the camera result with
     * CAMERA_REQUEST.
     */
    private void selectImage() {
        isFromOnActivityPOD = true;
        final CharSequence[] options = {"Choose from Gallery", "Take a Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Upload Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                } else if (options[item].equals("Take a Photo")) {
                    // No output Uri is given, so the camera returns only a small bitmap in the
                    // result extras under "data", which onActivityResult reads.
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles three kinds of result in turn: a ZXing scan, a gallery pick (code 2) and a camera
     * photo (CAMERA_REQUEST); each image branch shows the preview and the upload button and then
     * starts the image upload through getImagePath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.v(TAG, "In onActivityResult");
        Utilities.removeSharedPreferencesScannedLRNoFTPOD(pref);
        // parseActivityResult returns null for request codes that are not the integrator's own, so
        // gallery and camera results skip this block.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "In onActivityResult result = " + result);
        if (result != null) {
            // A null content means the user backed out of the scanner.
            if (result.getContents() == null) {
                isFromOnActivityPOD = false;
                cl_pod_info.setVisibility(View.GONE);
                iv_pod.setVisibility(View.GONE);
                btn_podUpload.setVisibility(View.GONE);
                Toast.makeText(mActivity, "Scan Cancelled", Toast.LENGTH_SHORT).show();
            } else {
                String shipmentId = result.getContents();
                if (shipmentId != null && shipmentId.isEmpty() || shipmentId != null && shipmentId.equalsIgnoreCase("")) {
                    isFromOnActivityPOD = false;
                    cl_pod_info.setVisibility(View.GONE);
                    iv_pod.setVisibility(View.GONE);
                    btn_podUpload.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "Scan Cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    // A scan hides the panel first and shows it again only when callLRInfo
                    // answers, so stale booking data is not shown for the new number.
                    isFromOnActivityPOD = false;
                    cl_pod_info.setVisibility(View.GONE);
                    iv_pod.setVisibility(View.GONE);
                    btn_podUpload.setVisibility(View.GONE);
                    Log.v(TAG, "Scanned ConsignmentNo = " + result.getContents());
                    edt_bookingId.setText(result.getContents());
                    Log.v(TAG, "Scanned ConsignmentNo = " + edt_bookingId.getText().toString());

                    String bookingNo = edt_bookingId.getText().toString();
                    Log.v(TAG, "Scanned bookingNo = " + bookingNo);

                    if (bookingNo != null && !bookingNo.isEmpty() || bookingNo != null && !bookingNo.equalsIgnoreCase("")) {
                        Log.v(TAG, "Scanned bookingNo if = " + bookingNo);
                        callLRInfo(bookingNo);
                    } else {
                        Log.v(TAG, "Scanned bookingNo else = " + bookingNo);
                    }
                }
            }
        }
        if (requestCode == 2) {
            isFromOnActivityPOD = true;
            // This query over all external images, newest first, serves only as a check that the
            // store holds at least one image; the picked image itself comes from data.getData()
            // below.
            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.ImageColumns.DISPLAY_NAME};
            final Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            if (cursor.moveToFirst()) {
                // From Q on, the image is read through a file descriptor from the content Uri
                // rather than from a file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (data != null) {
                        uriMain = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        try (ParcelFileDescriptor parcelFileDescriptor = mActivity.getContentResolver().openFileDescriptor(uriMain, "r")) {
                            if (parcelFileDescriptor != null) {
                                FileDescriptor imageSource = parcelFileDescriptor.getFileDescriptor();
                                bb = BitmapFactory.decodeFileDescriptor(imageSource);
                                // Scales the preview so its longer side is 400 pixels.
                                bb = getResizedBitmap(bb, 400);
                                // The file extension comes from the picked image's own row; an
                                // image without a path has none, and is refused below.
                                Cursor imageCursor = mActivity.getContentResolver().query(uriMain, filePathColumn, null, null, null);
                                imageCursor.moveToFirst();
                                mediaPath = imageCursor.getString(imageCursor.getColumnIndex(filePathColumn[0]));
                                imageCursor.close();
                                Log.v(TAG, "In POD mediaPath 3333333333 = " + mediaPath);
                                // The extension is cut from the last dot of the stored path, so
                                // "photo.jpeg" gives ".jpeg".
                                extension = mediaPath == null ? "" : mediaPath.substring(mediaPath.lastIndexOf("."));
                                Log.v(TAG, "In POD extension 3333333333 = " + extension);
                                // mediaPath is replaced with the Uri string because getImagePath
                                // on Q opens it as a Uri.
                                mediaPath = uriMain.toString();
                                Log.v(TAG, "In POD mediaPath 444444444 = " + mediaPath);
                            }
                        } catch (IOException e) {
                            // the image could not be opened
                        }
                        // The check is case-sensitive, so ".PNG" or ".JPG" files are refused with
                        // the toast.
                        if (extension.equals(".png") || extension.equals(".jpg") || extension.equals(".jpeg")) {
                            iv_pod.setVisibility(View.VISIBLE);
                            iv_pod.setImageBitmap(bb);
                            btn_podUpload.setVisibility(View.VISIBLE);
                            getImagePath(true);
                        } else {
                            Toast toast = Toast.makeText(mActivity, "Cannot Upload file other than .png or .jpg", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } else {
                        Log.v(TAG, "data null");
                    }
                } else {
                    // Below Q the DATA column gives a real file path, which stays in mediaPath for
                    // getImagePath to open as a File.
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor imageCursor = mActivity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        imageCursor.moveToFirst();
                        int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
                        mediaPath = imageCursor.getString(columnIndex);
                        extension = mediaPath.substring(mediaPath.lastIndexOf("."));
                        // Decodes a downsampled copy for the preview, sized by
                        // calculateInSampleSize against 100 by 100.
                        bb = decodeSampledBitmapFromResource(mediaPath, 100, 100);
                        Log.v(TAG, "bb *************** = " + bb.toString());
                        if (extension.equals(".png") || extension.equals(".jpg") || extension.equals(".jpeg")) {
                            iv_pod.setVisibility(View.VISIBLE);
                            iv_pod.setImageBitmap(bb);
                            btn_podUpload.setVisibility(View.VISIBLE);
                            getImagePath(true);
                        } else {
                            Toast toast = Toast.makeText(mActivity, "Cannot Upload file other than .png or .jpg", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } else {
                        Log.v(TAG, "data null");
                    }
                }
            }
            cursor.close();
        }
        if (requestCode == CAMERA_REQUEST) {
            isFromOnActivityPOD = true;
            if (data != null && data.getExtras() != null) {
                // The camera thumbnail is first saved to the media store by getImageUri so it has
                // a Uri and, below Q, a file path that getImagePath can upload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(mActivity, photo);
                    try (ParcelFileDescriptor parcelFileDescriptor = mActivity.getContentResolver().openFileDescriptor(tempUri, "r")) {
                        if (parcelFileDescriptor != null) {
                            FileDescriptor imageSource = parcelFileDescriptor.getFileDescriptor();
                            Bitmap bb = BitmapFactory.decodeFileDescriptor(imageSource);
                            bb = getResizedBitmap(bb, 400);
                            mediaPath = tempUri.getPath();
                            Log.v(TAG, "vehUri.getPath() = " + mediaPath);
                            // As in the gallery branch, Q and later keep the Uri string rather
                            // than the path.
                            mediaPath = tempUri.toString();
                            Log.v(TAG, "vehUri.toString() = " + mediaPath);
                            iv_pod.setVisibility(View.VISIBLE);
                            iv_pod.setImageBitmap(bb);
                            btn_podUpload.setVisibility(View.VISIBLE);
                            getImagePath(true);
                        }
                    } catch (IOException e) {
                        // the image could not be opened
                    }
                } else {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(mActivity, photo);
                    // Below Q the inserted image's file path is looked up, and the preview is
                    // decoded from that file.
                    mediaPath = getRealPathFromURI(tempUri);
                    Log.v(TAG, "mediaPath = " + mediaPath);
                    photo = BitmapFactory.decodeFile(mediaPath);
                    photo = getResizedBitmap(photo, 400);
                    iv_pod.setVisibility(View.VISIBLE);
                    iv_pod.setImageBitmap(photo);
                    btn_podUpload.setVisibility(View.VISIBLE);
                    getImagePath(true);
                }
            }
        }
    }

    /**
     * Saves the bitmap to the media store with the title "IMG_" plus the timestamp from
     * getCurrentDateAndTime and returns the Uri that insertImage gives back; the JPEG bytes
     * written to the stream first are not used afterwards.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + getCurrentDateAndTime(), null);
        return Uri.parse(path);
    }

    public String getCurrentDateAndTime() {
        // The pattern gives a 15-character stamp of date, underscore and time, in the device's
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Reads the DATA column from the first row the resolver returns for the Uri; an empty string
     * comes back when no cursor is returned.
     */
    public String getRealPathFromURI(Uri contentURI) {
        if (mActivity.getContentResolver() != null) {
            Cursor cursor = mActivity.getContentResolver().query(contentURI, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String result = cursor.getString(idx);
                cursor.close();
                return result;
            }
        }
        return "";
    }


    /**
     * Two-pass decode: the first pass fills only the image bounds, the second decodes pixels at
     * the chosen sample size, so the full-size image is never held in memory.
     */
    public static Bitmap decodeSampledBitmapFromResource(String mediaPath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mediaPath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(mediaPath, options);
    }

    /**
     * Worked example: a 1600 by 1200 image with a 100 by 100 request halves to 800 by 600; the
     * loop doubles the size through 2 and 4 to 8, stopping when 600/8 = 75 falls below 100, so it
     * returns 8 and decodes about 200 by 150.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within the requested size keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio: 1600 by 1200 with 400
     * gives 400 by 300, 1200 by 1600 gives 300 by 400, and a square gives 400 by 400. Smaller
     * images are scaled up the same way, so 200 by 100 becomes 400 by 200.
     */
    private Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Encodes the bitmap as PNG at quality 100 and stores the Base64 text in Document_img1.
     */
    private void BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        Document_img1 = Base64.encodeToString(b, Base64.DEFAULT);
        System.out.println(Document_img1 + "........IMAGE");
    }

    /**
     * Uploads the picked image as multipart form part "photo" with the booking id, company code
     * and id, the fixed type "P" and scanCriteria; on success it stores the returned file path
     * under "FTLPODImagePath", which uploadImageForFT later sends. The isRemoveEnabled argument is
     * not read.
     */
    public void getImagePath(boolean isRemoveEnabled) {

        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.show();
        MediaType mediaType = MediaType.parse("image/jpeg");
        MultipartBody.Builder reqBody = new MultipartBody.Builder();
        reqBody.setType(MultipartBody.FORM);
        try {
            if (mediaPath != null) {
                File file;
                // On Q and later the Uri content is copied into the app cache under the name of
                // the last path segment that FileUtil.getPath reports, so the compressor and the
                // request body can work on a real file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    System.out.println("FILE" + mediaPath);
                    ParcelFileDescriptor parcelFileDescriptor = mActivity.getContentResolver().openFileDescriptor(Uri.parse(mediaPath), "r", null);
                    // Create an input stream from the descriptor
                    FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                    // Copy the content into a cache file with the same name
                    String picName[] = FileUtil.getPath(Uri.parse(mediaPath), mActivity).split("/");
                    file = new File(mActivity.getCacheDir(), "/" + picName[picName.length - 1]);
                    // The try-with-resources closes the descriptor and both streams after the
                    // copy, even if it fails.
                    try (ParcelFileDescriptor descriptor = parcelFileDescriptor; FileInputStream input = inputStream;
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        IOUtils.copyStream(input, outputStream);
                    }
                } else {
                    file = new File(mediaPath);
                }
                // The compressed copy, not the original file, is what gets uploaded.
                File compressedImageFile = new Compressor(mActivity).compressToFile(file);
                RequestBody requestBodyProfileImage = RequestBody.create(mediaType, compressedImageFile);
                reqBody.addFormDataPart("photo", compressedImageFile.getName(), requestBodyProfileImage);
                MultipartBody multipartBody = reqBody.build();
                // The id is read from the text field at upload time, so it matches the lookup only
                // if the field has not been edited since.
                String bookingNo = edt_bookingId.getText().toString();
                Call<Res_ImagePath> call = apiInterface.getUploadImagePath(bookingNo, companyCode, companyid, "P", scanCriteria, multipartBody);
                call.enqueue(new retrofit2.Callback<Res_ImagePath>() {

                    @Override
                    public void onResponse(Call<Res_ImagePath> call, Response<Res_ImagePath> response) {
                        if (mActivity == null) return;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (response.isSuccessful()) {
                            Res_ImagePath ref = response.body();
                            imagePath = ref.getFilepath();
                            Log.v(TAG, "In getImagePath() imagePath = " + imagePath);
                            // apply writes the path in the background; uploadImageForFT reads it
                            // from the same preferences when the update button is pressed.
                            editor.putString("FTLPODImagePath", imagePath);
                            editor.apply();
                        } else {
                            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Res_ImagePath> call, Throwable t) {
                        if (mActivity == null) return;
                        t.printStackTrace();
                        t.getCause();
                        if (progressDialog != null) {
                            // On failure the progress dialog is hidden rather than dismissed.
                            progressDialog.hide();
                        }
                        Toast.makeText(mActivity, "No Network Connection! Please Retry!", Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                // A null mediaPath ends the flow by starting HomeActivity instead of uploading.
                progressDialog.dismiss();
                Log.v(TAG, "mediaPath = null");
                Intent home = new Intent(mActivity, HomeActivity.class);
                startActivity(home);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the same preference helper that runs before the barcode scanner starts and at the top
     * of onActivityResult.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "In onDestroyView()");
        Utilities.removeSharedPreferencesScannedLRNoFTPOD(pref);
    }

    private void setOnClickListenerForScanForQR() {
    }
}
