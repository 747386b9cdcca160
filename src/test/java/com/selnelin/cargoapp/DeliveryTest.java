/*
 * Drives the branch delivery list and the single-LR delivery screen through Robolectric against
 * the stub server, after LRs are booked and received through the base class's helpers. Each test
 * logs in as the receiving branch, opens the list, and reads the rows back through deliveryRows
 * and deliveryLrs. Searches go through the list's SearchView. Scans are either handed to the list
 * fragment's onActivityResult or made in the in-app barcode screen. The photo helper writes a PNG
 * and registers the nested Gallery provider under the media store authority, so the delivery
 * screen's gallery pick resolves to that file.
 */
package com.selnelin.cargoapp;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.selnelin.cargoapp.Activity.BarcodeScannerActivity;
import com.selnelin.cargoapp.Activity.EachLrDelivery;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** J17 and J18: the delivery list of Vijayawada (ptlvja), its search and scans, and delivering one LR with a photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryTest extends AppTestBase {

    @Test
    public void theBranchsReceivedLrsAreListedAndNarrowedBySearchAndScans() throws Exception {
        // Three LRs are booked but only the first two are received below, so an expected list of
        // exactly first and second also shows that a booked but unreceived LR is left out.
        String first = book("12", 1, "Venkat Stores", "9440011111");
        String second = book("12", 2, "Lakshmi Traders", "9440022222");
        book("12", 1);
        receive(first, second);
        ActivityController<FragmentLoadActivity> list = deliveryList(login("ptlvja", "ptl123"));
        FragmentLoadActivity host = list.get();
        assertEquals("LR Delivery", text(host, R.id.toolbar_title));
        assertEquals(Arrays.asList(first, second), deliveryLrs(host));
        // Index 1 is the second LR, because the list keeps the order asserted just above.
        View row = deliveryRows(host).get(1);
        assertEquals("Lakshmi Traders", ((TextView) row.findViewById(R.id.recerivername)).getText().toString());
        assertEquals("9440022222", ((TextView) row.findViewById(R.id.receivermobo)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.qty)).getText().toString());
        // The expected amount is the stored grand total with two decimals in the US locale, so the
        // separator is a point whatever the default locale; a total of 450 would read "₹ 450.00".
        assertEquals("₹ " + String.format(java.util.Locale.US, "%.2f", stub.find("lrs", "lrno", second).get("grand_total").getAsDouble()),
                ((TextView) row.findViewById(R.id.totalamount)).getText().toString());

        // Filtering finishes later than the call, so each narrowing is awaited rather than
        // asserted at once; the lower-case query is expected to find the second LR.
        search(host, "lakshmi");
        waitFor(() -> deliveryLrs(host).equals(Collections.singletonList(second)));
        // Dropping the first three characters leaves only part of the LR number, so the search has
        // to match a substring, not the whole number.
        search(host, first.substring(3));
        waitFor(() -> deliveryLrs(host).equals(Collections.singletonList(first)));
        // Clearing the query restores both rows with no wait.
        search(host, "");
        assertEquals(Arrays.asList(first, second), deliveryLrs(host));

        // A QR code holding the LR number among other text: the server finds the LR it names.
        scanOption(host, "QR Code");
        // The scan option must start the external scanner; its result is then delivered by hand
        // with the integration library's request code, as a real scan would be.
        assertScannerStarted(host);
        // The QR text carries the LR number inside other words, and the format extra is filled as
        // the integration library fills it.
        Intent qr = new Intent().putExtra("SCAN_RESULT", "LR No: " + second + ", Vijayawada").putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        fragment(host).onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, qr);
        waitFor(() -> deliveryLrs(host).equals(Collections.singletonList(second)));

        // The filter left by the QR scan is cleared first, so the barcode scan's narrowing is seen
        // on its own.
        search(host, "");
        scanOption(host, "Barcode");
        // The Barcode option starts the in-app scanner; follow builds that started activity so its
        // handler can be called directly.
        BarcodeScannerActivity scanner = follow(host, BarcodeScannerActivity.class);
        // A CODE_128 result holding only the LR number; handing it over is expected to close the
        // scanner.
        scanner.handleResult(new Result(first, null, null, BarcodeFormat.CODE_128));
        assertTrue(scanner.isFinishing());
        // Pausing and resuming the list is how control comes back once the scanner closes;
        // afterwards only the scanned LR is expected.
        list.pause().resume();
        waitFor(() -> deliveryLrs(host).equals(Collections.singletonList(first)));
    }

    @Test
    public void deliveringWithAPickedPhotoTakesTheLrOffTheListAndMarksItDelivered() throws Exception {
        String lr = book("12", 2, "Venkat Stores", "9440011111");
        receive(lr);
        ActivityController<FragmentLoadActivity> list = deliveryList(login("ptlvja", "ptl123"));
        FragmentLoadActivity host = list.get();
        // The only received LR is row 0, and its deliver button opens the delivery screen for it.
        deliveryRows(host).get(0).findViewById(R.id.delivernow).performClick();
        EachLrDelivery delivery = follow(host, EachLrDelivery.class);
        assertEquals(lr, text(delivery, R.id.txt_lrno_delivery));
        assertEquals("Venkat Stores", text(delivery, R.id.editname));
        assertEquals("9440011111", text(delivery, R.id.editph));

        // The photo is picked between the two edits, so the typed receiver name must still be in
        // place after the gallery result returns.
        type(delivery, R.id.editname, "Venkat Rao");
        pickPhoto(delivery);
        // Nine digits: the first tap is refused with the toast below and nothing is sent.
        type(delivery, R.id.editph, "944001111");
        delivery.findViewById(R.id.delivered).performClick();
        assertEquals("Please enter 10 digit phone number", ShadowToast.getTextOfLatestToast());
        type(delivery, R.id.editph, "9440011112");
        delivery.findViewById(R.id.delivered).performClick();
        // The screen sends the delivery ten seconds after the tap, then goes back to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(delivery::isFinishing);
        // Resuming the list fetches it again; its only LR is now delivered, so the empty message
        // is expected.
        list.pause().resume();
        waitFor(() -> host.findViewById(R.id.txt_no_delivery_list).getVisibility() == View.VISIBLE);
        assertEquals(host.getString(R.string.no_lrs), text(host, R.id.txt_no_delivery_list));

        // The stub's stored record shows what the screen sent: the edited receiver, the new
        // mobile, and a POD image path whose file is not empty.
        JsonObject delivered = stub.find("lrs", "lrno", lr);
        assertEquals("Venkat Rao", delivered.get("receiver").getAsString());
        assertEquals("9440011112", delivered.get("receivermobile").getAsString());
        assertTrue(Files.size(Paths.get(delivered.get("podimage").getAsString())) > 0);
        // The status is read through the booking branch's login, a different user from the
        // receiving branch.
        assertEquals("Delivered", statusInList(login("ptl", "ptl123"), lr));
    }

    /** A text found in both the LR number and the mobile number lists the LR once. */
    @Test
    public void aRowMatchingInSeveralFieldsIsListedOnce() throws Exception {
        // The search text is part of the LR number; if it also occurs in this mobile number, a
        // list built per matching field would hold this LR twice, which the final single-entry
        // assertion rules out.
        String lr = book("12", 1, "Venkat Stores", "9150001000");
        String other = book("12", 1, "Lakshmi Traders", "9440022222");
        receive(lr, other);
        FragmentLoadActivity host = deliveryList(login("ptlvja", "ptl123")).get();
        search(host, lr.substring(3));
        // The test waits for the other LR to drop out and then asserts the exact list, which
        // catches a duplicate that a contains check would miss.
        waitFor(() -> !deliveryLrs(host).contains(other));
        assertEquals(Collections.singletonList(lr), deliveryLrs(host));
    }

    /**
     * An older photo is taken whatever the gallery's newest is; the image uploaded for an LR left
     * undelivered does not go with the next LR.
     */
    @Test
    public void thePickedPhotoIsTakenAndStaysWithItsLr() throws Exception {
        String lr = book("12", 1, "Venkat Stores", "9440011111");
        // Two LRs are received, so a second one is left to open after backing out of the first.
        receive(lr, book("12", 1, "Lakshmi Traders", "9440022222"));
        FragmentLoadActivity host = deliveryList(login("ptlvja", "ptl123")).get();
        deliveryRows(host).get(0).findViewById(R.id.delivernow).performClick();
        EachLrDelivery delivery = follow(host, EachLrDelivery.class);
        // Queries on the collection now report another file as newest, while the picked item still
        // resolves to pod.png, so the screen has to use the picked row's path.
        Gallery.newest = "screenshot.webp";
        try {
            pickPhoto(delivery);
        } finally {
            // This is a static field, so it is restored even when the pick fails, keeping later
            // tests on the default.
            Gallery.newest = "pod.png";
        }
        // Backing out leaves the first LR undelivered after a photo was picked for it.
        delivery.onBackPressed();

        deliveryRows(host).get(1).findViewById(R.id.delivernow).performClick();
        EachLrDelivery next = follow(host, EachLrDelivery.class);
        // Toasts from the first screen are cleared, so the assertion reads only this screen's
        // answer.
        ShadowToast.reset();
        // No photo was picked on this screen, so Delivered must be refused with the image-path
        // toast: the earlier pick did not carry over.
        next.findViewById(R.id.delivered).performClick();
        assertEquals("Invalid Image Path", ShadowToast.getTextOfLatestToast());
    }

    /** Typing in the search of an empty list, and leaving while a fetch fails, keep the app up. */
    @Test
    public void searchingAnEmptyListAndLeavingBeforeAFetchFailsDoNotCrash() {
        ActivityController<FragmentLoadActivity> list = deliveryList(login("ptlvja", "ptl123"));
        FragmentLoadActivity host = list.get();
        // No LR was received for this branch, so the empty message shows from the start.
        assertEquals(View.VISIBLE, host.findViewById(R.id.txt_no_delivery_list).getVisibility());
        search(host, "venkat");
        assertEquals(View.VISIBLE, host.findViewById(R.id.txt_no_delivery_list).getVisibility());

        // The network is gone: a scan's fetch fails after the user has left the screen.
        stub.stop();
        Intent qr = new Intent().putExtra("SCAN_RESULT", "10150001").putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        fragment(host).onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, qr);
        // The activity is destroyed right after the scan, before the failing call can report back.
        list.pause().stop().destroy();
        // Two seconds of wall time are waited out so the failure arrives after destroy; the test
        // passes if nothing throws meanwhile.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    // ---- helpers ----

    private static Fragment fragment(FragmentLoadActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.load_fragment);
    }

    /** Types into the list's search box. */
    private static void search(FragmentLoadActivity host, String text) {
        ((SearchView) host.findViewById(R.id.searchView1)).setQuery(text, false);
    }

    /** Taps the option of the list dialog shown last. */
    private static void choose(String option) {
        // The latest dialog is taken to be an AppCompat AlertDialog with a list of items.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Options match on their exact toString text, case included.
            if (items.getAdapter().getItem(i).toString().equals(option)) {
                // No row view is passed, and the position doubles as the item id.
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no item's text matches, so a renamed option fails the test with its
        // name.
        throw new AssertionError("no option " + option);
    }

    private static void scanOption(FragmentLoadActivity host, String option) {
        host.findViewById(R.id.btn_scan_delivery).performClick();
        choose(option);
    }

    /** Selects the POD image: permissions allowed, gallery chosen, the phone's gallery hands back a PNG. */
    private static void pickPhoto(EachLrDelivery delivery) throws IOException {
        // The file sits in the app's files directory and is kept in a static field, because
        // Gallery, which Robolectric creates, reads it from there.
        Gallery.png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pod.png");
        // A 60 by 40 solid blue bitmap compressed as PNG gives a small file of non-zero size,
        // which the delivery test checks on the stored image.
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(Gallery.png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering under MediaStore.AUTHORITY sends the screen's media queries and file opens
        // to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        delivery.findViewById(R.id.btn_select_img_lr).performClick();
        // Request code 200 with both permissions granted; the screen's handler is called directly,
        // in place of the system dialog's answer.
        delivery.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        choose("Choose from Gallery");
        // The screens started: the phone's permission request, then its gallery.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = null;
        // Every started intent is drained and the last ACTION_PICK is kept, which skips the
        // permission request started before it.
        for (Intent next; (next = shadowOf(delivery).getNextStartedActivity()) != null; ) {
            pick = Intent.ACTION_PICK.equals(next.getAction()) ? next : pick;
        }
        // This is item 1 under the external images URI; its last segment is not "media", so
        // Gallery reports pod.png as its path.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(delivery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The screen records the chosen path in its "SharedPref" preferences, and a non-empty
        // value marks the pick as handled.
        waitFor(() -> !delivery.getSharedPreferences("SharedPref", 0).getString("podImagePathLRDelivery", "").isEmpty());
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.iv_pod_lr).getVisibility());
    }

    /** The phone's media store as the test stands in for it: one PNG image, picked, and the store's newest. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pickPhoto before the provider is registered; openFile and the default query
         * column both read it.
         */
        static File png;
        /**
         * The file name reported for queries on the media collection itself; a test that changes
         * it must restore it.
         */
        static String newest = "pod.png";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // With no projection, one display-name column is returned.
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns.DISPLAY_NAME};
            // Each query answers exactly one row, whatever its selection or sort order.
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.MediaColumns._ID: row[i] = 1; break;
                    // A URI ending in "media" is the collection and gets the newest name, while an
                    // item URI gets pod.png: …/images/media gives newest, …/images/media/1 gives
                    // pod.png.
                    case MediaStore.MediaColumns.DATA: row[i] = "/storage/emulated/0/Pictures/"
                            + (uri.getLastPathSegment().equals("media") ? newest : "pod.png"); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = "pod.png"; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = "image/png"; break;
                    case MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME: row[i] = "Pictures"; break;
                    // Any other requested column, such as a date column, gets the PNG file's
                    // last-modified time.
                    default: row[i] = png.lastModified();
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same PNG, read-only.
            return ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates store nothing; they report no URI and zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
