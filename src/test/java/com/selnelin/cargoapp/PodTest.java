/*
 * Robolectric tests that drive the full-truck and LR POD upload screens end to end against the
 * HTTP stub from the base class. A content provider registered under the media store authority
 * before each test stands in for the gallery and camera saves. It lists image rows newest first
 * and backs each id with a JPEG in the app's files folder. Helpers log in, open a screen from a
 * dashboard tile and look up a number. They then answer the image chooser's activity result with a
 * gallery Uri or a camera thumbnail, tap Update POD and read the toast or dialog. Assertions then
 * check the stub's records for the uploaded file name and the last history step. photo() must run
 * after the @Before method, which empties the shared image list and registers the provider.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selnelin.cargoapp.Activity.BarcodeScannerActivity;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.LRPodUpload;
import com.selnelin.cargoapp.Fragments.PODUploadFragment;
import com.selnelin.cargoapp.Network.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** J9 full-truck POD and J14 LR POD uploads, with the phone's gallery and camera stood in for. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodTest extends AppTestBase {

    /** The phone's media store (gallery and camera saves): images in a folder, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the registered provider and the instances built in photo() share one list.
         * Entries are appended oldest first, and an entry's id is its 1-based position.
         */
        static final List<String[]> IMAGES = new ArrayList<>(); // {id, display name, mime type}

        /**
         * Each id maps to one file under filesDir/gallery, for example id "2" to gallery/2, so
         * photo() and openFile reach the same bytes. mkdirs runs on every call, so the folder
         * exists even right after the list is cleared.
         */
        static File file(String id) {
            File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery");
            dir.mkdirs();
            return new File(dir, id);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection the four default columns are returned.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Walking backwards puts the newest insert first; with images 1 and 2 the rows come
            // out as 2 then 1.
            for (int i = IMAGES.size() - 1; i >= 0; i--) {
                String[] image = IMAGES.get(i);
                // The external images collection Uri ends in "media", so a query on it lists every
                // image, while an item Uri matches only the row with its id.
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(image[0])) {
                    List<Object> row = new ArrayList<>();
                    for (String column : columns) {
                        // DATA is a DCIM path built from the display name that this provider never
                        // writes; the real bytes are only reachable through openFile. Any column
                        // not named here is null.
                        row.add(column.equals(MediaStore.Images.Media._ID) ? image[0]
                                : column.equals(MediaStore.Images.Media.DATA) ? "/storage/emulated/0/DCIM/" + image[1]
                                : column.equals(MediaStore.Images.Media.DISPLAY_NAME) ? image[1]
                                : column.equals(MediaStore.Images.Media.MIME_TYPE) ? image[2] : null);
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports JPEG, even one saved as "screenshot.webp".
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the list size plus one, so the first insert after clearing gets "1" and
            // the Uri ends in /1.
            String id = String.valueOf(IMAGES.size() + 1);
            IMAGES.add(new String[]{id, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME),
                    values.getAsString(MediaStore.Images.Media.MIME_TYPE)});
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string is parsed, for example "r" for read-only; an id with no file written
            // throws FileNotFoundException.
            return ParcelFileDescriptor.open(file(uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes nothing and reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated without changing the list.
            return 1;
        }
    }

    @Before
    public void standInForTheGallery() {
        // Clearing restarts ids at "1" and drops rows left by an earlier test.
        Gallery.IMAGES.clear();
        // The app's content resolver calls to the media store now reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** A photo taken earlier and kept in the gallery; its content: Uri. */
    private static Uri photo(String name) throws Exception {
        // A fresh instance still writes into the shared static list, so the registered provider
        // sees this row.
        Uri uri = new Gallery().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values(name));
        try (FileOutputStream out = new FileOutputStream(Gallery.file(uri.getLastPathSegment()))) {
            // A JPEG at quality 90 lands in the id's file, which openFile serves when the screen
            // reads the picked Uri.
            thumbnail().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    private static ContentValues values(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return values;
    }

    private static Bitmap thumbnail() {
        // A 160 by 120 solid-colour bitmap, used both for gallery files and as the camera's "data"
        // extra.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        return bitmap;
    }

    /** The back office marks the full-truck booking delivered (its own route of the stub). */
    private String deliverFullTruck(String lrno) throws Exception {
        URL route = new URL(stub.baseUrl() + "BackOffice/DeliverFullTruck?lrno=" + lrno);
        HttpURLConnection c = (HttpURLConnection) route.openConnection();
        c.setRequestMethod("POST");
        // Returns the status code and body joined by a space, for example "200 {...}".
        // getInputStream throws for error status codes, so a refused delivery fails the test here.
        return c.getResponseCode() + " " + new String(c.getInputStream().readAllBytes());
    }

    private static SharedPreferences prefs() {
        // The preferences store the tests read for the picked image path and seed with company
        // keys.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
    }

    /** The full-truck POD screen from the dashboard's tile, its host kept to pause and resume it. */
    private ActivityController<FragmentLoadActivity> openFtPod() {
        HomeActivity home = login("ftl", "ftl123");
        home.findViewById(R.id.iv_pod_upload).performClick();
        // The tile's started intent is built into a controller and taken through setup, so tests
        // can pause, resume or destroy the host later.
        return Robolectric.buildActivity(FragmentLoadActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Types the number and searches; returns the toast, or the status shown. */
    private static String lookUp(Activity screen, String lrno) {
        // Resetting keeps an earlier toast from ending the wait at once.
        ShadowToast.reset();
        type(screen, R.id.edt_lr_no_pod_upload, lrno);
        screen.findViewById(R.id.iv_search).performClick();
        // Waits until a toast appears or the LR number label shows the typed number; a toast wins
        // the return value over the status text.
        waitFor(() -> ShadowToast.getLatestToast() != null || text(screen, R.id.txt_lr_no_pod_upload).equals(lrno));
        return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast() : text(screen, R.id.txt_status_pod_upload);
    }

    /** Taps the chooser's option, then hands the screen what the gallery or camera answers. */
    private static void choose(Activity screen, int option, Intent answer) {
        screen.findViewById(R.id.btn_select_pod).performClick();
        // The chooser is the latest dialog; option 0 is the gallery, as pick() uses, and option 1
        // the camera, as takePhoto() uses.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(option);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The intent the screen started for a result is answered with RESULT_OK and the given
        // data, and then the wait lasts until the latest dialog has closed.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pick(Activity screen, Uri photo) {
        choose(screen, 0, new Intent().setData(photo));
    }

    /** The camera, its permission granted, hands back only a thumbnail, which the screen saves to the media store. */
    private static void takePhoto(Activity screen) {
        // Granting first makes option 1 start the capture rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(screen, 1, new Intent().putExtra("data", thumbnail()));
    }

    private static String lrImagePath() {
        // Absent and cleared paths both read as "", so isEmpty checks cover both.
        return prefs().getString("podImagePathPartTruck", "");
    }

    /** An LR booked at Hyderabad, received at Vijayawada and delivered there with a photo, through the endpoints. */
    private String deliveredLr() throws Exception {
        // The LR is booked, received and then delivered through the base class helpers, in that
        // order.
        String lrno = book("12", 1);
        receive(lrno);
        deliver(lrno);
        return lrno;
    }

    /** The LR POD screen from the dashboard's tile, for the Vijayawada branch user. */
    private LRPodUpload openLrPod() {
        HomeActivity home = login("ptlvja", "ptl123");
        home.findViewById(R.id.iv_lr_pod).performClick();
        // Two hops: the tile opens FragmentLoadActivity, which opens LRPodUpload.
        return follow(follow(home, FragmentLoadActivity.class), LRPodUpload.class);
    }

    /** Taps Update POD; returns "Updated" for the success dialog, else the toast. */
    private static String update(Activity screen) {
        ShadowToast.reset();
        // The dialog showing before the click is remembered, so only a newer dialog ends the wait.
        // A ProgressDialog does not count, so the spinner shown during the upload is skipped.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_update_pod).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : ShadowDialog.getLatestDialog().findViewById(R.id.upload_home) != null ? "Updated" : "?";
    }

    /** The file name the phone sent for the image the row holds under key. */
    private String upload(JsonObject row, String key) {
        // The row holds a file path under key; the stub's uploads record with that path gives the
        // file name the phone sent.
        return stub.find("uploads", "filepath", row.get(key).getAsString()).get("filename").getAsString();
    }

    private static String started(Activity from) {
        // Takes the next started activity off the queue, so a second call sees the one after it.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static JsonObject lastStep(JsonObject row) {
        JsonArray history = row.getAsJsonArray("history");
        // The last history entry is the newest step; an empty history would fail here.
        return history.get(history.size() - 1).getAsJsonObject();
    }

    // ---- J9 ----

    @Test
    public void fullTruckPodIsUploadedOnceForADeliveredBooking() throws Exception {
        // The back office must mark the booking delivered before the lookup can show Delivered.
        assertEquals("200 {\"Message\":\"Delivered\"}", deliverFullTruck("10110001"));
        FragmentLoadActivity host = openFtPod().get();
        assertEquals("FTL POD", text(host, R.id.toolbar_title));
        assertEquals("Delivered", lookUp(host, "10110001"));
        assertEquals("Sri Lakshmi Traders", text(host, R.id.txt_customer_pod_upload));

        pick(host, photo("pod.jpg"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_pod).getVisibility());
        assertEquals("Updated", update(host));
        JsonObject booking = stub.find("ftbookings", "lrno", "10110001");
        assertEquals("pod.jpg", upload(booking, "podimage"));
        assertEquals("POD uploaded", lastStep(booking).get("status").getAsString());

        pick(host, photo("again.jpg"));
        // A second image is refused, and the stored upload still names pod.jpg.
        assertEquals("Already Updated.", update(host));
        assertEquals("pod.jpg", upload(booking, "podimage"));
    }

    @Test
    public void aPendingBookingCantTakeAnImageAndAnLrIsNotFullTruck() throws Exception {
        FragmentLoadActivity host = openFtPod().get();
        assertEquals("Pending", lookUp(host, "5001"));
        host.findViewById(R.id.btn_select_pod).performClick();
        assertEquals("This Booked LR is not Delivered yet", ShadowToast.getTextOfLatestToast());
        // No chooser may be showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A number from book() is an LR, not a full-truck booking, so the lookup is refused and
        // the info panel stays hidden.
        assertEquals("This LR # not related to Full Truck", lookUp(host, book("12", 1)));
        assertEquals(View.GONE, host.findViewById(R.id.cl_pod_info).getVisibility());
        assertEquals("This LR # does not exist", lookUp(host, "99999"));
    }

    // ---- J14 ----

    @Test
    public void lrPodIsUploadedOnceForAnLrDeliveredInTheApp() throws Exception {
        String lrno = deliveredLr();
        LRPodUpload pod = openLrPod();
        assertEquals("Delivered", lookUp(pod, lrno));
        assertEquals("Ravi Textiles", text(pod, R.id.txt_customer_pod_upload));

        takePhoto(pod);
        assertEquals(View.VISIBLE, pod.findViewById(R.id.iv_pod).getVisibility());
        assertEquals("Updated", update(pod));
        JsonObject lr = stub.find("lrs", "lrno", lrno);
        // The camera thumbnail is sent under a name starting with IMG_. Meanwhile podimage still
        // names pod.jpg, apart from this POD.
        assertTrue(upload(lr, "podupload").startsWith("IMG_"));
        assertEquals("pod.jpg", upload(lr, "podimage"));
        assertEquals("POD uploaded", lastStep(lr).get("status").getAsString());

        pick(pod, photo("again.jpg"));
        assertEquals("Already Updated.", update(pod));

        // Scan > Barcode: the label of another delivered LR finds that LR.
        String labelled = deliveredLr();
        ShadowToast.reset();
        pod.findViewById(R.id.btn_scan_pod).performClick();
        // Item 1 of the scan chooser opens the barcode scanner.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        BarcodeScannerActivity scanner = follow(pod, BarcodeScannerActivity.class);
        // The label wraps the LR number between a prefix and a suffix. The scanner then opens a
        // new LRPodUpload that looks the LR up on its own.
        scanner.handleResult(new Result("SEL" + labelled + "0001", null, null, BarcodeFormat.CODE_128));
        LRPodUpload scanned = follow(scanner, LRPodUpload.class);
        waitFor(() -> text(scanned, R.id.txt_lr_no_pod_upload).equals(labelled) || ShadowToast.getLatestToast() != null);
        assertEquals(labelled, text(scanned, R.id.txt_lr_no_pod_upload));
        assertEquals("Delivered", text(scanned, R.id.txt_status_pod_upload));
        pick(scanned, photo("label.jpg"));
        assertEquals("Updated", update(scanned));
        // An upload reached by scanning records its criteria as "Bar Code".
        assertEquals("Bar Code", lastStep(stub.find("lrs", "lrno", labelled)).get("scancriteria").getAsString());
    }

    @Test
    public void anUndeliveredLrCantTakeAnImageAndAFullTruckNumberIsNotPartTruck() throws Exception {
        LRPodUpload pod = openLrPod();
        assertEquals("Pending", lookUp(pod, book("12", 1)));
        pod.findViewById(R.id.btn_select_pod).performClick();
        assertEquals("This Booked LR is not Delivered yet", ShadowToast.getTextOfLatestToast());
        assertEquals("This LR # not related to Part Truck", lookUp(pod, "10110001"));
        assertEquals(View.GONE, pod.findViewById(R.id.cl_pod_info).getVisibility());
    }

    // ---- faults ----

    /** Up, from the toolbar's arrow or the action bar's home item, forgets the image uploaded for the LR shown. */
    @Test
    public void leavingTheLrPodScreenByUpDropsItsUploadedImage() throws Exception {
        String lrno = deliveredLr();
        LRPodUpload pod = openLrPod();
        lookUp(pod, lrno);
        pick(pod, photo("first.jpg"));
        assertFalse(lrImagePath().isEmpty());
        // The action bar's home item clears the stored path and starts HomeActivity.
        shadowOf(pod).clickMenuItem(android.R.id.home);
        assertEquals("", lrImagePath());
        assertEquals(HomeActivity.class.getName(), started(pod));

        // The same activity instance is reused after Up, and a new pick stores a path again.
        pick(pod, photo("second.jpg"));
        assertFalse(lrImagePath().isEmpty());
        Toolbar toolbar = pod.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child, so clicking each ImageButton
        // child taps it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals("", lrImagePath());
        assertEquals(HomeActivity.class.getName(), started(pod));
    }

    /**
     * An older gallery photo is taken whatever the newest one is; the image picked for one LR is
     * not attached to the next LR looked up; the camera is not started without its permission.
     */
    @Test
    public void lrPodTakesThePickedPhotoForItsOwnLrAndTheCameraWaitsForItsPermission() throws Exception {
        String first = deliveredLr();
        String second = deliveredLr();
        LRPodUpload pod = openLrPod();
        lookUp(pod, first);
        Uri older = photo("pod.jpg");
        // The newer webp sorts first in the provider's query, so the picked older Uri has to be
        // the one used.
        photo("screenshot.webp");
        pick(pod, older);
        assertFalse(lrImagePath().isEmpty());
        assertEquals("Delivered", lookUp(pod, second));
        // The path picked for the first LR is still stored, yet the update for the second LR is
        // refused, and no POD is recorded for it.
        assertEquals("Invalid Image Path", update(pod));
        assertFalse(stub.find("lrs", "lrno", second).has("podupload"));

        ShadowToast.reset();
        // No camera permission has been granted in this test.
        pod.findViewById(R.id.btn_select_pod).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        // Drains every started activity and checks that none is an image capture.
        for (Intent next; (next = shadowOf(pod).getNextStartedActivity()) != null; ) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()));
        }
    }

    /** The older POD screen (kept, on no menu): an unreadable gallery file, a photo before the camera's permission, a reply after it was left. */
    @Test
    public void theOlderPodScreenTakesAnUnreadablePickAPhotoWithoutPermissionAndALateReply() throws Exception {
        // No login happens here, so the company keys the screen reads are seeded directly.
        prefs().edit().putString("company_id", "1").putString("company_code", "SEL").commit();
        ActivityController<FragmentLoadActivity> controller = Robolectric.buildActivity(FragmentLoadActivity.class).setup();
        FragmentLoadActivity host = controller.get();
        // commitNow attaches the fragment at once, so its views exist for the clicks that follow.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.load_fragment, new PODUploadFragment()).commitNow();
        ShadowToast.reset();
        host.findViewById(R.id.imageView).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // The gallery's stored path is no file this phone can read.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(photo("pod.jpg")));
        assertEquals("Invalid Image Path", ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.imageView).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
        // Peeking leaves the permission request queued; its action is Android's
        // request-permissions intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(host).peekNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.findViewById(R.id.imageView).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        // After the grant, the same option starts the image capture, which is answered with a
        // thumbnail.
        asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail()));

        type(host, R.id.booking_id, "10110001");
        host.findViewById(R.id.UploadBtn).performClick();
        // The progress dialog is captured, and then the host is destroyed while the upload is
        // pending. The test passes if the dialog closes and nothing throws.
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        waitFor(() -> !progress.isShowing());
    }

    /**
     * A QR code scanned through the barcode scanner goes to the server as "QR Code"; a number typed
     * after it goes as "LR No", with the picked image judged by its own name, not the newest one's.
     */
    @Test
    public void aQrScannedForTheFullTruckPodIsSentAsQrCode() throws Exception {
        deliverFullTruck("10110001");
        ActivityController<FragmentLoadActivity> controller = openFtPod();
        FragmentLoadActivity host = controller.get();
        host.findViewById(R.id.btn_scan_pod).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The QR content is the bare booking number, and handling it finishes the scanner.
        scanner.handleResult(new Result("10110001", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        // Pausing and resuming the host lets it pick up the scanned number on resume, after which
        // the status shows Delivered.
        controller.pause().resume();
        waitFor(() -> text(host, R.id.txt_status_pod_upload).equals("Delivered"));
        assertEquals("10110001", text(host, R.id.edt_lr_no_pod_upload));

        pick(host, photo("qr.jpg"));
        assertEquals("Updated", update(host));
        assertEquals("QR Code", lastStep(stub.find("ftbookings", "lrno", "10110001")).get("scancriteria").getAsString());

        deliverFullTruck("5001");
        // A number typed after the scan is sent as "LR No". The picked jpg sits under a newer
        // webp, so the image has to be judged by its own name.
        assertEquals("Delivered", lookUp(host, "5001"));
        Uri older = photo("pod.jpg");
        photo("note.webp");
        pick(host, older);
        assertEquals("Updated", update(host));
        assertEquals("LR No", lastStep(stub.find("ftbookings", "lrno", "5001")).get("scancriteria").getAsString());
    }

    /** Leaving the full-truck POD screen before its lookup is answered keeps the app up. */
    @Test
    public void leavingTheFullTruckPodScreenBeforeTheLookupIsAnsweredKeepsTheAppUp() {
        ActivityController<FragmentLoadActivity> controller = openFtPod();
        type(controller.get(), R.id.edt_lr_no_pod_upload, "99999");
        controller.get().findViewById(R.id.iv_search).performClick();
        controller.pause().stop().destroy();
        // Two seconds of wall-clock time pass so that a late lookup reply can arrive after
        // destroy. The test passes if nothing throws.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
