/*
 * Exercises the dispatch screen: picking a route, scanning barcodes that are checked against the
 * route and against earlier dispatches, and saving, with its result dialog. A screen comes either
 * from the dashboard tile through fromTile or is built directly through open. Scans go through
 * scan, which taps Scan and feeds a result to DispatchFragment.onActivityResult as the scanner
 * integration would, then returns any toast. Dispatch numbers are compared with TODAY_NO plus a
 * two-digit count, so saves on one day are expected to count up from 01. One test also saves
 * through ApiClient directly, as a second device would.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Adapter.BarcodeAdapter;
import com.selnelin.cargoapp.Fragments.DispatchFragment;
import com.selnelin.cargoapp.Models.Barcodes;
import com.selnelin.cargoapp.Models.LrPostRequest;
import com.selnelin.cargoapp.Models.Req_DispatchSave;
import com.selnelin.cargoapp.Network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** J15: dispatch LRs on a route, and the barcode rules it rests on. */
public class DispatchTest extends AppTestBase {

    /**
     * The exact spinner text of the route through the booked LRs' destination; the Guntur route is
     * the other one listed.
     */
    private static final String ROUTE_VSKP = "Hyderabad - Vijayawada - Visakhapatnam";
    /**
     * The prefix followed by the current date as two-digit year, month and day; tests append 01
     * and 02 for the day's first and second dispatch.
     */
    private static final String TODAY_NO = "DP101" + new SimpleDateFormat("yyMMdd").format(new Date());

    @Test
    public void dispatchAnLrOfTwoPiecesOnItsRoute() throws Exception {
        // An LR of two pieces has barcodes made of "SEL", the LR number and a four-digit piece
        // number, 0001 and 0002.
        String lr = book("12", 2);
        HomeActivity home = login("ptl", "ptl123");
        FragmentLoadActivity host = fromTile(home);
        DispatchFragment dispatch = fragment(host);
        assertEquals("Dispatch", text(host, R.id.toolbar_title));
        assertEquals(TODAY_NO + "01", text(host, R.id.txt_dispatch_no));
        // Index 0 is the "--Select--" placeholder, so a real route is at index 1 or later.
        assertEquals(Arrays.asList("--Select--", ROUTE_VSKP, "Hyderabad - Guntur"), entries(host.findViewById(R.id.spn_route)));

        pickRoute(host, ROUTE_VSKP);
        scan(dispatch, "SEL" + lr + "0001");
        scan(dispatch, "SEL" + lr + "0002");
        // A well-formed barcode that names no booked LR is refused, with its text in the toast.
        assertEquals("Invalid Barcode SEL999990001", scan(dispatch, "SEL999990001"));
        // Each row gives two texts, its LR number and then its full barcode, so two rows give four
        // entries in scan order.
        assertEquals(Arrays.asList(lr, "SEL" + lr + "0001", lr, "SEL" + lr + "0002"), texts(rows(host)));

        type(host, R.id.edt_vehicle_no, "AP09TA1234");
        type(host, R.id.edt_driver, "Raju");
        type(host, R.id.edt_driver_mobile, "9000000009");
        assertEquals(TODAY_NO + "01", save(host));
        Dialog done = ShadowDialog.getLatestDialog();
        // The failed-barcodes line stays hidden when every piece was saved.
        assertEquals(View.GONE, done.findViewById(R.id.txt_failed_barcodes).getVisibility());
        done.findViewById(R.id.back_home_dispatch).performClick();
        home = follow(host, HomeActivity.class);

        assertEquals("Dispatched", statusInList(home, lr));

        host = fromTile(home);
        dispatch = fragment(host);
        pickRoute(host, ROUTE_VSKP);
        // After a save on the same day, the screen offers the next number.
        assertEquals(TODAY_NO + "02", text(host, R.id.txt_dispatch_no));
        // The refusal names the dispatch that already holds the piece.
        assertEquals("Barcode already dispatched in " + TODAY_NO + "01", scan(dispatch, "SEL" + lr + "0001"));
    }

    @Test
    public void offRouteAndRepeatedBarcodesAreRefusedAndDeleteFreesOne() throws Exception {
        // This LR's destination is Guntur, as the refusal text below shows, so it is not accepted
        // on the Visakhapatnam route.
        String guntur = book("14", 1);
        String lr = book("12", 2);
        FragmentLoadActivity host = open();
        DispatchFragment dispatch = fragment(host);
        pickRoute(host, ROUTE_VSKP);

        assertEquals("LR " + guntur + " destination Guntur is not on this route", scan(dispatch, "SEL" + guntur + "0001"));
        scan(dispatch, "SEL" + lr + "0001");
        // The same barcode scanned again is refused, and no row is added.
        assertEquals("Barcode already scanned!", scan(dispatch, "SEL" + lr + "0001"));
        // A typed barcode followed by Add goes the same way as a scan, which shows in the row
        // count reaching 2.
        type(host, R.id.edt_barcode, "SEL" + lr + "0002");
        host.findViewById(R.id.btn_add_barcode).performClick();
        waitFor(() -> rows(host).getChildCount() == 2);

        // Deleting the first row frees its barcode, so the rescan below is accepted and appended
        // at the end.
        rows(host).getChildAt(0).findViewById(R.id.rbc_iv_delete).performClick();
        assertEquals(Arrays.asList(lr, "SEL" + lr + "0002"), texts(rows(host)));
        scan(dispatch, "SEL" + lr + "0001");
        assertEquals(2, rows(host).getChildCount());

        // Changing the route keeps the rows already listed; the Guntur LR is now accepted as a
        // third row.
        pickRoute(host, "Hyderabad - Guntur");
        scan(dispatch, "SEL" + guntur + "0001");
        assertEquals(3, rows(host).getChildCount());

        // A quick second tap on the last row's delete, before the list is laid out again, deletes
        // nothing more; a barcode too short to hold an LR number is listed whole.
        View delete = rows(host).getChildAt(2).findViewById(R.id.rbc_iv_delete);
        delete.performClick();
        // The second tap hits the same stale view; the final list shows that only one row was
        // removed.
        delete.performClick();
        ((BarcodeAdapter) rows(host).getAdapter()).addBarcodeToList("SEL12");
        // Rows in order: piece 0002, piece 0001, then the short barcode with "SEL12" in both
        // columns, since it has too few characters to hold an LR number.
        assertEquals(Arrays.asList(lr, "SEL" + lr + "0002", lr, "SEL" + lr + "0001", "SEL12", "SEL12"), texts(rows(host)));
    }

