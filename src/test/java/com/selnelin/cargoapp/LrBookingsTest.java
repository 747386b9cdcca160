/*
 * Drives the LR booking screens under Robolectric against a stub server: the bookings list and its
 * search, the three-step new LR (LR details, articles, additions) and its save, and the three-tab
 * view of a saved LR. Tests seed bookings through the same SaveLRData call the app uses, then tap
 * real views and dialogs and check either widget text or the record the stub kept under "lrs". The
 * state they share is the "SharedPref" preferences, the latest toast, the latest dialog and the
 * main looper. For that reason the helpers reset toasts and idle the looper before any tap whose
 * outcome they then wait for.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.LrBooking;
import com.selnelin.cargoapp.Activity.ViewLRBooking;
import com.selnelin.cargoapp.Models.BookedLRDetails;
import com.selnelin.cargoapp.Models.LrPostRequest;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** J10-J12: the LR bookings list, a new LR in three steps, viewing one; and the rules they rest on. */
public class LrBookingsTest extends AppTestBase {

    // ---- J10-J12 ----

    @Test
    public void listOpensOnYesterdayToTodayAndSearchesByNumberAndDates() throws Exception {
        // Two LRs are booked through the API, one dated today and one ten days back, so only the
        // first falls in the list's default range.
        String recent = book(day(0, "MM/dd/yyyy"));
        String old = book(day(-10, "MM/dd/yyyy"));
        FragmentLoadActivity list = openList();

        // The default range runs from yesterday to today, both in MM/dd/yyyy.
        assertEquals(day(-1, "MM/dd/yyyy"), text(list, R.id.txt_from_date));
        assertEquals(day(0, "MM/dd/yyyy"), text(list, R.id.txt_to_date));
        // Only today's LR is listed, as "lrno | from - to | amount | consignor | status"; the one
        // ten days old is outside the default range.
        assertEquals(Arrays.asList(recent + " | Hyderabad - Vijayawada | Rs.1110.90 | Ravi Textiles | Pending"),
                rows(list));
        // The dates are typed as M/d/yyyy without zero padding; the window from 12 to 8 days back
        // holds only the older LR.
        List<String> byDates = search(list, day(-12, "M/d/yyyy"), day(-8, "M/d/yyyy"), "");
        assertEquals(1, byDates.size());
        assertTrue(byDates.get(0).startsWith(old + " | "));
        // A number finds its LR whatever the dates.
        List<String> byNumber = search(list, day(-1, "M/d/yyyy"), day(0, "M/d/yyyy"), old);
        // The number search keeps the default dates, yet still returns the LR booked ten days ago.
        assertEquals(1, byNumber.size());
        assertTrue(byNumber.get(0).startsWith(old + " | "));

        // An unknown number leaves no rows visible and raises the no_lr_bookings toast, which the
        // search helper accepts as its reply.
        assertTrue(search(list, day(-1, "M/d/yyyy"), day(0, "M/d/yyyy"), "99999999").isEmpty());
        assertEquals(list.getString(R.string.no_lr_bookings), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newLrIsBookedInThreeStepsAndSaved() {
        // Opens the list as ptl and taps Add, which waits until the automatic entry and a first LR
        // number are in the preferences.
        LrBooking lr = newLr();
        // With TBB, the step picks Sri Lakshmi Traders from the TBB spinner, which fills the
        // consignor without the dialog being typed in.
        fillLrStep(lr, "TBB");
        // The TBB customer is the consignor, shown locked in its dialog.
        lr.findViewById(R.id.consignorView).performClick();
        // The consignor dialog is the latest one shown; its name field is prefilled from the TBB
        // pick and disabled.
        EditText consignor = ShadowDialog.getLatestDialog().findViewById(R.id.consignor);
        assertEquals("Sri Lakshmi Traders", consignor.getText().toString());
        assertFalse(consignor.isEnabled());
        // Dismiss closes the dialog without changing the consignor, so the step still passes Next.
        ShadowDialog.getLatestDialog().findViewById(R.id.consignorDismiss).performClick();
        // Tab 1 is the article step.
        next(lr, R.id.nextLr, 1);

        // For Non-cft the charged weight is typed directly (50); the CFT and dimension cells stay
        // 0.0.
        addArticle(lr, "Carton Box", "Non-cft", "3", "45", "50");
        // The actual weight first, then the dimensions; the customer's CFT rate is 8:
        // 24 x 12 x 12 in = 2 cft, x 8 = 16 a piece, x 2 pieces = 32.
        addArticle(lr, "Wooden Crate", "Cft-inches", "2", "10", null, "24", "12", "12");
        // The row's cells run: name, quantity, criterion, actual weight, CFT weight, charged
        // weight, length, width, height.
        assertEquals(Arrays.asList("Carton Box", "3", "Non-cft", "45", "0.0", "50", "0.0", "0.0", "0.0"), cells(lr, 1));
        // The crate's actual weight of 10 is below its CFT weight of 32, so 32 is charged.
        assertEquals(Arrays.asList("Wooden Crate", "2", "Cft-inches", "10", "32.0", "32.0", "24", "12", "12"), cells(lr, 2));

        // On the row's dialog, the positive button opens the edit dialog.
        rowAction(lr, 1, DialogInterface.BUTTON_POSITIVE); // Edit
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog loads its article list after it opens; the test waits until the spinner
        // shows the row's article before changing anything.
        waitFor(() -> "Carton Box".equals(((Spinner) edit.findViewById(R.id.articleSpin)).getSelectedItem()));
        // Lets the spinner's selection callbacks run before the quantity is typed, so they run
        // before the new value rather than after it.
        settle();
        ((EditText) edit.findViewById(R.id.qtyText)).setText("4");
        // Saving the edit rewrites row 1 in place; the quantity becomes 4 and the row keeps its
        // position.
        edit.findViewById(R.id.iv_addArticle).performClick();
        assertEquals("4", cells(lr, 1).get(1));
        // The negative button asks for a confirmation, and the positive button of that second
        // dialog removes the row.
        rowAction(lr, 1, DialogInterface.BUTTON_NEGATIVE); // Delete, then Yes
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // With the carton gone, the crate moves up to row 1.
        assertEquals("Wooden Crate", cells(lr, 1).get(0));
        // The table now holds only the heading and the crate.
        assertEquals(2, ((TableLayout) lr.findViewById(R.id.tb_article)).getChildCount());
        // Tab 2 is the additions step.
        next(lr, R.id.nextAr, 2);

        // Invoice number, goods value, DC 30 and DD 40 are typed, and door delivery is ticked.
        type(lr, R.id.invEditView, "INV-9");
        type(lr, R.id.goodsEdit, "12000");
        type(lr, R.id.dcText, "30");
        type(lr, R.id.ddText, "40");
        ((CheckBox) lr.findViewById(R.id.doordel)).setChecked(true);
        // Going back to the articles and forward again must keep both the article table and every
        // addition typed before.
        next(lr, R.id.previousBtn, 1);
        assertEquals("Wooden Crate", cells(lr, 1).get(0));
        next(lr, R.id.nextAr, 2);
        assertEquals("INV-9", text(lr, R.id.invEditView));
        assertEquals("30", text(lr, R.id.dcText));
        assertTrue(((CheckBox) lr.findViewById(R.id.doordel)).isChecked());

        // 10170001 is the first number in the TBB series, and it appears in the confirmation
        // dialog.
        assertEquals("Your Booking has been confirmed with LRNO # : 10170001", save(lr));
        // The stub keeps each posted LR as a JSON object under "lrs", found here by its lrno.
        JsonObject saved = stub.find("lrs", "lrno", "10170001");
        // The TBB customer's id is sent as custid.
        assertEquals("C201", saved.get("custid").getAsString());
        // Only the crate is left, so article 0 is the crate, and its charged weight is the CFT
        // weight of 32.
        assertEquals(32.0, saved.getAsJsonArray("articles").get(0).getAsJsonObject().get("chrgdweight").getAsDouble(), 0);
        // The ticked door-delivery box is sent as "Required".
        assertEquals("Required", saved.get("doordelivery").getAsString());
        // The barcodes are strings built on the LR number; the second one ends in the sequence
        // 0002.
        assertEquals("SEL101700010002", saved.getAsJsonArray("barcodes").get(1).getAsString());
    }

    @Test
    public void additionStepKeepsThePickedInvoiceDateAndWhatWasCleared() {
        // A Paid LR with one Non-cft article is enough to reach the additions step.
        LrBooking lr = newLr();
        fillLrStep(lr, "Paid");
        next(lr, R.id.nextLr, 1);
        addArticle(lr, "Gunny Bag", "Non-cft", "5", "100", "100");
        next(lr, R.id.nextAr, 2);
        // Tapping the invoice date opens a DatePickerDialog, which is then the latest dialog.
        lr.findViewById(R.id.invoiced).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so month 0 is January and the picked date is 5 January
        // 2025.
        picker.updateDate(2025, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's OK callback write the date into the field.
        settle();
        // Leaving the additions step and coming back must not reset the picked date.
        next(lr, R.id.previousBtn, 1);
        next(lr, R.id.nextAr, 2);
        // On screen the date reads day/month/year without padding.
        assertEquals("5/1/2025", text(lr, R.id.invoiced));

        // Typed and ticked, the app goes to the background and back; then cleared and unticked.
        type(lr, R.id.dcText, "30");
        ((CheckBox) lr.findViewById(R.id.doordel)).setChecked(true);
        // The first pause and resume happen while values are set, the second after they are
        // cleared. A step that restored stale values on resume would therefore fail the checks
        // below.
        pauseAndResume(lr);
        // Typing an empty string clears the DC field.
        type(lr, R.id.dcText, "");
        ((CheckBox) lr.findViewById(R.id.doordel)).setChecked(false);
        pauseAndResume(lr);
        // Both the cleared field and the unticked box survive the second resume.
        assertEquals("", text(lr, R.id.dcText));
        assertFalse(((CheckBox) lr.findViewById(R.id.doordel)).isChecked());

        // save returns the confirmation text, and the LR number is its last word.
        String saved = save(lr);
        JsonObject lrRow = stub.find("lrs", "lrno", saved.substring(saved.lastIndexOf(' ') + 1));
        // The same date is sent as MM/dd/yyyy: "01/05/2025".
        assertEquals("01/05/2025", lrRow.get("inv_date").getAsString());
        // An empty DC field is sent as 0.
        assertEquals(0.0, lrRow.get("dc_charges").getAsDouble(), 0);
        // An unticked box is sent as "Not Required".
        assertEquals("Not Required", lrRow.get("doordelivery").getAsString());
    }

    @Test
    public void nextWaitsForTheTbbListAndLateRepliesAreDropped() {
        // To Pay is picked first, so an automatic number arrives before the switch to TBB.
        LrBooking lr = newLr();
        pick(lr.findViewById(R.id.modeSpin), "Parcel");
        pick(lr.findViewById(R.id.tariffSpin), "Regular");
        pick(lr.findViewById(R.id.destinationSpin), "Vijayawada");
        pick(lr.findViewById(R.id.lrSpin), "To Pay");
        // Waits for the automatic number to fill, so the only reply still pending is the TBB
        // customer list.
        waitFor(() -> !text(lr, R.id.lrb_editText).isEmpty());
        // TBB picked and Next tapped before the TBB customers came.
        Spinner lrType = lr.findViewById(R.id.lrSpin);
        // The selection is made without settling, so Next is tapped while the TBB customers are
        // still loading.
        lrType.setSelection(position(lrType, "TBB"));
        lr.findViewById(R.id.nextLr).performClick();
        // Next refuses and shows this toast; the text ends in a space.
        assertEquals("Please select TBB ", ShadowToast.getTextOfLatestToast());

        // Picks TBB again and this time waits for the customer list and the consignor.
        fillLrStep(lr, "TBB");
        next(lr, R.id.nextLr, 1);
        addArticle(lr, "Gunny Bag", "Non-cft", "5", "100", "100");
        next(lr, R.id.nextAr, 2);
        // Save, then Previous before the server answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Save and then Previous, with no looper turn between them, so the server's reply finds
        // the additions step already gone.
        lr.findViewById(R.id.postBtn).performClick();
        lr.findViewById(R.id.previousBtn).performClick();
        // The stored record shows the post reached the stub before the late reply is let through.
        waitFor(() -> stub.find("lrs", "lrno", "10170001") != null);
        // Lets the late save reply reach the app; the test only needs nothing to fail while that
        // reply lands on a step that was left.
        settleFor(Duration.ofSeconds(1));
        // Previous on the article step returns to tab 0.
        next(lr, R.id.previousAr, 0);

        // Guntur has no TBB customers; the booking is left before that answer comes.
        Spinner destination = lr.findViewById(R.id.destinationSpin);
        // A new destination starts another TBB customer request; Guntur's reply is empty.
        destination.setSelection(position(destination, "Guntur"));
        FragmentManager steps = lr.getSupportFragmentManager();
        // Removes the LR step before that reply arrives, as leaving the booking does.
        steps.beginTransaction().remove(steps.findFragmentById(R.id.contentFrame)).commitNow();
        // Lets the reply arrive; the step must stay removed and nothing may fail.
        settleFor(Duration.ofSeconds(1));
        assertNull(steps.findFragmentById(R.id.contentFrame));
    }

    @Test
    public void nextAsksForTheDestinationWhenTheListFailedToLoad() {
        // The destination list always fails with 500 here, so the destination spinner has nothing
        // to pick.
        stub.route("LRBooking/GetAllDestinations", req -> new StubServer.Reply(500, "Server error"));
        LrBooking lr = newLr();
        pick(lr.findViewById(R.id.modeSpin), "Parcel");
        pick(lr.findViewById(R.id.tariffSpin), "Regular");
        pick(lr.findViewById(R.id.lrSpin), "Paid");
        waitFor(() -> !text(lr, R.id.lrb_editText).isEmpty());
        // Next stays on tab 0 and asks for the destination.
        next(lr, R.id.nextLr, 0);
        assertEquals("Please select Destination ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARowShowsTheLrOnItsThreeViewSteps() throws Exception {
        // One LR is booked for today, so the list opens with exactly one row.
        String lrno = book(day(0, "MM/dd/yyyy"));
        FragmentLoadActivity list = openList();
        assertEquals(1, rows(list).size());
        RecyclerView rv = list.findViewById(R.id.rv_ftbookings);
        // Tapping the row's container starts the view screen, and follow returns the activity it
        // started.
        rv.getChildAt(0).findViewById(R.id.cl_ftbookings).performClick();
        ViewLRBooking view = follow(list, ViewLRBooking.class);

        // Details load after the screen opens; the LR number appearing marks the reply.
        waitFor(() -> lrno.equals(text(view, R.id.txt_lr_no_view_booking)));
        // The mode shows as sent in book, "General Parcel", not as the "Parcel" label the booking
        // spinner uses.
        assertEquals("General Parcel", text(view, R.id.txt_mode_of_booking_view_booking));
        // The booking date was sent as MM/dd/yyyy and is shown as dd/MM/yyyy.
        assertEquals(day(0, "dd/MM/yyyy"), text(view, R.id.bookingDate_view_booking));
        assertEquals("To Pay", text(view, R.id.txt_lr_type_view_booking));
        assertEquals("Vijayawada", text(view, R.id.txt_destination_view_booking));
        // The consignee dialog shows the name sent in book.
        view.findViewById(R.id.consignee_view_booking).performClick();
        assertEquals("Venkat Stores", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.consignee)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.consigneeDismiss).performClick();

        // Next builds the article tab; three children are the heading plus the two articles sent.
        view.findViewById(R.id.next_view_booking).performClick();
        waitFor(() -> view.findViewById(R.id.tb_article_view_booking) != null
                && ((TableLayout) view.findViewById(R.id.tb_article_view_booking)).getChildCount() == 3);
        TableLayout table = view.findViewById(R.id.tb_article_view_booking);
        // The view shows the stored numbers as doubles ("45.0", "50.0").
        assertEquals(Arrays.asList("Carton Box", "3", "Non-cft", "45.0", "0.0", "50.0", "0.0", "0.0", "0.0"),
                texts(table.getChildAt(1)));
        // These are the crate's values as sent, including a CFT weight of 24, not one worked out
        // again from a rate.
        assertEquals(Arrays.asList("Wooden Crate", "2", "Cft-inches", "10.0", "24.0", "24.0", "24.0", "12.0", "12.0"),
                texts(table.getChildAt(2)));

        // This Next opens the additions tab, whose fields fill once its reply comes.
        view.findViewById(R.id.txt_next_view_booking).performClick();
        waitFor(() -> view.findViewById(R.id.txt_dccharges_view_booking) != null
                && !text(view, R.id.txt_dccharges_view_booking).isEmpty());
        // The charges, invoice number, goods value and door delivery all match what book sent.
        assertEquals("30.0", text(view, R.id.txt_dccharges_view_booking));
        assertEquals("40.0", text(view, R.id.txt_dd_charges_view_booking));
        assertEquals("INV-77", text(view, R.id.txt_cust_invoice_no_view_booking));
        assertEquals("25000.0", text(view, R.id.txt_goods_value_view_booking));
        assertTrue(((CheckBox) view.findViewById(R.id.doordel_view_booking)).isChecked());
    }

    /** An LR sent without invoice date, goods value or DC charges shows the rest; its articles arriving after the view was left do nothing. */
    @Test
    public void anLrWithoutSomeValuesStillShowsAndItsArticlesMayArriveAfterItWasLeft() throws Exception {
        String lrno = book(day(0, "MM/dd/yyyy"));
        // The stub's stored record is changed in place, so the next fetch returns the changed
        // values.
        JsonObject lr = stub.find("lrs", "lrno", lrno);
        // Each of the three fields is set to JSON null rather than removed.
        for (String key : new String[]{"inv_date", "goods_value", "dc_charges"}) {
            lr.add(key, JsonNull.INSTANCE);
        }
        // ViewLRBooking takes the LR number and company id from the preferences, so it can be
        // opened directly without the list.
        prefs().edit().putString("LRNO", lrno).putString("company_id", "1").commit();
        ActivityController<ViewLRBooking> screen = Robolectric.buildActivity(ViewLRBooking.class).setup();
        ViewLRBooking view = screen.get();
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        // Tab 2 is the additions tab, selected here without going through the earlier tabs.
        tabs.getTabAt(2).select();
        // DD charges stay non-null, so their text appearing marks the reply.
        waitFor(() -> view.findViewById(R.id.txt_dd_charges_view_booking) != null
                && !text(view, R.id.txt_dd_charges_view_booking).isEmpty());
        // Fields that came back null show as empty strings; the others still show.
        assertEquals(Arrays.asList("INV-77", "", "", "", "40.0"), Arrays.asList(text(view, R.id.txt_cust_invoice_no_view_booking),
                text(view, R.id.txt_invoice_date_view_booking), text(view, R.id.txt_goods_value_view_booking),
                text(view, R.id.txt_dccharges_view_booking), text(view, R.id.txt_dd_charges_view_booking)));

        // Fetches the details now, then sends the same body back after a 500 ms delay on every
        // later request for them.
        BookedLRDetails details = ApiClient.get().getBookedLrDetails(lrno, "1").execute().body();
        stub.route("LRBooking/GetLrInfoByLrNo", req -> {
            Thread.sleep(500);
            return details;
        });
        // Tab 1 starts the delayed article request.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The article table exists before its reply comes.
        assertTrue(view.findViewById(R.id.tb_article_view_booking) != null);
        // Pauses, stops and destroys the screen while the reply is still pending.
        screen.pause().stop().destroy();
        // Waits 1.5 s of real time so the delayed reply lands after the destroy; the test passes
        // if nothing throws.
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > later);
    }

    // ---- rules ----

    @Test
    public void automaticNumbersFollowBranchAndTypeAndAdvanceOnSave() throws Exception {
        // Books one To Pay LR through the API; that takes the first To Pay number.
        book(day(0, "MM/dd/yyyy"));
        LrBooking lr = newLr();
        pick(lr.findViewById(R.id.lrSpin), "To Pay");
        // The next To Pay number is 10150002, one after the booked one.
        waitFor(() -> text(lr, R.id.lrb_editText).equals("10150002"));
        pick(lr.findViewById(R.id.lrSpin), "TBB");
        // TBB has its own series, which still starts at 10170001.
        waitFor(() -> text(lr, R.id.lrb_editText).equals("10170001"));
    }

    @Test
    public void manualNumberMustBeInTheUsersBook() {
        // Builds a full Paid LR up to the additions step.
        LrBooking lr = newLr();
        fillLrStep(lr, "Paid");
        next(lr, R.id.nextLr, 1);
        addArticle(lr, "Gunny Bag", "Non-cft", "5", "100", "100");
        next(lr, R.id.nextAr, 2);
        // LRFragment offers only "Automatic" entry, so this writes what its manual series pick
        // writes: the series and the number GetMaxManualBookSeriesID gave.
        prefs().edit().putString("entryString", "Manual").putString("SeriesNo", "HYD-M-7001")
                .putString("seriesId", "71").putString("LrNO", "7051").commit();
        // 7051 is refused: save returns null because no confirmation dialog came, and this toast
        // came instead.
        assertNull(save(lr));
        assertEquals("LR No. 7051 is not in the manual book", ShadowToast.getTextOfLatestToast());

        // With the number set to the series' first, 7001, the same LR saves.
        prefs().edit().putString("LrNO", "7001").commit();
        assertEquals("Your Booking has been confirmed with LRNO # : 7001", save(lr));
        // The stored record carries the series picked.
        assertEquals("HYD-M-7001", stub.find("lrs", "lrno", "7001").get("seriesno").getAsString());
    }

    @Test
    public void cftAndChargedWeightByCriteria() {
        LrBooking lr = newLr();
        fillLrStep(lr, "To Pay");
        next(lr, R.id.nextLr, 1);
        // The dialog opens on Non-cft.
        Dialog dialog = openArticleDialog(lr, "Plastic Drum", "Non-cft");
        // Non-cft hides the dimension row and shows the charged-weight field.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_lenght).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_charged).getVisibility());

        // Cft-inches at the default rate 6: 24 x 12 x 12 in = 2 cft = 12 a piece, x 2 = 24.
        pick(dialog.findViewById(R.id.criteriaSpin), "Cft-inches");
        // Cft-inches swaps them: dimensions shown and charged weight hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_lenght).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_charged).getVisibility());
        typeIn(dialog, R.id.qtyText, "2");
        typeIn(dialog, R.id.actText, "30");
        typeIn(dialog, R.id.lengthText, "24");
        typeIn(dialog, R.id.widthText, "12");
        typeIn(dialog, R.id.height, "12");
        // The CFT weight is filled as soon as all three dimensions are typed.
        assertEquals("24.0", ((EditText) dialog.findViewById(R.id.cftText)).getText().toString());
        // The sublist below covers cells 3 to 5: actual, CFT and charged weight.
        dialog.findViewById(R.id.iv_addArticle).performClick();
        // The actual weight is above the CFT weight, so it is charged.
        assertEquals(Arrays.asList("30", "24.0", "30.0"), cells(lr, 1).subList(3, 6));

        // Typed before the dimensions, a lower actual weight still gives way to the CFT weight.
        addArticle(lr, "Gunny Bag", "Cft-inches", "2", "5", null, "24", "12", "12");
        // Here the actual weight of 5 was typed before the dimensions, and 24 is still charged.
        assertEquals(Arrays.asList("5", "24.0", "24.0"), cells(lr, 2).subList(3, 6));

        // An edit with the actual weight cleared, or with a new criterion (which clears the
        // fields), asks for what is missing.
        rowAction(lr, 1, DialogInterface.BUTTON_POSITIVE);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The cleared actual weight is checked before any dimension.
        typeIn(edit, R.id.actText, "");
        edit.findViewById(R.id.iv_addArticle).performClick();
        assertEquals("Please Enter ACT WT", ShadowToast.getTextOfLatestToast());
        // After the criterion changes, the first missing field reported is Length.
        pick(edit.findViewById(R.id.criteriaSpin), "Cft-feet");
        edit.findViewById(R.id.iv_addArticle).performClick();
        assertEquals("Please Enter Length", ShadowToast.getTextOfLatestToast());
        // A refused entry keeps the dialog open.
        assertTrue(edit.isShowing());
        // Neither refused attempt changed row 1.
        assertEquals(Arrays.asList("30", "24.0", "30.0"), cells(lr, 1).subList(3, 6));
    }

    @Test
    public void requiredFieldStopsAStep() {
        // Every field is filled except the consignor and consignee.
        LrBooking lr = newLr();
        pick(lr.findViewById(R.id.modeSpin), "Parcel");
        pick(lr.findViewById(R.id.tariffSpin), "Regular");
        pick(lr.findViewById(R.id.destinationSpin), "Vijayawada");
        pick(lr.findViewById(R.id.lrSpin), "Paid");
        waitFor(() -> !text(lr, R.id.lrb_editText).isEmpty());
        // Next with no consignor shows the toast.
        lr.findViewById(R.id.nextLr).performClick();
        settle();
        assertEquals("Please enter Consignor name ", ShadowToast.getTextOfLatestToast());
        // The tabs stay on the LR step.
        assertEquals(0, ((TabLayout) lr.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        // The article step was never created, so its table is not in the view tree.
        assertNull(lr.findViewById(R.id.tb_article));

        fillLrStep(lr, "Paid");
        next(lr, R.id.nextLr, 1);
        // Next with no articles shows the toast and stays on tab 1.
        lr.findViewById(R.id.nextAr).performClick();
        settle();
        assertEquals("Please Add Article ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((TabLayout) lr.findViewById(R.id.tabLayout)).getSelectedTabPosition());

        // A CFT criterion with quantity and actual weight but no dimensions.
        Dialog dialog = openArticleDialog(lr, "Carton Box", "Cft-inches");
        typeIn(dialog, R.id.qtyText, "1");
        typeIn(dialog, R.id.actText, "10");
        dialog.findViewById(R.id.iv_addArticle).performClick();
        // The first missing field reported is Length, and the dialog stays open.
        assertEquals("Please Enter Length", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void weightFieldsTakeOnlyWellFormedNumbers() {
        LrBooking lr = newLr();
        fillLrStep(lr, "Paid");
        next(lr, R.id.nextLr, 1);
        Dialog dialog = openArticleDialog(lr, "Carton Box", "Non-cft");
        // The actual-weight field filters its input as it is typed.
        EditText act = dialog.findViewById(R.id.actText);
        // A lone decimal point is dropped.
        act.setText(".");
        assertEquals("", act.getText().toString());
        act.setText("5.1");
        // A second point is dropped, so "5.1" stays and "2" makes "5.12".
        act.append(".");
        act.append("2");
        assertEquals("5.12", act.getText().toString());
        // A third decimal digit is accepted.
        act.append("5");
        assertEquals("5.125", act.getText().toString());
        // A fourth decimal digit is dropped.
        act.append("5");
        assertEquals("5.125", act.getText().toString());
    }

    // ---- helpers ----

    private static SharedPreferences prefs() {
        // The same file the app's screens read and write; tests both read it and plant values in
        // it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
    }

    /** Runs the main looper a moment on: spinner selections, dialogs and layout happen. */
    private static void settle() {
        // Runs 100 ms of looper time, not real time, which is not always long enough for server
        // replies; settleFor and waitFor cover those.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper for a while of real time, so that server replies arrive. */
    private static void settleFor(Duration duration) {
        // The deadline is measured in real time, and the looper is run until it passes.
        long end = System.currentTimeMillis() + duration.toMillis();
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Pauses and resumes the step on top, as the app going to the background and back does. */
    private static void pauseAndResume(LrBooking lr) {
        // The step on top is the fragment in contentFrame.
        FragmentManager steps = lr.getSupportFragmentManager();
        Fragment step = steps.findFragmentById(R.id.contentFrame);
        // Capping the step at STARTED runs its onPause; raising it to RESUMED runs onResume. The
        // fragment is never recreated, so only the pause and resume code runs.
        steps.beginTransaction().setMaxLifecycle(step, Lifecycle.State.STARTED).commitNow();
        steps.beginTransaction().setMaxLifecycle(step, Lifecycle.State.RESUMED).commitNow();
    }

    /** The day offset from today, in the given pattern. */
    private static String day(int offset, String pattern) {
        // Calendar.add rolls over month and year: 10 days back from the 3rd gives a date in the
        // previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // SimpleDateFormat uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * Sets a field in the dialog directly, without key events.
     */
    private static void typeIn(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Books an LR of branch 101 to Vijayawada as another clerk's app would, through SaveLRData. */
    private String book(String lrDate) throws Exception {
        // The body uses the JSON names LrPostRequest is read from; the values stand for a To Pay
        // LR of branch 101.
        JsonObject body = new JsonObject();
        // Written as key, value pairs; the array must have an even length, or the loop below reads
        // past its end.
        String[] fields = {"ModeOfBooking", "General Parcel", "LRDate", lrDate, "entryType", "Automatic",
                "LRType", "To Pay", "Origin", "101", "Destination", "12", "TariffCriteria", "Regular Based",
                "Consignor_name", "Ravi Textiles", "Consignor_mobile", "9000000001", "Consignee_name", "Venkat Stores",
                "Cust_inv", "INV-77", "Goods_Value", "25000", "Dc_charges", "30", "Dd_charges", "40",
                "Hamali_charges", "20", "podchrg", "10", "withasscharg", "5", "scharges", "15", "InvDate", lrDate,
                "Doordeliverystatus", "Required", "companyid", "1", "loginID", "502"};
        // Steps by two, taking each key with the value after it.
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        JsonArray articles = new JsonArray();
        // The arguments follow the key order in article.
        articles.add(article("Carton Box", "Non-cft", "0.0", "0.0", "0.0", "0.0", "45", "50", "3"));
        articles.add(article("Wooden Crate", "Cft-inches", "24", "12", "12", "24.0", "10", "24.0", "2"));
        body.add("lrdetails", articles);
        // Gson maps the JSON onto the request class, so a key it does not know is simply left out
        // of the request.
        LrPostRequest request = new Gson().fromJson(body, LrPostRequest.class);
        // Posts as the app does and returns the number the server gave.
        return ApiClient.get().SaveLRData(request).execute().body().getLrno();
    }

    private static JsonObject article(String... v) {
        // v must hold at least nine values, in this order.
        String[] keys = {"name", "type", "length", "width", "height", "cftwt", "actweight", "chrgdweight", "qty"};
        JsonObject a = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            // Each key is sent with the "Article_" prefix.
            a.addProperty("Article_" + keys[i], v[i]);
        }
        return a;
    }

    /** Logs in as ptl and opens the LR bookings tile; waits for its first search. */
    private FragmentLoadActivity openList() {
        // Logs in and opens the home screen.
        HomeActivity home = login("ptl", "ptl123");
        // The list's Search ignores taps within a second of the last; the phone has been on longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clears toasts, so the wait below sees only those raised by the list's first search.
        ShadowToast.reset();
        home.findViewById(R.id.iv_lr_bookings).performClick();
        // The tap starts the list screen, and follow returns it.
        FragmentLoadActivity list = follow(home, FragmentLoadActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_ftbookings);
        // The first search ends when rows get an adapter or when a no-results toast appears.
        waitFor(() -> rv.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        return list;
    }

    /** Sets the search fields, taps Search and returns the rows shown after the reply. */
    private static List<String> search(FragmentLoadActivity list, String from, String to, String lrNo) {
        ((TextView) list.findViewById(R.id.txt_from_date)).setText(from);
        ((TextView) list.findViewById(R.id.txt_to_date)).setText(to);
        ((EditText) list.findViewById(R.id.edt_booking_no)).setText(lrNo);
        // Keeps the current adapter, so a new one can be taken as the reply.
        RecyclerView rv = list.findViewById(R.id.rv_ftbookings);
        Object before = rv.getAdapter();
        ShadowToast.reset();
        // Idles a second first, so this tap does not fall within the second after the last Search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewById(R.id.btn_search).performClick();
        // Ends when the adapter object changes or a toast appears; with neither, waitFor keeps
        // going.
        waitFor(() -> rv.getAdapter() != before || ShadowToast.getTextOfLatestToast() != null);
        return rows(list);
    }

    /** Each row of the list as "lrno | from - to | amount | consignor | status". */
    private static List<String> rows(FragmentLoadActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_ftbookings);
        List<String> out = new ArrayList<>();
        // A hidden list counts as having no rows.
        if (rv.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a phone size first; only rows that fit in 1920 px are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // The from cell already holds "from - to".
            out.add(String.join(" | ", ((TextView) row.findViewById(R.id.txt_lr_no)).getText(),
                    ((TextView) row.findViewById(R.id.txt_from)).getText(),
                    ((TextView) row.findViewById(R.id.txt_cost)).getText(),
                    ((TextView) row.findViewById(R.id.txt_customer)).getText(),
                    ((TextView) row.findViewById(R.id.txt_status)).getText()));
        }
        return out;
    }

    /** Opens the list as ptl and taps its "LR" button. */
    private LrBooking newLr() {
        // The list starts with its first search done.
        FragmentLoadActivity list = openList();
        list.findViewById(R.id.btn_add_booking).performClick();
        LrBooking lr = follow(list, LrBooking.class);
        // Lets the new screen lay out its spinners.
        settle();
        // The entry spinner reports its one entry once laid out and asks for an LR number of no
        // type yet; its reply comes before an LR type is picked, as a person's pick would.
        waitFor(() -> prefs().getString("entryString", "").equals("Automatic") && prefs().contains("LrNO"));
        return lr;
    }

    /**
     * Returns -1 while the spinner has no adapter or lacks the entry, so pick can poll it.
     */
    private static int position(Spinner spinner, String text) {
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the spinner's entry once it is loaded and lets its onItemSelected run. */
    private static void pick(Spinner spinner, String text) {
        // Waits for the entry, since many spinners are filled by server replies.
        waitFor(() -> position(spinner, text) >= 0);
        spinner.setSelection(position(spinner, text));
        // Lets onItemSelected run, including any request it starts.
        settle();
    }

    /** The LR step for Hyderabad to Vijayawada, Parcel, Regular tariff; TBB picks Sri Lakshmi Traders. */
    private static void fillLrStep(LrBooking lr, String lrType) {
        // Each pick waits for its entry, so a list that loads only after an earlier pick is
        // handled.
        pick(lr.findViewById(R.id.modeSpin), "Parcel");
        pick(lr.findViewById(R.id.tariffSpin), "Regular");
        pick(lr.findViewById(R.id.destinationSpin), "Vijayawada");
        pick(lr.findViewById(R.id.lrSpin), lrType);
        // Waits for the LR number, which comes for the type just picked.
        waitFor(() -> !text(lr, R.id.lrb_editText).isEmpty());
        if (lrType.equals("TBB")) {
            pick(lr.findViewById(R.id.tbbSpin), "Sri Lakshmi Traders");
            // The consignor preference marks that the TBB pick has taken effect.
            waitFor(() -> prefs().getString("consignorS", "").equals("Sri Lakshmi Traders"));
        } else {
            lr.findViewById(R.id.consignorView).performClick();
            Dialog consignor = ShadowDialog.getLatestDialog();
            typeIn(consignor, R.id.consignor, "Ravi Textiles");
            typeIn(consignor, R.id.consignorMob, "9000000001");
            consignor.findViewById(R.id.consignorDone).performClick();
        }
        // The consignee is entered the same way for every type.
        lr.findViewById(R.id.consigneeView).performClick();
        Dialog consignee = ShadowDialog.getLatestDialog();
        typeIn(consignee, R.id.consignee, "Venkat Stores");
        typeIn(consignee, R.id.consigneeAdd, "Main Road, Vijayawada");
        consignee.findViewById(R.id.consigneeDone).performClick();
        // The Done button closes the dialog only on accepted input; a dialog still open fails
        // here.
        assertFalse(consignee.isShowing());
    }

    /** Taps a step's Next or Previous and checks the tab it lands on. */
    private static void next(LrBooking lr, int button, int tab) {
        // Runs the button's work and its transaction.
        lr.findViewById(button).performClick();
        settle();
        // On failure, the message is the latest toast, which usually says why the step did not
        // move.
        assertEquals(ShadowToast.getTextOfLatestToast(), tab, ((TabLayout) lr.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    /** Opens the add-article dialog and picks the article and criterion once they are loaded. */
    private static Dialog openArticleDialog(LrBooking lr, String name, String criteria) {
        // The add-article dialog becomes the latest dialog.
        lr.findViewById(R.id.btn_add_article).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.articleSpin), name);
        // The criterion is picked after the article.
        pick(dialog.findViewById(R.id.criteriaSpin), criteria);
        return dialog;
    }

    /** Adds an article: Non-cft with its charged weight, or a CFT criterion with L, W, H typed last. */
    private static void addArticle(LrBooking lr, String name, String criteria, String qty, String act,
                                   String charged, String... dimensions) {
        // charged null selects the CFT path; dimensions must then hold length, width and height.
        Dialog dialog = openArticleDialog(lr, name, criteria);
        typeIn(dialog, R.id.qtyText, qty);
        typeIn(dialog, R.id.actText, act);
        // Non-cft takes the charged weight, and the dimension fields are left untouched.
        if (charged != null) {
            typeIn(dialog, R.id.chargedText, charged);
        } else {
            // The dimensions are typed after the actual weight, so the CFT weight works out last.
            typeIn(dialog, R.id.lengthText, dimensions[0]);
            typeIn(dialog, R.id.widthText, dimensions[1]);
            typeIn(dialog, R.id.height, dimensions[2]);
        }
        dialog.findViewById(R.id.iv_addArticle).performClick();
        // An accepted article closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The cells of the article table's row (0 is the heading). */
    private static List<String> cells(LrBooking lr, int row) {
        // Row 0 is the heading, so article n is row n; rows are read left to right.
        return texts(((TableLayout) lr.findViewById(R.id.tb_article)).getChildAt(row));
    }

    /** Taps an article row and one button of its Edit/Delete dialog. */
    private static void rowAction(LrBooking lr, int row, int button) {
        // Tapping a row opens its Edit/Delete AlertDialog.
        TableRow tableRow = (TableRow) ((TableLayout) lr.findViewById(R.id.tb_article)).getChildAt(row);
        tableRow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets the chosen action and any dialog it opens run.
        settle();
    }

    /** Taps Save and returns the confirmation's text, or null when none came. */
    private static String save(LrBooking lr) {
        // Keeps the dialog shown before the tap, so an earlier confirmation is not taken as this
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Clears toasts, so a refusal toast from this save can end the wait.
        ShadowToast.reset();
        // Idles a second before Save, as the list helpers do before Search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lr.findViewById(R.id.postBtn).performClick();
        // Ends on a toast or on a new dialog holding the confirmation text view.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.texts_02) != null));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.texts_02);
        // A refusal leaves the latest dialog without the text view, so the result is null.
        return message == null ? null : message.getText().toString();
    }
}
