/*
 * Exercises the full-truck booking screens: the list with its number and date search, the
 * new-booking form leading to the charges screen, and the read-only view of one booking. Most
 * tests reach the list through openList, fill the form with newBooking, move on with toCharges and
 * finish with submit. Taps go through click, which moves the clock past the screens' double-tap
 * guard. Helpers wait on spinners and toasts because data arrives asynchronously from the stub
 * server, which some tests reroute or stop to force failures. A system property set before each
 * test and cleared after it limits spinner selection events to real changes.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnelin.cargoapp.Activity.ChargesActivity;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.ui.ftbookings.FTBookings;
import com.selnelin.cargoapp.Adapter.FTBookingsAdapter;
import com.selnelin.cargoapp.Fragments.FTBookingFragment;
import com.selnelin.cargoapp.Fragments.ViewFTBookingFragment;
import com.selnelin.cargoapp.InputFilter.EmailInputFilter;
import com.selnelin.cargoapp.Models.Res_FTBookings;
import com.selnelin.cargoapp.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** J6 full-truck bookings list and search, J7 new booking with charges, J8 view one; and their rules. */
public class FtBookingsTest extends AppTestBase {

    /**
     * Spinners select as on a phone: Robolectric's default fires onItemSelected on every
     * setSelection, so the form's setSelection inside its own LR-criteria listener would recurse.
     */
    @Before
    public void realSpinnerSelection() {
        // Set before the test body, so it applies to every activity the test builds.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // Cleared so other test classes keep Robolectric's default selection behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs in and opens the full-truck bookings list from the dashboard tile. */
    private FragmentLoadActivity openList(String user, String password) {
        return openList(login(user, password));
    }

    private FragmentLoadActivity openList(HomeActivity home) {
        // Cleared so the wait below reacts only to a toast from this list.
        ShadowToast.reset();
        click(home.findViewById(R.id.iv_ft_bookings));
        FragmentLoadActivity host = follow(home, FragmentLoadActivity.class);
        // The list either shows rows or reports none with a toast, and either one ends the wait.
        waitFor(() -> ShadowToast.shownToastCount() > 0 || listed(host).size() > 0);
        return host;
    }

    /** A tap a second after the last one, past the screens' one-second double-tap guard. */
    private static void click(View view) {
        // Robolectric's clock moves 1.1 s, so a guard that compares elapsed time treats each tap
        // as fresh rather than a double tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        waitFor(() -> true);
    }

    private static List<String> listed(Activity host) {
        return texts(host.findViewById(R.id.rv_ftbookings));
    }

    private static void search(Activity host, String lrNo) {
        // Cleared so a caller can wait for a toast from this search alone.
        ShadowToast.reset();
        ((EditText) host.findViewById(R.id.edt_booking_no)).setText(lrNo);
        click(host.findViewById(R.id.btn_search));
    }

    /** Picks the item with this text once the spinner holds it. */
    private static void pick(Activity activity, int id, String text) {
        Spinner spinner = activity.findViewById(id);
        // Spinner items load asynchronously, so the item is awaited before it is selected.
        waitFor(() -> indexOf(spinner, text) >= 0);
        spinner.setSelection(indexOf(spinner, text));
        // Running 100 ms of main-looper time lets the selection listener and its posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Waited on again because a listener may reload the adapter and move the selection.
        waitFor(() -> spinner.getSelectedItemPosition() == indexOf(spinner, text));
    }

    private static int indexOf(Spinner spinner, String text) {
        // A spinner with no adapter yet gives -1, which keeps pick waiting.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Items are compared by their string form, so any item type whose toString equals the
            // text matches.
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** From the list, the new-booking form with the parties, places and material chosen. */
    private static FragmentLoadActivity newBooking(FragmentLoadActivity host, String lrCriteria, String payment) {
        click(host.findViewById(R.id.btn_add_booking));
        // Add replaces the list fragment with the booking form in the same container.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.load_fragment) instanceof FTBookingFragment);
        // Payment first: criteria Automatic then asks for one number, for this payment type.
        pick(host, R.id.payment_spin, payment);
        pick(host, R.id.lr_type, lrCriteria);
        pick(host, R.id.from_spin, "Hyderabad");
        pick(host, R.id.to_spin, "Guntur");
        pick(host, R.id.material_type, "Cement");
        pick(host, R.id.cust_entity, "Deccan Cements");
        pick(host, R.id.spn_consignor, "Deccan Cements");
        pick(host, R.id.spn_consignee, "Coastal Builders");
        type(host, R.id.invoice_text, "DC-501");
        type(host, R.id.invoice_value_text, "250000");
        return host;
    }

    private static ChargesActivity toCharges(FragmentLoadActivity host) {
        click(host.findViewById(R.id.continue_btn));
        // Continue starts the charges screen only after its checks pass, which can involve a
        // server reply, so the start is awaited.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return follow(host, ChargesActivity.class);
    }

    /** Submits the charges screen and waits for the confirmation or a toast. */
    private static void submit(ChargesActivity charges) {
        ShadowToast.reset();
        // Dialogs are reset as well, so a confirmation left by an earlier submit is not taken for
        // this one.
        ShadowDialog.reset();
        click(charges.findViewById(R.id.submit_btn));
        // A toast means a refusal or an error, while success is a dialog with a back_home button.
        waitFor(() -> ShadowToast.shownToastCount() > 0 || (ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.back_home) != null));
    }

    @Test
    public void j6ListOpensOnYesterdayToTodayAndSearches() {
        FragmentLoadActivity host = openList("ftl", "ftl123");
        // The list opens on the range from the previous date to today, both as Utilities formats
        // them.
        assertEquals(Utilities.getPreviousDate(), text(host, R.id.txt_from_date));
        assertEquals(Utilities.getCurrentDate(), text(host, R.id.txt_to_date));
        // Nothing was booked yesterday or today: no bookings.
        assertEquals(host.getString(R.string.no_lr_bookings), ShadowToast.getTextOfLatestToast());

        search(host, "5001");
        waitFor(() -> listed(host).contains("5001"));
        // Row texts in order: number, status, route as from and to, amount with "Rs." and two
        // decimals, consignor, then the booking date followed by a space.
        assertEquals(List.of("5001", "Pending", "Hyderabad - Visakhapatnam", "Rs.22800.00", "Ramana Steels",
                "03/16/2021 "), listed(host));
        // A booking date without its time part is shown as it is.
        ((RecyclerView) host.findViewById(R.id.rv_ftbookings)).setAdapter(new FTBookingsAdapter(host, List.of(new Res_FTBookings(
                "03/16/2021", "Manual", "5001", "Paid", "Ramana Steels", "", "22800", "2", "1", "Hyderabad", "Visakhapatnam", "Pending"))));
        // With no time part in the date, the sixth text is the date exactly as given, without the
        // trailing space.
        assertEquals("03/16/2021", texts(rows(host, R.id.rv_ftbookings)).get(5));

        // By dates: the pickers write M/d/yyyy.
        search(host, "");
        // updateDate takes a zero-based month, so 2 is the third month, which the field then
        // writes as 3.
        setDate(host, R.id.txt_from_date, 2021, 2, 15);
        setDate(host, R.id.txt_to_date, 2021, 2, 15);
        assertEquals("3/15/2021", text(host, R.id.txt_from_date));
        click(host.findViewById(R.id.btn_search));
        waitFor(() -> listed(host).contains("10110001"));
        assertEquals(List.of("10110001", "Pending", "Hyderabad - Vijayawada", "Rs.25500.00", "Sri Lakshmi Traders",
                "03/15/2021 "), listed(host));

        // A number with no booking gives the no-bookings toast and hides the list.
        search(host, "999999");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(host.getString(R.string.no_lr_bookings), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, host.findViewById(R.id.rv_ftbookings).getVisibility());
    }

    /** A search the network fails says so and hides the earlier results. */
    @Test
    public void aFailedSearchSaysSoAndHidesTheEarlierResults() {
        FragmentLoadActivity host = openList("ftl", "ftl123");
        search(host, "5001");
        waitFor(() -> listed(host).contains("5001"));
        // With the stub stopped, the next search fails at the network level.
        stub.stop();
        search(host, "10110001");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        // The results of the earlier search are hidden, not left on screen.
        assertEquals(View.GONE, host.findViewById(R.id.rv_ftbookings).getVisibility());
    }

    private static void setDate(Activity host, int id, int year, int month, int day) {
        // The tap opens a DatePickerDialog, and pressing its positive button writes the picked
        // date into the field.
        click(host.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void j7NewAutomaticBookingPerTonneIsSavedAndListed() {
        // Automatic numbering with To Pay fills in the next number for this branch and payment
        // type.
        FragmentLoadActivity host = newBooking(openList("ftl", "ftl123"), "Automatic", "To Pay");
        EditText lrNo = host.findViewById(R.id.lr_editText);
        waitFor(() -> lrNo.getText().toString().equals("10110002"));
        // An automatic number cannot be edited.
        assertFalse(lrNo.isEnabled());

        ChargesActivity charges = toCharges(host);
        pick(charges, R.id.criteria_spn, "PerTonneRate");
        type(charges, R.id.act_wt_charges, "2.3");
        type(charges, R.id.editText_per_tonne, "400");
        // Per-tonne freight is weight times rate: 2.3 × 400 = 920, shown with two decimals.
        assertEquals("920.00", text(charges, R.id.editText_freight));
        type(charges, R.id.other_charges, "50");
        type(charges, R.id.hamali_charges, "30.5");
        pick(charges, R.id.gst_spin, "Consignor");
        submit(charges);
        // back_home in the confirmation returns to the dashboard, from which the list is opened
        // again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.back_home));

        FragmentLoadActivity list = openList(follow(charges, HomeActivity.class));
        waitFor(() -> listed(list).contains("10110002"));
        // The new booking is listed with today's date as Utilities formats it, followed by a
        // space.
        assertEquals(List.of("10110002", "Pending", "Hyderabad - Guntur", "Rs.1001.00", "Deccan Cements",
                Utilities.getCurrentDate() + " "), listed(list));
    }

    @Test
    public void continuingAgainSendsThePartiesAndInvoiceValueTheFormShowsNow() {
        FragmentLoadActivity host = newBooking(openList("ftl", "ftl123"), "Automatic", "To Pay");
        EditText lrNo = host.findViewById(R.id.lr_editText);
        waitFor(() -> lrNo.getText().toString().equals("10110002"));
        // The first Continue sends the picked parties' ids and the invoice value as a double's
        // string, so 250000 becomes 250000.0.
        Intent first = toCharges(host).getIntent();
        assertEquals("202", first.getStringExtra("consignorId"));
        assertEquals("301", first.getStringExtra("consigneeId"));
        assertEquals("250000.0", first.getStringExtra("custinvoicevalue"));

        // Back on the form: typed parties in place of the picked ones, and no invoice value.
        pick(host, R.id.spn_consignorType, "OTHER CONSIGNOR");
        type(host, R.id.consignor_name, "Ravi Textiles");
        pick(host, R.id.spn_consigneeType, "OTHER CONSIGNEE");
        type(host, R.id.consignee_name, "Venkat Stores");
        type(host, R.id.invoice_value_text, "");
        ChargesActivity charges = toCharges(host);
        // Typed parties send no ids at all, not the ids from the first Continue.
        assertNull(charges.getIntent().getStringExtra("consignorId"));
        assertNull(charges.getIntent().getStringExtra("consigneeId"));
        pick(charges, R.id.criteria_spn, "Lumpsum");
        type(charges, R.id.editText_freight, "18000");
        pick(charges, R.id.gst_spin, "Consignor");
        submit(charges);
        // The stub's stored booking has the typed names, and the cleared invoice value is saved as
        // 0.
        JsonObject saved = stub.find("ftbookings", "lrno", "10110002");
        assertEquals("Ravi Textiles", saved.get("consignorname").getAsString());
        assertEquals("Venkat Stores", saved.get("consigneename").getAsString());
        assertEquals(0.0, saved.get("custinvoicevalue").getAsDouble(), 0);
    }

    @Test
    public void leavingBeforeTheManualNumberCheckAnswersStaysOnTheList() {
        FragmentLoadActivity host = newBooking(openList("ftl", "ftl123"), "Manual", "To Pay");
        // With Manual, choosing the series fills in its lowest unused number, 5002 here.
        pick(host, R.id.manual_spin, "5001-5050");
        EditText lrNo = host.findViewById(R.id.lr_editText);
        waitFor(() -> lrNo.getText().toString().equals("5002"));
        // The clock is moved by hand so that Continue and Back follow each other with no wait
        // between them.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        host.findViewById(R.id.continue_btn).performClick();
        // Back comes before the number check answers, so that answer arrives after the form has
        // gone.
        host.onBackPressed();
        // One second of wall time lets the late answer arrive; the list must still be shown and no
        // charges screen started.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() >= end);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.load_fragment) instanceof FTBookings);
        assertNull(shadowOf(host).peekNextStartedActivity());
    }

    @Test
    public void j8TappingARowShowsThatBooking() {
        FragmentLoadActivity host = openList("both", "both123");
        search(host, "5001");
        waitFor(() -> listed(host).contains("5001"));
        // cl_ftbookings is the row's tappable layout.
        click(((android.view.ViewGroup) host.findViewById(R.id.rv_ftbookings)).getChildAt(0)
                .findViewById(R.id.cl_ftbookings));
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.load_fragment);
        assertTrue(shown instanceof ViewFTBookingFragment);
        // The details load after the fragment is shown, so the number field is awaited.
        waitFor(() -> text(host, R.id.lrno_view).equals("5001"));
        assertEquals("LR - # 5001", text(host, R.id.toolbar_title));
        // The view shows the date day first, where the list shows it month first.
        assertEquals("16/03/2021", text(host, R.id.date_View));
        assertEquals("Manual", text(host, R.id.lr_type));
        assertEquals("5001-5050", text(host, R.id.manual_view));
        assertEquals("Paid", text(host, R.id.payment_view));
        assertEquals("Hyderabad", text(host, R.id.from_view));
        assertEquals("Visakhapatnam", text(host, R.id.to_view));
        assertEquals("Steel", text(host, R.id.material_view));
        assertEquals("Ramana Steels", text(host, R.id.consignor_name_view));
        assertEquals("Krishna Hardware", text(host, R.id.consignee_name_view));
        assertEquals("Deccan Cements", text(host, R.id.billing_entity));
        assertEquals("PerTonneRate", text(host, R.id.cal_criteria));
        assertEquals("1800", text(host, R.id.editText_per_ton));
        assertEquals("12.5", text(host, R.id.act_wt));
        assertEquals("22500.00", text(host, R.id.editText_freight));
        assertEquals("300", text(host, R.id.hamali_charges));
    }

    /** A booking the server answers with an empty list for leaves the view empty. */
    @Test
    public void aBookingTheServerSendsNoRowForShowsNothing() {
        FragmentLoadActivity host = openList("both", "both123");
        search(host, "5001");
        waitFor(() -> listed(host).contains("5001"));
        // The details call is rerouted to an empty array before the row is tapped.
        stub.route("FullTruckBooking/GetFTBookingDetails", req -> new JsonArray());
        click(((android.view.ViewGroup) host.findViewById(R.id.rv_ftbookings)).getChildAt(0)
                .findViewById(R.id.cl_ftbookings));
        // Waiting 1.5 s of wall time lets the reply arrive; the view must stay shown with its
        // fields empty.
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > later);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.load_fragment) instanceof ViewFTBookingFragment);
        assertEquals("", text(host, R.id.lrno_view));
    }

    @Test
    public void automaticNumbersRunPerBranchAndTypeManualNumbersStayInTheirSeries() {
        // Paid and To Pay draw from separate automatic sequences, so switching the payment changes
        // the number offered.
        FragmentLoadActivity host = newBooking(openList("ftl", "ftl123"), "Automatic", "Paid");
        EditText lrNo = host.findViewById(R.id.lr_editText);
        waitFor(() -> lrNo.getText().toString().equals("10120001"));
        pick(host, R.id.payment_spin, "To Pay");
        waitFor(() -> lrNo.getText().toString().equals("10110002"));

        // Manual: only the branch's open series; its lowest unused number comes first.
        pick(host, R.id.lr_type, "Manual");
        pick(host, R.id.manual_spin, "5001-5050");
        Spinner series = host.findViewById(R.id.manual_spin);
        // Two entries: the "-select-" placeholder and the branch's one open series.
        assertEquals(2, series.getAdapter().getCount());
        waitFor(() -> lrNo.getText().toString().equals("5002"));
        // A manual number stays editable, so the checks below run on typed values.
        assertTrue(lrNo.isEnabled());
        // Each pair is a typed number and its expected toast: 5051 and 4999 fall outside 5001 to
        // 5050, and 5001 is already used.
        for (String[] refused : new String[][]{{"5051", "LRNO should be in between from 5001 to 5050"},
                {"4999", "LRNO should be in between from 5001 to 5050"}, {"5001", "LRNO already exist"}}) {
            ShadowToast.reset();
            lrNo.setText(refused[0]);
            click(host.findViewById(R.id.continue_btn));
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
            // A refused number starts no charges screen.
            assertEquals(null, shadowOf(host).peekNextStartedActivity());
        }

        lrNo.setText("5003");
        ChargesActivity charges = toCharges(host);
        pick(charges, R.id.criteria_spn, "Lumpsum");
        pick(charges, R.id.gst_spin, "Company");
        submit(charges);
        // Lumpsum needs a freight amount before anything is sent.
        assertEquals("Please Enter Freight", ShadowToast.getTextOfLatestToast());
        type(charges, R.id.editText_freight, "18000.5");
        submit(charges);
        // The confirmation dialog is showing, so the save succeeded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The server checks the number again: the same booking sent twice is refused.
        submit(charges);
        assertEquals("Not Saved!", ShadowToast.getTextOfLatestToast());

        // 5003 is now used; the series still offers 5002 first.
        pick(host, R.id.manual_spin, "-select-");
        pick(host, R.id.manual_spin, "5001-5050");
        waitFor(() -> lrNo.getText().toString().equals("5002"));
        ShadowToast.reset();
        // 5003, saved above, is now refused as existing.
        lrNo.setText("5003");
        click(host.findViewById(R.id.continue_btn));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("LRNO already exist", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Back on the charges screen with no GST payer chosen, the payer is still asked for; a lumpsum
     * freight goes as typed; a server's 404 to the save is told, not a crash.
     */
    @Test
    public void chargesAskForTheGstPayerAfterReturningAndSendTheTypedFreight() {
        FragmentLoadActivity host = newBooking(openList("ftl", "ftl123"), "Automatic", "To Pay");
        waitFor(() -> text(host, R.id.lr_editText).equals("10110002"));
        click(host.findViewById(R.id.continue_btn));
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The charges screen is built by hand from the started intent so its lifecycle can be
        // driven.
        ActivityController<ChargesActivity> controller = Robolectric.buildActivity(ChargesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // A stop and restart, as when the user leaves and comes back; the GST payer must still be
        // asked for.
        controller.pause().stop().restart().start().resume();
        ChargesActivity charges = controller.get();
        pick(charges, R.id.criteria_spn, "Lumpsum");
        type(charges, R.id.editText_freight, "18000.3");
        submit(charges);
        assertEquals("Please Select GST Payment", ShadowToast.getTextOfLatestToast());

        // A one-element array holds the captured request, because the lambda can only assign
        // through an effectively final reference.
        JsonObject[] sent = new JsonObject[1];
        stub.route("FullTruckBooking/SaveFullTruckBooking", req -> {
            sent[0] = req.json();
            // A 404 reply, so the screen takes its error path after the request has been captured.
            return new StubServer.Reply(404, "Not found");
        });
        pick(charges, R.id.gst_spin, "Company");
        submit(charges);
        assertEquals("An error has occurred!", ShadowToast.getTextOfLatestToast());
        // The freight goes out exactly as typed, 18000.3, with no rounding or reformatting.
        assertEquals("18000.3", sent[0].get("freight").getAsString());
        assertEquals("Company", sent[0].get("gstpayment").getAsString());
    }

    @Test
    public void decimalFieldsTakeOnlyTextThatParses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargesActivity.class)
                .putExtra("consignorType", "OTHER CONSIGNOR").putExtra("consigneeType", "OTHER CONSIGNEE");
        ChargesActivity charges = Robolectric.buildActivity(ChargesActivity.class, intent).setup().get();
        EditText other = charges.findViewById(R.id.other_charges);
        // Each pair is the keys typed and the text kept: a leading point is dropped, a second
        // point is dropped, at most two decimals and five digits before the point are kept, and
        // non-digits are dropped.
        String[][] cases = {{".", ""}, {"5.1.", "5.1"}, {"5..", "5."}, {"12.345", "12.34"}, {"123456", "12345"},
                {"7a-8", "78"}, {"99999.99", "99999.99"}};
        for (String[] c : cases) {
            other.setText("");
            // Appending one key at a time runs the filter once per keystroke, as typing does;
            // setting the whole string at once would check it only once.
            for (char key : c[0].toCharArray()) {
                other.append(String.valueOf(key));
            }
            // The typed input is the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], other.getText().toString());
        }
        // A product with more decimals than the freight field takes no longer empties it.
        pick(charges, R.id.criteria_spn, "PerTonneRate");
        type(charges, R.id.act_wt_charges, "12.35");
        type(charges, R.id.editText_per_tonne, "1800.55");
        // 12.35 × 1800.55 = 22236.7925, which the freight field shows rounded to two decimals as
        // 22236.79.
        assertEquals("22236.79", text(charges, R.id.editText_freight));
    }

    @Test
    public void anEmailFieldTakesAnAddressTypedKeyByKey() {
        EditText email = new EditText(RuntimeEnvironment.getApplication());
        email.setFilters(new InputFilter[]{new EmailInputFilter()});
        // Typed one character at a time, so the filter has to accept every prefix of the address,
        // including the dot, digit, hyphen and at sign.
        for (char key : "ravi.k2@sel-cargo.in".toCharArray()) {
            email.append(String.valueOf(key));
        }
        assertEquals("ravi.k2@sel-cargo.in", email.getText().toString());
    }
}
