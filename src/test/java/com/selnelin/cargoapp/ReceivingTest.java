package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Adapter.DBAdapter;
import com.selnelin.cargoapp.Fragments.ReceivingFragment;
import com.selnelin.cargoapp.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J16: receiving a dispatch at Vijayawada (ptlvja), non-barcode and barcode; and the rules it rests on. */
public class ReceivingTest extends AppTestBase {

    // ---- J16 ----

    @Test
    public void nonBarcodeReceiveSavesTheDispatchAndShowsTheReceiveId() throws Exception {
        String lr = book("12", 2);
        String dp = dispatch("Non Barcode", lr);
        FragmentLoadActivity host = openNonBarcode(dp);
        assertEquals(Arrays.asList(lr, "Hyderabad", "Vijayawada", "2", "2", "0"),
                texts(rows(host, R.id.rv_barcode_list).getChildAt(0)));

        assertEquals("Receive Id : RC1020001", save(host));
        JsonObject saved = stub.find("lrs", "lrno", lr);
        assertEquals("Received", saved.get("status").getAsString());
        assertEquals("102", saved.get("recbranchid").getAsString());
        assertEquals(2, saved.get("receivedqty").getAsInt());
        assertEquals(0, saved.get("shortqty").getAsInt());
        assertTrue(lastStep(saved).startsWith("Received at Vijayawada (RC1020001"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.back_home_dispatch).performClick();
        assertEquals(Arrays.asList(lr), deliveryLrs(deliveryList(follow(host, HomeActivity.class)).get()));
    }

    @Test
    public void scanningEveryLabelOfTwoLrsReceivesEveryPieceAsRegular() throws Exception {
        String first = book("12", 2);
        String second = book("12", 2);
        String dp = dispatch("Barcode", first, second);
        FragmentLoadActivity host = openBarcode(dp, second);
        for (String lr : Arrays.asList(first, second)) {
            scan(host, "SEL" + lr + "0001");
            scan(host, "SEL" + lr + "0002");
        }
        assertEquals(4, rows(host, R.id.rv_barcode).getChildCount());

        assertEquals("Receive Id : RC1020001", save(host));
        JsonObject receipt = stub.find("receipts", "receiveid", "RC1020001");
        assertEquals(4, receipt.getAsJsonArray("received").size());
        assertEquals(0, receipt.getAsJsonArray("short").size());
        assertEquals("Received", stub.find("dispatches", "dispatchno", dp).get("status").getAsString());
    }

    @Test
    public void anUnscannedLabelIsSentAsAShortage() throws Exception {
        String first = book("12", 2);
        String second = book("12", 1);
        FragmentLoadActivity host = openBarcode(dispatch("Barcode", first, second), second);
        scan(host, "SEL" + first + "0001");
        scan(host, "SEL" + second + "0001");

        assertEquals("Receive Id : RC1020001", save(host));
        JsonObject receipt = stub.find("receipts", "receiveid", "RC1020001");
        assertEquals(Arrays.asList("SEL" + first + "0002"), strings(receipt.getAsJsonArray("short")));
        JsonObject lr = stub.find("lrs", "lrno", first);
        assertEquals("Received", lr.get("status").getAsString());
        assertEquals(1, lr.get("shortqty").getAsInt());
        assertTrue(lastStep(lr).endsWith("1 received, 1 short)"));
    }

    // ---- rules ----

    /** The local barcode table holds one row per LR; every row is searched, not only the first. */
    @Test
    public void barcodesOfEveryLrInTheLocalTableAreFound() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        db.deleteAllDATA();
        db.insertBarcodeForLrno("100", "A1,A2", "0");
        db.insertBarcodeForLrno("200", "B1,B2,B3", "1");
        assertTrue(db.checkBarcodeForLrno("b3"));
        assertEquals(1, db.getPositionForBarcode("B2"));
        assertEquals(0, db.getPositionForBarcode("A2"));
        assertFalse(db.checkBarcodeForLrno("C1"));
        assertEquals(-1, db.getPositionForBarcode("C1"));
    }

