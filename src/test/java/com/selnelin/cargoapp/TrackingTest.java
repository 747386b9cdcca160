/*
 * Tests the two tracking screens, the barcode scanner handing its scan back to the screens that
 * start it, and the server's tracking lookup rules. Each test creates consignments with the base
 * class helpers, logs in with a fitting role, follows the started screen and looks up a number
 * with search, which waits for either a toast or a new adapter on the steps list. Results are read
 * back through header and steps, which return the shown texts in a fixed order, so whole rows can
 * be compared with assertEquals. Some tests replace server routes or stop the server to reach the
 * failure paths.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selnelin.cargoapp.Activity.BarcodeScannerActivity;
import com.selnelin.cargoapp.Activity.FTLTracking;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.PTLTracking;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** J19 full-truck tracking, J20 part-truck tracking, J21 the barcode scanner handing its scan back; and their rules. */
public class TrackingTest extends AppTestBase {

    // ---- J19 ----

    @Test
    public void ftlTrackingShowsABookingAndRefusesAPartTruckLr() throws Exception {
        // Looking up the full-truck booking number fills the header with source and destination,
        // dashes for loading and vehicle, and one booked step; a part-truck LR number is then
        // refused with a toast and the result panel hidden.
        String lr = book("12", 1);
        HomeActivity home = login("both", "both123");
        home.findViewById(R.id.iv_ftl_tracking).performClick();
        FTLTracking ftl = follow(home, FTLTracking.class);

        search(ftl, "10110001");
        assertEquals(Arrays.asList("10110001", "Hyderabad", "Vijayawada", "-", "-"), header(ftl));
        assertEquals(Arrays.asList(Arrays.asList("03/15/2021", "", "Booked at Hyderabad")), steps(ftl));

        // The steps' filter: its worker-thread part (run here by hand, as Robolectric filters on the
        // calling thread) leaves the shown list to publishResults on the UI thread, and a wider
        // query (a digit deleted) searches the full list again.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) ftl.findViewById(R.id.rv_tracking_details)).getAdapter();
        Filter filter = ((Filterable) adapter).getFilter();
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "101100019"));
        assertEquals(1, adapter.getItemCount());
        // Worked through: 101100019 matches no row, so the published count drops to 0; deleting
        // the last digit gives 10110001, which finds the single row again from the full list.
        filter.filter("101100019");
        assertEquals(0, adapter.getItemCount());
        filter.filter("10110001");
        assertEquals(1, adapter.getItemCount());

        search(ftl, lr);
        assertEquals("This LR is not related to a Full Truck", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ftl.findViewById(R.id.cl_tracking).getVisibility());
    }

    // ---- J20 ----

    @Test
    public void ptlTrackingShowsADeliveredLrsFourStepsInOrderAndAnUnknownNumberHasNoData() throws Exception {
        // An LR that was booked, received and delivered shows four steps, booking, dispatch,
        // receipt and delivery, in that order.
        String lr = book("12", 2);
        receive(lr);
        deliver(lr);
        PTLTracking ptl = openPtl();

        search(ptl, lr);
        // The test does not choose the dispatch number, so it is read from the server's row for
        // this LR.
        String dp = stub.find("lrs", "lrno", lr).get("dispatchno").getAsString();
        assertEquals(Arrays.asList(lr, "Hyderabad", "Vijayawada", dp, "AP09TA1234"), header(ptl));
        List<List<String>> steps = steps(ptl);
        assertEquals(4, steps.size());
        // The booked step carries today's date in MM/dd/yyyy, the format today() builds, with an
        // empty time column.
        assertEquals(Arrays.asList(today(), "", "Booked at Hyderabad for Vijayawada (2 pieces)"), steps.get(0));
        assertTrue(steps.get(1).get(2).startsWith("Dispatched from Hyderabad (" + dp + ", vehicle AP09TA1234)"));
        assertTrue(steps.get(2).get(2).startsWith("Received at Vijayawada (RC1020001"));
        assertEquals("Delivered at Vijayawada to Venkat Rao", steps.get(3).get(2));

        // An unknown number gives a toast and the no-data text, and hides the result panel.
        search(ptl, "99999999");
        assertEquals("No Data Found for the following LR #", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("No Data Found"), texts(ptl.findViewById(R.id.txt_no_data_tracking)));
        assertEquals(View.GONE, ptl.findViewById(R.id.cl_tracking).getVisibility());
    }

    // ---- J21 ----

    @Test
    public void aLabelScannedFromPtlTrackingOpensTrackingForItsLr() throws Exception {
        String lr = book("12", 2);
        PTLTracking ptl = openPtl();
        BarcodeScannerActivity scanner = scanner(ptl, R.id.btn_scan_tracking);
        // The scanned text is the company code, the LR number and a piece suffix; the scanner
        // finishes and opens a new PTLTracking holding the whole scanned text.
        scanner.handleResult(new Result("SEL" + lr + "0002", null, null, BarcodeFormat.CODE_128));

        assertTrue(scanner.isFinishing());
        PTLTracking tracked = follow(scanner, PTLTracking.class);
        // The new screen runs its lookup on its own, so the test waits for the result panel
        // instead of calling search; the header then shows the bare LR number.
        waitFor(() -> tracked.findViewById(R.id.cl_tracking).getVisibility() == View.VISIBLE);
        assertEquals("SEL" + lr + "0002", text(tracked, R.id.edt_booking_no));
        assertEquals(lr, text(tracked, R.id.txt_consignment_no));
    }

    /** From the delivery list: the label's code and its format come back, and the list is asked for that LR. */
    @Test
    public void aLabelScannedFromLrDeliveryIsHandedBackToTheList() throws Exception {
        String lr = book("12", 1);
        // A second booking goes to receive as well, so a list narrowed to this one LR shows that
        // the scan did the filtering.
        receive(lr, book("12", 1));
        ActivityController<FragmentLoadActivity> list = deliveryList(login("ptlvja", "ptl123"));
        BarcodeScannerActivity scanner = scanner(list.get(), R.id.btn_scan_delivery);
        scanner.handleResult(new Result("SEL" + lr + "0001", null, null, BarcodeFormat.CODE_128));

        assertTrue(scanner.isFinishing());
        // The scanner leaves the format in preferences; pausing and resuming the list makes it put
        // the code into its search view and ask the server for that LR, which the wait checks.
        assertEquals("CODE_128", prefs().getString("Format Delivery", ""));
        list.pause().resume();
        assertEquals("SEL" + lr + "0001", ((SearchView) list.get().findViewById(R.id.searchView1)).getQuery().toString());
        waitFor(() -> deliveryLrs(list.get()).equals(Collections.singletonList(lr)));
    }

    /**
     * The full-truck POD screen gets the scanned code back. Its format is written as the code
     * ("Format POD", BarcodeScannerActivity), so a QR scan is looked up as "Bar Code": issue 10 mends it.
     */
    @Test
    public void aScanFromFullTruckPodIsHandedBackToTheScreen() {
        HomeActivity home = login("ftl", "ftl123");
        home.findViewById(R.id.iv_pod_upload).performClick();
        ActivityController<FragmentLoadActivity> pod = start(home, FragmentLoadActivity.class);
        BarcodeScannerActivity scanner = scanner(pod.get(), R.id.btn_scan_pod);
        // From the full-truck POD screen, the scanner stores the scanned number in preferences,
        // and the screen shows it in its LR field only after a pause and resume.
        scanner.handleResult(new Result("10110001", null, null, BarcodeFormat.QR_CODE));

        assertTrue(scanner.isFinishing());
        assertEquals("10110001", prefs().getString("Scanned LRNo POD", ""));
        pod.pause().resume();
        assertEquals("10110001", text(pod.get(), R.id.edt_lr_no_pod_upload));
    }

    // ---- rules ----

    /** A label's barcode or a QR holding the LR number finds the LR, whatever criteria is sent; other companies' are unknown. */
    @Test
    public void labelsAndQrTextsFindTheirConsignment() throws Exception {
        String lr = book("13", 1);
        // Four ways of naming the same LR: its number, a piece barcode, QR text that holds the
        // number, and a piece barcode sent with the LR No criteria; all must resolve to the same
        // lrno.
        String[][] ids = {{lr, "LR No"}, {"SEL" + lr + "0001", "Bar Code"}, {"LR No: " + lr + ", Visakhapatnam", "QR Code"},
                {"SEL" + lr + "0001", "LR No"}};
        for (String[] id : ids) {
            assertEquals(lr, ApiClient.get().getTrackingData(id[0], "1", id[1]).execute().body().get(0).getLrno());
        }
        // The full-truck booking number is found even under QR Code criteria and comes back with
        // entry source Full Truck; another company's id does not see this LR, and a value naming
        // no LR answers 404.
        assertEquals("Full Truck", ApiClient.get().getTrackingData("10110001", "1", "QR Code").execute().body().get(0).getEntrysource());
        assertEquals(404, ApiClient.get().getTrackingData(lr, "2", "LR No").execute().code());
        assertEquals(404, ApiClient.get().getTrackingData("XYZ", "1", "LR No").execute().code());
    }

    /**
     * Both tracking screens keep their results shown on return and send a number typed after a
     * QR scan as an LR number; full-truck tracking tells a lookup without network.
     */
    @Test
    public void trackingKeepsItsResultsOnReturnAndSendsATypedNumberAsAnLrNo() throws Exception {
        String lr = book("12", 1);
        HomeActivity home = login("both", "both123");
        home.findViewById(R.id.iv_ftl_tracking).performClick();
        // Both screens are started from one home screen with their controllers kept, so each can
        // be stopped and restarted; the result panel must still be visible afterwards.
        ActivityController<FTLTracking> ftl = start(home, FTLTracking.class);
        home.findViewById(R.id.iv_ptl_tracking).performClick();
        ActivityController<PTLTracking> ptl = start(home, PTLTracking.class);
        search(ftl.get(), "10110001");
        search(ptl.get(), lr);
        for (ActivityController<?> screen : Arrays.asList(ftl, ptl)) {
            screen.pause().stop().restart().start().resume();
            assertEquals(View.VISIBLE, ((Activity) screen.get()).findViewById(R.id.cl_tracking).getVisibility());
        }

        List<String> criteria = new ArrayList<>();
        // From here every lookup records the criteria it was sent and answers 404, so only the
        // request is checked, not what the screen shows.
        stub.route("LRBooking/LRTrackingByLRNo", req -> {
            criteria.add(req.q("scancriteria"));
            return new StubServer.Reply(404, "No consignment");
        });
        for (Activity screen : Arrays.<Activity>asList(ftl.get(), ptl.get())) {
            ShadowToast.reset();
            screen.findViewById(R.id.btn_scan_tracking).performClick();
            // Item 0 of the scan options, not the Barcode item that scanner() taps, starts a scan
            // for a result, which the test answers with a QR result holding the LR number.
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
            Intent qr = new Intent().putExtra("SCAN_RESULT", "LR No: " + lr).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, qr);
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            search(screen, lr);
            // The QR result triggers a lookup sent as QR Code; typing the same number afterwards
            // must send LR No, so the last two criteria recorded read QR Code then LR No.
            assertEquals(Arrays.asList("QR Code", "LR No"), criteria.subList(criteria.size() - 2, criteria.size()));
        }

        // With the server stopped, a full-truck search reports that there is no network.
        stub.stop();
        search(ftl.get(), lr);
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private PTLTracking openPtl() {
        HomeActivity home = login("ptl", "ptl123");
        home.findViewById(R.id.iv_ptl_tracking).performClick();
        return follow(home, PTLTracking.class);
    }

    /** Types the number, taps search and waits for the reply (a toast, or the steps shown anew). */
    private static void search(Activity screen, String number) {
        ShadowToast.reset();
        // The adapter is captured before the tap because the wait treats a new adapter as the sign
        // of freshly shown steps; comparing references tells them from the old ones.
        RecyclerView.Adapter<?> before = ((RecyclerView) screen.findViewById(R.id.rv_tracking_details)).getAdapter();
        type(screen, R.id.edt_booking_no, number);
        screen.findViewById(R.id.iv_search).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0
                || ((RecyclerView) screen.findViewById(R.id.rv_tracking_details)).getAdapter() != before);
    }

    /**
     * Header texts in a fixed order: consignment number, source, destination, loading number and
     * vehicle number, the order in which the expected lists are written.
     */
    private static List<String> header(Activity screen) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.txt_consignment_no, R.id.txt_source, R.id.txt_destination, R.id.txt_loading_no,
                R.id.txt_vehicle_no}) {
            out.add(text(screen, id));
        }
        return out;
    }

    /** Date, time and status of each row shown. */
    private static List<List<String>> steps(Activity screen) {
        // Reads only the row views the RecyclerView has attached, so a list longer than the screen
        // would yield only its laid-out rows.
        RecyclerView rv = rows(screen, R.id.rv_tracking_details);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(texts(rv.getChildAt(i)));
        }
        return out;
    }

    /** Taps the screen's scan button, picks "Barcode" and brings up the scanner it starts. */
    private static BarcodeScannerActivity scanner(Activity screen, int scanButton) {
        screen.findViewById(scanButton).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the options dialog is the one that starts BarcodeScannerActivity.
        shadowOf(options.getListView()).performItemClick(1);
        return follow(screen, BarcodeScannerActivity.class);
    }

    /** Brings up the activity that {@code from} started last, keeping its controller. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        // Unlike follow, this keeps the controller so a test can pause, resume or restart the
        // screen; checking the class name first gives a clear failure when some other screen was
        // started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the app's "SharedPref" file, where the scanner leaves
        // the scanned format and LR number.
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("SharedPref", 0);
    }

    private static String today() {
        // Today in the date format of the tracking steps, for example 03/15/2021, using the
        // default time zone.
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    }
}
