/*
 * Uploads a proof-of-delivery photo for an FT booking id typed by the user. Tapping the image asks
 * for storage and camera permission and opens a chooser for gallery or camera. onActivityResult
 * then scales the chosen picture so its longer side is 400 pixels, shows it and keeps it as Base64
 * PNG text in Document_img1. The Upload button checks the id and that an image exists, then posts
 * both with the company id and code from shared preferences through uploadPOD. The server's
 * message picks a success dialog or a toast. mActivity is set in onAttach and cleared in onDetach,
 * and the network callbacks check it before touching the screen.
 */
package com.selnelin.cargoapp.Fragments;

import static android.app.Activity.RESULT_OK;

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
import android.provider.MediaStore;
import android.util.Base64;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Models.SaveBookingResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PODUploadFragment extends Fragment {

    private AppCompatActivity mActivity;
    private static final String PREF_NAME = "SharedPref";
    private View view;
    ApiInterface apiInterface;
    private int PRIVATE_MODE = 0;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private String companyid;
    String companyCode;
    /**
     * Request code echoed to onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    /**
     * Request code for the camera branch in onActivityResult. The gallery uses the literal 2.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Empty until a picture is decoded. uploadImage refuses to send while it is still empty.
     */
    private String Document_img1 = "";
    EditText ftBookingId;
    ProgressDialog progressDialog;
    Button Upload_Btn;
    Context context;
    private String ftbookingId;
    ImageView imageView;
    LinearLayout linearLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an AppCompatActivity; any other host throws here.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.upload_layout, container, false);

        // The interface is taken once per view creation and reused for every upload from this
        // screen.
        apiInterface = ApiClient.get();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pref = Objects.requireNonNull(mActivity).getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        }
        editor = pref.edit();

        // Missing keys become empty strings, which are sent to the server as they are.
        companyid = pref.getString("company_id", "");
        companyCode = pref.getString("company_code", "");

        linearLayout = (LinearLayout) view.findViewById(R.id.layout_upload);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        ftBookingId = (EditText) view.findViewById(R.id.booking_id);
        Upload_Btn = (Button) view.findViewById(R.id.UploadBtn);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // requestPermissions does not wait for the user's answer. The chooser opens at
                    // once and the permission result arrives later; Take a Photo checks it then.
                    ActivityCompat.requestPermissions(Objects.requireNonNull(mActivity),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
                    selectImage();
                }
            }
        });

        Upload_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage();
            }
        });
        return view;
    }

    /* UPLOADING IMAGE TO SERVER*/
    private void uploadImage() {

        // Spaces around the id are removed before the check and before sending.
        ftbookingId = ftBookingId.getText().toString().trim();

        // Only emptiness after trimming is checked here. Any other text is sent, and the server
        // answers "Invalid" for unknown ids. Nothing is sent before an image is picked or taken.
        if (ftbookingId.length() == 0){
            Snackbar mySnackbar = Snackbar.make(linearLayout, "Enter valid Ft Booking Id", Snackbar.LENGTH_LONG);
            TextView mainTextView = (TextView) (mySnackbar.getView()).findViewById(R.id.snackbar_text);
            mainTextView.setTextColor(Color.parseColor("#ffffff"));
            mySnackbar.getView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            mySnackbar.show();
        }
        else if (Document_img1.isEmpty()) {
            Toast.makeText(mActivity, "Invalid Image Path", Toast.LENGTH_SHORT).show();
        }
        else {

            // Kept in a field so both callbacks can dismiss it.
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Uploading...Please wait");

            progressDialog.show();

            JsonObject uploadData = new JsonObject();
            uploadData.addProperty("ftbookingid", ftbookingId);
            uploadData.addProperty("uploadedimage",Document_img1);
            // Always sent as a single dot.
            uploadData.addProperty("updatedby", ".");
            uploadData.addProperty("companyid", companyid);
            uploadData.addProperty("companycode", companyCode);

            // enqueue returns at once. Retrofit on Android delivers the callbacks on the main
            // thread, so they may update views.
            apiInterface.uploadPOD(uploadData).enqueue(new Callback<SaveBookingResponse>() {

                SaveBookingResponse uploadResponse;

                @Override
                public void onResponse(Call<SaveBookingResponse> call, Response<SaveBookingResponse> response) {
                    progressDialog.dismiss();
                    // Left before the reply: there is no screen to show it on.
                    if (mActivity == null) return;

                    // For a non-2xx reply, only the progress dialog is dismissed and the user sees
                    // no message.
                    if (response.isSuccessful()){
                        uploadResponse = response.body();

                        String getMessage = null;
                        if (uploadResponse != null) {
                            getMessage = uploadResponse.getMessage();
                        }
                        System.out.println(getMessage+"MESSAGE");
                        if (getMessage != null){
                            // Matched by exact text. A null body, a null message or any other
                            // string ends with no feedback.
                            switch (getMessage){
                                case "Updated":
                                    showOnClickProfileDialog();
                                    break;

                                case "Already Updated":
                                    Toast.makeText(mActivity,"Already Updated.",Toast.LENGTH_SHORT).show();
                                    break;

                                case "Invalid":
                                    Toast.makeText(mActivity,"Not a valid FT Booking Id.",Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<SaveBookingResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    if (mActivity == null) return;
                    Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // After a network failure the host activity is closed, so the user leaves
                        // this screen.
                        Objects.requireNonNull(mActivity).finish();
                    }
                }
            });
        }
    }

    /* METHOD FOR SUCCESSFUL UPLOADING IMAGE DIALOG*/
    private void showOnClickProfileDialog() {
        // Inflated each time an upload returns "Updated".
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater li = this.getLayoutInflater();
        View dialogView = li.inflate(R.layout.success_upload, null);

        TextView logoutBtn = dialogView.findViewById(R.id.upload_home);

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.show();
        // Back and outside taps can't close it, so the upload_home view is the only way forward.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, HomeActivity.class);
                // Starts HomeActivity on top.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Warn the user if either permission was denied
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Results follow the order of the request array: index 0 is storage and index 1 is
            // camera. Both must be granted. An empty array, as when the request is interrupted,
            // also gives the toast.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Toast.makeText(Objects.requireNonNull(mActivity), "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /* SELECTING IMAGE*/
    private void selectImage() {
        final CharSequence[] options = { "Choose from Gallery","Take a Photo", "Cancel" };
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Upload Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by their label text, so a relabelled option must be renamed
                // here too.
                if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Code 2 is what the gallery branch of onActivityResult expects.
                    startActivityForResult(intent, 2);
                } else if (options[item].equals("Take a Photo")) {
                    // The camera's permission may still be unanswered or denied.
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(mActivity, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, CAMERA_REQUEST);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture is not RESULT_OK, so the preview and Document_img1 keep
        // their earlier values.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Uri selectedImage = data.getData();
                // The DATA column holds a file system path, which is then decoded directly from
                // disk.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = mActivity.getContentResolver().query(selectedImage, filePath, null, null, null);
                // Only the first row is read; a single picked image gives one row.
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                Log.w("path of image from gallery......******************.........", picturePath + "");

                c.close();
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                // Null when the stored path is missing or unreadable (scoped storage, no read
                // permission); the preview and Document_img1 stay as they were.
                if (bitmap == null) {
                    Toast.makeText(mActivity, "Invalid Image Path", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scaled before preview and encoding, so the uploaded text comes from the
                // 400-pixel copy.
                bitmap = getResizedBitmap(bitmap, 400);
                Log.w("path of image from gallery......******************.........", picturePath + "");
                imageView.setImageBitmap(bitmap);

                BitMapToString(bitmap);

            } else if (requestCode == CAMERA_REQUEST) {
                if (resultCode == RESULT_OK) {
                    // With no output file given, the camera app returns only a small thumbnail
                    // bitmap in the "data" extra.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    imageView.setImageBitmap(photo);
                    photo = getResizedBitmap(photo, 400);
                    imageView.setImageBitmap(photo);
                    BitMapToString(photo);
                }
            }
        }
    }

    /**
     * Overwrites Document_img1, so only the most recent picture is uploaded.
     */
    private void BitMapToString(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 60 has no effect on the bytes produced.
        image.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT inserts line breaks into the text, and they are sent as part of it.
        Document_img1 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        System.out.println(Document_img1+"........IMAGE");

    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. For 800x600 the ratio
     * is 1.333, giving 400x300; for 600x800 it is 0.75, giving 300x400.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = (float) width / (float) height;
        // Only wider-than-tall images take this branch. A square has ratio 1 and goes to the else
        // branch, ending at 400x400.
        if (ratio > 1) {
            width = maxSize;
            height = (int) (width / ratio);
        } else {
            height = maxSize;
            width = (int) (height * ratio);
        }
        // Smaller images are enlarged as well: 200x100 becomes 400x200. The true flag requests
        // filtered scaling.
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