    /**
     * Each scanned label of an LR is kept; deleting one scanned row makes only that piece short,
     * and a quick second tap on its delete, before the list is laid out again, deletes nothing more.
     */
    @Test
    public void deletingOneOfAnLrsScannedLabelsMakesOnlyThatPieceShort() throws Exception {
        String lr = book("12", 3);
        FragmentLoadActivity host = openBarcode(dispatch("Barcode", lr), lr);
        for (int piece = 1; piece <= 3; piece++) {
            scan(host, "SEL" + lr + "000" + piece);
        }
        View delete = rows(host, R.id.rv_barcode).getChildAt(1).findViewById(R.id.rc_iv_delete);
        delete.performClick();
        delete.performClick();
        assertEquals(2, rows(host, R.id.rv_barcode).getChildCount());

        save(host);
        JsonObject receipt = stub.find("receipts", "receiveid", "RC1020001");
        assertEquals(Arrays.asList("SEL" + lr + "0001", "SEL" + lr + "0003"), strings(receipt.getAsJsonArray("received")));
        assertEquals(Arrays.asList("SEL" + lr + "0002"), strings(receipt.getAsJsonArray("short")));
    }

    /** Only dispatches with the chosen criteria that carry pieces for the user's location are offered. */
    @Test
    public void offeredDispatchesFollowTheCriteriaAndTheUsersLocation() throws Exception {
        String barcode = dispatch("Barcode", book("12", 1));
        dispatch("Barcode", book("13", 1));
        String nonBarcode = dispatch("Non Barcode", book("12", 1));
        FragmentLoadActivity host = open();
        Spinner dispatches = host.findViewById(R.id.spn_dispatch_no);
        waitFor(() -> dispatches.getCount() > 0);
        assertEquals(Arrays.asList("--Select--", barcode), entries(dispatches));
        pick(host, R.id.spn_rec_criteria, "Non Barcode");
        waitFor(() -> entries(dispatches).contains(nonBarcode));
        assertEquals(Arrays.asList("--Select--", nonBarcode), entries(dispatches));
    }