    /** Another clerk dispatches a listed piece meanwhile: Save keeps the rest and reports that piece unsaved. */
    @Test
    public void aPieceDispatchedMeanwhileIsNotSavedAgain() throws Exception {
        String lr = book("13", 2);
        FragmentLoadActivity host = open();
        pickRoute(host, ROUTE_VSKP);
        type(host, R.id.edt_vehicle_no, "AP09TA1234");
        scan(fragment(host), "SEL" + lr + "0001");
        scan(fragment(host), "SEL" + lr + "0002");

        // Another dispatch is built as a second device would send it, covering only piece 0001.
        Req_DispatchSave other = new Req_DispatchSave();
        other.setDpdate(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        other.setRoute("1");
        other.setFrbranch("101");
        other.setFrlocation("11");
        other.setVehno("TS07UB4321");
        other.setBarcodeslist(Arrays.asList(new Barcodes(lr, "SEL" + lr + "0001")));
        // execute runs the call synchronously on the test thread; this dispatch takes the day's
        // first number.
        assertEquals(TODAY_NO + "01", ApiClient.get().saveDispatchDetails(other).execute().body().getDispatchno());
        // With one of two pieces dispatched, the LR has a partial status.
        assertEquals("Part Dispatched", statusInList(login("ptl", "ptl123"), lr));

        // The screen's own save then gets the second number and reports the already-taken piece
        // instead of saving it twice.
        assertEquals(TODAY_NO + "02", save(host));
        assertEquals("Not saved : SEL" + lr + "0001",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_failed_barcodes)).getText().toString());
        // Once the remaining piece is dispatched, the LR counts as fully dispatched.
        assertEquals("Dispatched", statusInList(login("ptl", "ptl123"), lr));
    }

    // ---- helpers ----

    /** Taps the dashboard's Dispatch tile and waits for the screen's routes. */
    private static FragmentLoadActivity fromTile(HomeActivity home) {
        home.findViewById(R.id.iv_ptl_dispatch).performClick();
        FragmentLoadActivity host = follow(home, FragmentLoadActivity.class);
        // The screen is returned only after both the route list and the dispatch number have
        // loaded, since both arrive asynchronously.
        waitFor(() -> ((Spinner) host.findViewById(R.id.spn_route)).getCount() > 0
                && !text(host, R.id.txt_dispatch_no).isEmpty());
        return host;
    }

    private static DispatchFragment fragment(FragmentLoadActivity host) {
        return (DispatchFragment) host.getSupportFragmentManager().findFragmentById(R.id.load_fragment);
    }

    /** Opens the dispatch screen as ptl would (preferences of a ptl login), waiting for its routes. */
    private FragmentLoadActivity open() {
        // Called only for the preferences the login leaves behind; the dashboard it returns is not
        // used.
        login("ptl", "ptl123");
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, FragmentLoadActivity.class)
                .putExtra("LoadFragment", context.getString(R.string.lr_dispatch));
        FragmentLoadActivity host = Robolectric.buildActivity(FragmentLoadActivity.class, intent).setup().get();
        waitFor(() -> ((Spinner) host.findViewById(R.id.spn_route)).getCount() > 0);
        return host;
    }

    private static void pickRoute(FragmentLoadActivity host, String name) {
        Spinner spinner = host.findViewById(R.id.spn_route);
        // Waits for the dispatch number as well, since a screen from open may still be loading it.
        waitFor(() -> entries(spinner).contains(name) && !text(host, R.id.txt_dispatch_no).isEmpty());
        spinner.setSelection(entries(spinner).indexOf(name));
        // Running the main looper for 100 ms lets the spinner's selection listener act before the
        // next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps Scan, then hands a scanned barcode to the fragment as the scanner would; returns the toast it shows, if any. */
    private static String scan(DispatchFragment dispatch, String barcode) {
        RecyclerView rv = dispatch.getView().findViewById(R.id.rv_barcodes);
        // The count is taken before scanning, so a new row shows up as a change in it.
        int before = rv.getAdapter().getItemCount();
        dispatch.getView().findViewById(R.id.btn_scan).performClick();
        assertScannerStarted(dispatch.getActivity());
        // Cleared after the scanner starts, so only a toast caused by the result counts.
        ShadowToast.reset();
        Intent result = new Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        dispatch.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
        // Either a row is added or a toast explains a refusal; the method returns null when a row
        // was added with no toast.
        waitFor(() -> rv.getAdapter().getItemCount() != before || ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps Save and returns the dispatch number the dialog shows. */
    private static String save(FragmentLoadActivity host) {
        // The dialog already showing, if any, is kept so the wait below requires a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        host.findViewById(R.id.btn_save_dispatch).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dispatch_no) != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dispatch_no)).getText().toString();
        // Strips the label, so "Dispatch No : " plus a number returns the number alone.
        return shown.replace("Dispatch No : ", "");
    }
}
