/*
 * Shows one LR record loaded from shared preferences, lets the user attach a proof-of-delivery
 * photo from the gallery or camera, and then posts the delivery to the server. The select-image
 * button asks for storage and camera permissions, the permission result opens a chooser, and
 * onActivityResult decodes the chosen image, previews it and calls getImagePath. getImagePath
 * sends the file as a multipart upload and stores the returned server path under the preference
 * key "podImagePathLRDelivery". The save button checks the receiver name and phone and calls
 * uploadImage, which reads that stored path and, after a fixed delay, posts the delivery JSON. The
 * image upload therefore has to finish and store its path before save can succeed.
 */
package com.selnelin.cargoapp.Activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.util.IOUtils;
import com.google.gson.JsonObject;
import com.selnelin.cargoapp.FileUtil;
import com.selnelin.cargoapp.Models.Res_ImagePath;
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
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class EachLrDelivery extends AppCompatActivity {
    ApiInterface apiInterface;
    ImageView pod;
    Button save, btn_selectImage;
    TextView lrnotextview, lrtype, totalamount, lrqty, lrdate;
    EditText etreceivername, etreceiverph;
    Toolbar toolbar;
    TextView txt_toolbarTitle;
    /**
     * rname and rph are filled by the save click; lrno, slrtype, stotalamount, stlrdate, stlrqty
     * and the receiver fields come from preferences in onCreate; imagePath is set by the upload
     * callback in getImagePath.
     */
    String rname, rph, lrno, stotalamount, stlrdate, stlrqty, slrtype, intentrname, intentrph, imageName, imagePath, uploadedurl, uploadedurl1;
    /**
     * companyId and companyid both read the "company_id" preference; companyId goes into the
     * delivery JSON and companyid into the image upload call.
     */
    String companyCode, companyId,demurrage, companyid, userName, profileid, branchid, podimagestring;
    private SharedPreferences pref;
   private SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preference file is private to the app.
     */
    private int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SharedPref";
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * this screen's request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    /**
     * Identifies the camera result in onActivityResult; the gallery result uses the literal 2
     * instead.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final String TAG = EachLrDelivery.class.getSimpleName();
    /**
     * Used by uploadImage and its callbacks; getImagePath shows its own local dialog and does not
     * touch this field.
     */
    ProgressDialog progressDialog;
    Uri uriMain;
    /**
     * On Android Q and later this ends up holding a content URI string, and below Q a filesystem
     * path; getImagePath branches on the same SDK check to read it the matching way.
     */
    String mediaPath = "";
    /**
     * Holds the decoded gallery image that is shown as the preview; the upload reads the file from
     * mediaPath, not this bitmap.
     */
    Bitmap bb = null;

    /**
     * Includes the leading dot, e.g. ".jpg", and keeps its value from one pick to the next.
     */
    String extension = "";
    /**
     * Read from preferences in onCreate and passed unchanged to the image upload call.
     */
    String scanCriteria = "";

    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);
        setContentView(R.layout.eachlrdelivery);
        apiInterface = ApiClient.get();
        // The editor is shared with the network callbacks, which write the uploaded image path and
        // the delivery flag through it.
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        lrnotextview = findViewById(R.id.txt_lrno_delivery);
        lrtype = findViewById(R.id.lrtype);
        totalamount = findViewById(R.id.amount);
        etreceivername = findViewById(R.id.editname);
        etreceiverph = findViewById(R.id.editph);
        save = findViewById(R.id.delivered);
        pod = findViewById(R.id.iv_pod_lr);
        lrdate = findViewById(R.id.lrdate);
        lrqty = findViewById(R.id.qty);
        btn_selectImage = findViewById(R.id.btn_select_img_lr);

        toolbar = findViewById(R.id.toolbar);
        txt_toolbarTitle = findViewById(R.id.toolbar_title);
        setToolBar();

        Utilities.removeSharedPreferencesEachLRDelivery(pref);
        // An image uploaded for an LR left undelivered is not this LR's.
        Utilities.removeSharedPreferencesImagePathForLRDelivery(pref);

        // Every key falls back to "" when missing, so none of these strings is null.
        slrtype = pref.getString("LRType", "");
        lrno = pref.getString("LRNo", "");
        companyId = pref.getString("company_id", "");
        userName = pref.getString("user_Name", "");
        profileid = pref.getString("profileId", "");
        branchid = pref.getString("branch_id", "");
        demurrage = pref.getString("demurrage", "");
        stotalamount = pref.getString("TotalAmount", "");
        stlrdate = pref.getString("LRDate", "");
        stlrqty = pref.getString("Qty", "");
        intentrname = pref.getString("ReceiverName", "");
        intentrph = pref.getString("ReceiverMobileNo", "");
        companyid = pref.getString("company_id", "");
        companyCode = pref.getString("company_code", "");
        Log.v(TAG,"company_code = "+companyCode);

        txt_toolbarTitle.setText("LR# : " + lrno);
        lrnotextview.setText(lrno);
        lrtype.setText(slrtype);
        // The amount is shown exactly as stored, with a rupee sign in front.
        totalamount.setText("₹ " + stotalamount);
        lrqty.setText(stlrqty);
        // The last 11 characters are dropped, so a stored value of 21 characters shows only its
        // first 10. Because the preference default is "", the else branch is what shows an empty
        // date.
        if (stlrdate != null && stlrdate.length() > 0) {
            String mlrdate = stlrdate.substring(0, stlrdate.length() - 11);
            lrdate.setText(mlrdate);
        } else {
            lrdate.setText(stlrdate);
        }
        etreceivername.setText(intentrname);
        etreceiverph.setText(intentrph);
        // Name and phone start prefilled and not editable; each becomes editable only when the
        // user taps the drawable on its right edge.
        etreceivername.setFocusable(false);
        etreceiverph.setFocusable(false);

        scanCriteria = pref.getString("scanCriteria", "");
        Log.v(TAG,"scanCriteria = "+scanCriteria);

        etreceivername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts when its x lies within one drawable width of the view's
                    // right edge; with right 1000 and a 64 px drawable, x must be at least 936.
                    // Returning true consumes the event after making the field focusable.
                    if (event.getRawX() >= (etreceivername.getRight() - etreceivername.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        etreceivername.setFocusable(true);
                        etreceivername.setFocusableInTouchMode(true);
                        etreceivername.requestFocus();
                        return true;
                    }
                }
                // Any other touch is left to the view's normal handling, and the field stays
                // non-focusable.
                return false;
            }
        });

        etreceiverph.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (etreceiverph.getRight() - etreceiverph.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        etreceiverph.setFocusable(true);
                        etreceiverph.setFocusableInTouchMode(true);
                        etreceiverph.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        /* requests the storage and camera runtime permissions from the user */
        btn_selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Both permissions go in one request, so in the result index 0 is storage and
                    // index 1 is camera, following this array's order. The image chooser opens
                    // only from the permission callback, never from here.
                    ActivityCompat.requestPermissions(Objects.requireNonNull(EachLrDelivery.this), new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Input is trimmed, so a field holding only spaces counts as empty.
                rname=etreceivername.getText().toString().trim();
                rph=etreceiverph.getText().toString().trim();
                System.out.println("editrname"+rname);
                if(rname.length()==0){
                    Toast.makeText(EachLrDelivery.this, "Please enter receiver name", Toast.LENGTH_SHORT).show();
                }
                else if(rph.length()==0){
                    Toast.makeText(EachLrDelivery.this, "Please enter receiver phonenumber", Toast.LENGTH_SHORT).show();
                }
                else if(rph.length()!=10){
                    Toast.makeText(EachLrDelivery.this, "Please enter 10 digit phone number", Toast.LENGTH_SHORT).show();
                }else {
                // This does not send the photo; that was done when the image was picked.
                // uploadImage posts the delivery record using the path the image upload stored.
                uploadImage();
                }
            }
        });
    }

    /* helper method to set the toolbar */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The toolbar has already been handed to the action bar, and the field is not read again
        // after this.
        toolbar = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Both storage and camera must be granted before the chooser opens; if either is
                // denied, only a toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    selectImage();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void selectImage() {
        // The click handler compares these labels as strings, so a label changed here must be
        // changed in the comparisons too.
        final CharSequence[] options = {"Choose from Gallery", "Take a Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 is the one onActivityResult treats as a gallery pick.
                    startActivityForResult(intent, 2);
                } else if (options[item].equals("Take a Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail
                    // bitmap in the "data" extra, which the camera branch of onActivityResult
                    // reads.
                    startActivityForResult(intent, CAMERA_REQUEST);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Q and later the extension is read from imageCursor, the picked item's row, while the
        // bitmap and the final mediaPath come from the URI the picker returned. The whole store is
        // queried only when nothing came back. If the query has no rows, moveToFirst fails and
        // nothing happens.
        if (requestCode == 2) /* for image picked from Gallery */ {
            String[] filePathColumn = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME};
            // Newest-first order matters only when the whole image store is queried; a picked URI
            // yields a single row.
            String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            Cursor imageCursor = getContentResolver().query(data != null ? data.getData() : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, null, null, orderBy);
            if (imageCursor.moveToFirst()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (data != null) {
                        uriMain = data.getData();
                        String[] filePath = {MediaStore.MediaColumns.DATA};
                        try (ParcelFileDescriptor parcelFileDescriptor =
                                     getContentResolver().openFileDescriptor(uriMain, "r")) {
                            if (parcelFileDescriptor != null) {
                                // getResizedBitmap makes the longer side of the preview 400 px.
                                int mNewWidth = 400;
                                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                bb = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                                bb = getResizedBitmap(bb, mNewWidth);
                                mediaPath = imageCursor.getString(imageCursor.getColumnIndex(filePath[0]));
                                Log.v(TAG, "In POD mediaPath 3333333333 = " + mediaPath);
                                // The extension runs from the last dot of the DATA path, e.g.
                                // "/dir/IMG_1.jpeg" gives ".jpeg". The check below is
                                // case-sensitive, so ".JPG" is rejected.
                                extension = mediaPath.substring(mediaPath.lastIndexOf("."));
                                Log.v(TAG, "In POD extension 3333333333 = " + extension);
                                // The file path has served its purpose once the extension is read;
                                // mediaPath now holds the URI string, which getImagePath opens
                                // through the content resolver on Q and later.
                                mediaPath = uriMain.toString();
                                Log.v(TAG, "In POD mediaPath 444444444 = " + mediaPath);
                            }
                        } catch (IOException e) {
                            // ignored; the extension check below decides what happens next
                        }
                        // Only .png, .jpg and .jpeg lead to the preview and the upload; anything
                        // else only shows a toast.
                        if (extension.equals(".png") || extension.equals(".jpg") || extension.equals(".jpeg")) {
                            pod.setVisibility(View.VISIBLE);
                            save.setVisibility(View.VISIBLE);
                            pod.setImageBitmap(bb);
                            // The image upload starts as soon as the image is shown, so the server
                            // path is stored only once its response arrives.
                            getImagePath(true);
                        } else {
                            Toast.makeText(this, "Cannot Upload file other than .png or .jpg", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.v(TAG, "data null");
                    }
                } else {
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePath = {MediaStore.MediaColumns.DATA};
                        // Below Q the real file path is read from the DATA column, and
                        // getImagePath opens it directly as a File.
                        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        mediaPath = c.getString(columnIndex);
                        extension = mediaPath.substring(mediaPath.lastIndexOf("."));
                        // Sampled for a preview of at least about 100 by 100; the full file is
                        // uploaded later from mediaPath.
                        bb = decodeSampledBitmapFromResource(mediaPath, 100, 100);
                        Log.v(TAG, "bb *************** = " + bb.toString());
                        if (extension.equals(".png") || extension.equals(".jpg") || extension.equals(".jpeg")) {
                            pod.setVisibility(View.VISIBLE);
                            save.setVisibility(View.VISIBLE);
                            pod.setImageBitmap(bb);
                            getImagePath(true);
                        } else {
                            Toast.makeText(this, "Cannot Upload file other than .png or .jpg", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.v(TAG, "data null");
                    }
                }
            }
            imageCursor.close();
        } else if (requestCode == CAMERA_REQUEST) /* for image captured by Camera */ {
            if (data != null && data.getExtras() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bitmap mCaptureImage = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
                    // The thumbnail is saved into the device's image store so that it gets a
                    // content URI, which can then be reopened and uploaded like a gallery pick.
                    Uri vehUri = getImageUri(this, mCaptureImage);
                    int mNewWidth = 400;
                    try (ParcelFileDescriptor parcelFileDescriptor =
                                 getContentResolver().openFileDescriptor(vehUri, "r")) {
                        if (parcelFileDescriptor != null) {
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                            Bitmap mRecapturedImage = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                            mRecapturedImage = getResizedBitmap(mRecapturedImage, mNewWidth);
                            mediaPath = vehUri.getPath();
                            Log.v(TAG, "vehUri.getPath() = " + mediaPath);
                            // The path from getPath is only logged; the URI string replaces it
                            // because getImagePath opens mediaPath as a URI on Q and later.
                            mediaPath = vehUri.toString();
                            Log.v(TAG, "vehUri.toString() = " + mediaPath);
                            pod.setVisibility(View.VISIBLE);
                            save.setVisibility(View.VISIBLE);
                            pod.setImageBitmap(mRecapturedImage);
                            getImagePath(true);
                        }
                    } catch (IOException e) {
                        // ignored; the captured image is simply not shown
                    }
                } else {
                    Bitmap photo = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
                    Uri vehUri = getImageUri(this, photo);
                    // Below Q the inserted image's real file path is resolved so that getImagePath
                    // can upload it as a plain File.
                    mediaPath = getRealPathFromURI(vehUri);
                    int mNewWidth = 400;
                    photo = BitmapFactory.decodeFile(mediaPath);
                    photo = getResizedBitmap(photo, mNewWidth);
                    Log.v(TAG, "mediaPath = " + mediaPath);
                    pod.setVisibility(View.VISIBLE);
                    save.setVisibility(View.VISIBLE);
                    pod.setImageBitmap(photo);

                    getImagePath(true);
                }
            }
        }
    }

    /**
     * Stores the bitmap in MediaStore with a title of "IMG_" plus the current timestamp and
     * returns the URI string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + getCurrentDateAndTime(), null);
        return Uri.parse(path);
    }

    public String getCurrentDateAndTime() {
        // The pattern yields values like yyyyMMdd_HHmmss, with digits formatted for the device's
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * Queries every column for the URI and returns the DATA value from the first row; if there is
     * no resolver or no cursor, it returns "".
     */
    public String getRealPathFromURI(Uri contentUri) {
        ContentResolver contentResolver = getContentResolver();
        if (contentResolver != null) {
            Cursor cursor = contentResolver.query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String realPath = cursor.getString(index);
                cursor.close();
                return realPath;
            }
        }
        return "";
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, without allocating pixels, and
     * the second decodes using the computed sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(String filename, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the request.
     * For 4000x3000 and 100x100 the halves are 2000 and 1500, and the size doubles 1, 2, 4, 8, 16;
     * at 16, 1500/16 is 93, below 100, so the loop stops and 16 is returned, giving about 250x187.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The check uses half the dimensions, so the decoded image never ends up smaller than
            // the requested size in either direction.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Scales so that the longer side equals newWidth while keeping the aspect ratio. A 1600x1200
     * image has ratio 1.333, giving 400x300; a 1200x1600 image has ratio 0.75 and goes to the else
     * branch, giving 300x400; a square image also takes the else branch and becomes 400x400.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = (float) width /
                (float) height;
        int newHeight;
        if (aspectRatio > 1) {
            newHeight = (int) (newWidth / aspectRatio);
        } else {
            newHeight = newWidth;
            newWidth = (int) (newHeight * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * Sends the image at mediaPath as the multipart part "photo", along with the LR number from
     * the screen, the company code and id, the literal "P" and scanCriteria. On a successful
     * response the returned file path is saved for uploadImage to read.
     */
    public void getImagePath(boolean isImage) {
        // This local dialog hides the field of the same name; the callbacks below capture this
        // local one.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.show();

        // Every upload is labelled image/jpeg, including .png picks.
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        try {
            File file;
            if (mediaPath != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    System.out.println("FILE" + mediaPath);

                    ParcelFileDescriptor parcelFileDescriptor =
                            getContentResolver().openFileDescriptor(Uri.parse(mediaPath), "r", null);

                    FileInputStream input = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                    // The cache copy is named after the last "/" segment of the string
                    // FileUtil.getPath returns for the URI.
                    String split = FileUtil.getPath(Uri.parse(mediaPath), this);

                    String[] bits = split.split("/");
                    String cacheImageName = bits[bits.length - 1];
                    file = new File(getCacheDir(), "/" + cacheImageName);
                    // The resources are closed after the copy whether or not it throws, and an
                    // exception still reaches the outer catch.
                    try (ParcelFileDescriptor descriptor = parcelFileDescriptor; FileInputStream inputStream = input;
                         FileOutputStream outputStream = new FileOutputStream(file)) {
                        IOUtils.copyStream(inputStream, outputStream);
                    }
                } else {
                    file = new File(mediaPath);
                }

                // The Compressor library writes a compressed copy with its default settings, and
                // that copy, not the original, is uploaded.
                File compressImage = new Compressor(this).compressToFile(file);

                RequestBody requestBody = RequestBody.create(MEDIA_TYPE, compressImage);
                builder.addFormDataPart("photo", compressImage.getName(), requestBody);
                MultipartBody uploadFile = builder.build();
                // The LR number is read from the on-screen text view, which onCreate filled from
                // the "LRNo" preference.
                String lrNoText = lrnotextview.getText().toString();
                Call<Res_ImagePath> uploadImage = apiInterface.getUploadImagePath(lrNoText,companyCode, companyid, "P", scanCriteria, uploadFile);
                uploadImage.enqueue(new Callback<Res_ImagePath>() {
                    @Override
                    public void onResponse(Call<Res_ImagePath> call, Response<Res_ImagePath> response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (response.isSuccessful()) {
                            Res_ImagePath res_imagePath = response.body();
                            // The stored path is read again by uploadImage; an empty value or
                            // "Invalid" there stops the delivery from being posted.
                            imagePath = res_imagePath.getFilepath();
                            Log.v(TAG, "In getImagePath() imagePath = " + imagePath);
                            editor.putString("podImagePathLRDelivery", imagePath);
                            editor.apply();
                        } else {
                            Toast.makeText(EachLrDelivery.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Res_ImagePath> call, Throwable t) {
                        t.printStackTrace();
                        t.getCause();
                        if (progressDialog != null) {
                            progressDialog.hide();
                        }
                        Toast.makeText(EachLrDelivery.this, "No Network Connection! Please Retry!", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // With no media path, the screen returns to HomeActivity instead of uploading.
                progressDialog.dismiss();
                Log.v(TAG, "mediaPath = null");
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(EachLrDelivery.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the delivery record. It is blocked when the stored image path is empty or equals
     * "Invalid" ignoring case, which covers the case where no image upload has succeeded yet.
     */
    private void uploadImage() {

        // Name, phone and image path are captured now, at click time; the LR number is read from
        // its text view only when the delayed task runs.
        String strname = etreceivername.getText().toString().trim();
        String strph = etreceiverph.getText().toString().trim();
        String str_imagePath = pref.getString("podImagePathLRDelivery", "");
        if ((str_imagePath != null && str_imagePath.isEmpty()) || (str_imagePath != null && str_imagePath.equalsIgnoreCase("Invalid"))) {
            Toast.makeText(this, "Invalid Image Path", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Uploading...Please wait");
            progressDialog.show();
            // A Handler built with no arguments posts to the current thread's looper; here that is
            // the UI thread, so the callbacks can touch views. The request is sent 10000 ms after
            // the click, with the dialog shown for that whole time.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    System.out.println("uploaded  buttom url" + podimagestring);
                    JsonObject jsonObject = new JsonObject();
                    // Every value is sent as a string; podstatus is always "Y", and paidamount is
                    // the total amount shown on screen.
                    jsonObject.addProperty("Lrno", lrnotextview.getText().toString().trim());
                    jsonObject.addProperty("preparedby", profileid);
                    jsonObject.addProperty("receiver", strname);
                    jsonObject.addProperty("receivermobile", strph);
                    jsonObject.addProperty("paidamount", stotalamount);
                    jsonObject.addProperty("podstatus", "Y");
                    jsonObject.addProperty("podimage", str_imagePath);
                    jsonObject.addProperty("companyid", companyId);
                    jsonObject.addProperty("branchid", branchid);
                    jsonObject.addProperty("Demarragechrg", demurrage);
                    jsonObject.addProperty("companycode", companyCode);
                    System.out.println("JsonObject is " + jsonObject);
                    Call<SaveBookingResponse> eachlrdelivery = apiInterface.eachlrdelivery(jsonObject);
                    eachlrdelivery.enqueue(new Callback<SaveBookingResponse>() {
                        SaveBookingResponse uploadResponse;

                        @Override
                        public void onResponse(Call<SaveBookingResponse> call, Response<SaveBookingResponse> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                uploadResponse = response.body();
                                System.out.println(uploadResponse + "MESSAGE");
                                // response.message() is the HTTP status text, so the toast shows
                                // that text rather than anything from the response body.
                                if (response.message() != null) {
                                    Toast.makeText(EachLrDelivery.this, response.message(), Toast.LENGTH_SHORT).show();
                                    // Sets a flag that another screen can read to learn that the
                                    // user is coming back from this delivery.
                                    editor.putString("isFromEachLrDelivery", "EachLrDelivery");
                                    editor.apply();
                                    String str = pref.getString("isFromEachLrDelivery", "");
                                    Log.v(TAG, "str = " + str);
                                }
                                // The stored image path and scanned LR entries are cleared only
                                // after a successful post, so the next LR cannot reuse this image.
                                Utilities.removeSharedPreferencesImagePathForLRDelivery(pref);
                                Utilities.removeSharedPreferencesScannedLRNoLRDelivery(pref);
                                // Closes this screen and returns to the previous one.
                                onBackPressed();
                            } else {
                                Toast.makeText(EachLrDelivery.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SaveBookingResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(EachLrDelivery.this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                            // On a network failure the screen closes as well, and the stored image
                            // path is not cleared here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Objects.requireNonNull(EachLrDelivery.this).finish();
                            }
                        }
                    });
                }
            }, 10000);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setToolBar, acts the same as the system back
            // button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