    /** A save the server fails (an error status, then no flag) says so; saving again sends each article line once. */
    @Test
    public void aFailedNonBarcodeSaveSaysSoAndSavingAgainSendsEachLineOnce() throws Exception {
        String dp = dispatch("Non Barcode", book("12", 2));
        FragmentLoadActivity host = openNonBarcode(dp);
        List<JsonObject> sent = new ArrayList<>();
        stub.route("SaveGoodsRecDetails/SaveDetails", req -> {
            sent.add(req.json());
            return sent.size() == 1 ? new StubServer.Reply(500, "Server busy") : new JsonObject();
        });
        for (String toast : Arrays.asList("Something went wrong!", "Invalid details found.")) {
            ShadowToast.reset();
            tap(host, R.id.btn_save_receiving);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(1, sent.get(1).getAsJsonArray("regularreclist").size());
    }

    /**
     * The non-barcode rows are those of the dispatch searched last; switched to Barcode, a scanned
     * label's row is its own LR's; switching the criteria empties the dispatch numbers till new
     * ones come.
     */
    @Test
    public void rowsShownAreThoseOfTheDispatchAndCriteriaPickedNow() throws Exception {
        String first = book("12", 1);
        String second = book("12", 1);
        String firstDp = dispatch("Non Barcode", first);
        String secondDp = dispatch("Non Barcode", second);
        String barcodeLr = book("12", 1);
        String barcodeDp = dispatch("Barcode", barcodeLr);
        FragmentLoadActivity host = open();
        type(host, R.id.edt_unloading_by, "Ramu");
        pick(host, R.id.spn_rec_criteria, "Non Barcode");
        for (String[] searched : new String[][]{{firstDp, first}, {secondDp, second}}) {
            pick(host, R.id.spn_dispatch_no, searched[0]);
            tap(host, R.id.btn_search);
            waitFor(() -> texts(rows(host, R.id.rv_barcode_list)).contains(searched[1]));
            assertEquals(1, rows(host, R.id.rv_barcode_list).getChildCount());
        }

        pick(host, R.id.spn_rec_criteria, "Barcode");
        pickBarcodeDispatch(host, barcodeDp, barcodeLr);
        scan(host, "SEL" + barcodeLr + "0001");
        assertEquals(1, rows(host, R.id.rv_barcode).getChildCount());
        assertTrue(texts(rows(host, R.id.rv_barcode)).contains(barcodeLr));

        // Switched back, the screen is laid out before the (slow) dispatch numbers come.
        stub.route("GoodsRecDispatchNos/GetDetails", req -> {
            Thread.sleep(500);
            return new JsonArray();
        });
        pick(host, R.id.spn_rec_criteria, "Non Barcode");
        assertEquals(0, ((Spinner) host.findViewById(R.id.spn_dispatch_no)).getCount());
    }

    /** With a second dispatch picked, a label of the first is not taken for an LR of the second. */
    @Test
    public void aLabelOfTheDispatchPickedBeforeIsNotTakenForOneShownNow() throws Exception {
        String first = book("12", 1);
        String second = book("12", 1);
        String dp = dispatch("Barcode", second);
        FragmentLoadActivity host = openBarcode(dispatch("Barcode", first), first);
        pick(host, R.id.spn_dispatch_no, dp);
        waitFor(() -> !new DBAdapter(host).getBarcodeForLrno(second).isEmpty());
        scan(host, "SEL" + first + "0001");
        assertEquals(0, rows(host, R.id.rv_barcode).getChildCount());
        scan(host, "SEL" + second + "0001");

        assertEquals("Receive Id : RC1020001", save(host));
        JsonObject receipt = stub.find("receipts", "receiveid", "RC1020001");
        assertEquals(dp, receipt.get("dispatchno").getAsString());
        assertEquals(Arrays.asList("SEL" + second + "0001"), strings(receipt.getAsJsonArray("received")));
    }

    // ---- helpers ----

    /** Logs in as ptlvja (Vijayawada) and opens Receiving from the drawer. */
    private FragmentLoadActivity open() {
        HomeActivity home = login("ptlvja", "ptl123");
        NavigationView nav = home.findViewById(R.id.nav_view_drawer);
        nav.getMenu().performIdentifierAction(R.id.nav_part_truck_receiving, 0);
        FragmentLoadActivity host = follow(home, FragmentLoadActivity.class);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.load_fragment) instanceof ReceivingFragment);
        return host;
    }

    /** Opens Receiving in Non Barcode mode and searches the dispatch of one LR. */
    private FragmentLoadActivity openNonBarcode(String dispatchNo) {
        FragmentLoadActivity host = open();
        pick(host, R.id.spn_rec_criteria, "Non Barcode");
        pick(host, R.id.spn_dispatch_no, dispatchNo);
        type(host, R.id.edt_unloading_by, "Ramu");
        tap(host, R.id.btn_search);
        waitFor(() -> rows(host, R.id.rv_barcode_list).getChildCount() == 1);
        return host;
    }

    /** Opens Receiving in Barcode mode on the dispatch and waits until the LR's barcodes are known. */
    private FragmentLoadActivity openBarcode(String dispatchNo, String lastLr) throws InterruptedException {
        FragmentLoadActivity host = open();
        pickBarcodeDispatch(host, dispatchNo, lastLr);
        type(host, R.id.edt_unloading_by, "Ramu");
        return host;
    }

    /** Picks the offered Barcode dispatch and waits until the LR's barcodes are known. */
    private static void pickBarcodeDispatch(FragmentLoadActivity host, String dispatchNo, String lastLr)
            throws InterruptedException {
        waitFor(() -> entries(host.findViewById(R.id.spn_dispatch_no)).contains(dispatchNo));
        // The screen first asks for the details of "--Select--" (none); a late empty reply would
        // replace the picked dispatch's LRs, so it is let back before the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        pick(host, R.id.spn_dispatch_no, dispatchNo);
        waitFor(() -> !new DBAdapter(host).getBarcodeForLrno(lastLr).isEmpty());
    }

    /**
     * Picks the spinner's entry once it is offered, and lets its listener run once, as a tap does
     * (Robolectric's own spinner selection would call it twice).
     */
    private static void pick(Activity host, int id, String entry) {
        Spinner spinner = host.findViewById(id);
        waitFor(() -> entries(spinner).contains(entry));
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(entries(spinner).indexOf(entry));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Taps a button a second after the last tap (the screen drops taps closer together). */
    private static void tap(Activity host, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.findViewById(id).performClick();
    }

    /** Taps Scan, then hands the scanner's result to the fragment as IntentIntegrator would. */
    private static void scan(FragmentLoadActivity host, String barcode) {
        tap(host, R.id.btn_scan_barcode);
        assertScannerStarted(host);
        Intent result = new Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        host.getSupportFragmentManager().findFragmentById(R.id.load_fragment)
                .onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
    }

    /** Taps Save and returns the text of the dialog it shows. */
    private static String save(FragmentLoadActivity host) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(host, R.id.btn_save_receiving);
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dispatch_no) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dispatch_no)).getText().toString();
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static String lastStep(JsonObject lr) {
        JsonArray history = lr.getAsJsonArray("history");
        return history.get(history.size() - 1).getAsJsonObject().get("status").getAsString();
    }
}
