/*
 * Each test runs a fresh stub server and points ApiClient at it through the system property, then
 * drives the app under Robolectric. There are two kinds of helper. Screen helpers click, type and
 * read views; they pump the main looper through waitFor, because ApiClient posts Retrofit
 * callbacks there. Server helpers call ApiClient synchronously to set up state in order: book
 * creates an LR, dispatch sends its stored barcodes, receive dispatches and then receives them,
 * and deliver closes a received LR. The order matters because each step reads what the stub
 * recorded from the step before.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Models.Barcodes;
import com.selnelin.cargoapp.Models.LrPostRequest;
import com.selnelin.cargoapp.Models.Req_DispatchSave;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.Activity.LoginActivity;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stub server on a free port for each test and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Replaced before every test. dispatch and receive read its stored records through find, so
     * they are instance methods, while book and deliver only go through ApiClient and can be
     * static.
     */
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = new StubServer(0).start();
        // This must happen before any ApiClient.get call in the test. get rebuilds Retrofit when
        // its base URL differs from this property, so the new stub's address is picked up even
        // though an earlier test left a client cached.
        System.setProperty(ApiClient.SERVER_SETTING, stub.baseUrl());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 30 seconds of wall-clock time, measured from the first call.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Runs every task queued on the main looper, including the reply callbacks that
            // Retrofit posts there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that becomes true on
            // the last pass still returns instead of failing.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // Gives the network threads time to answer before the looper is pumped again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The supplier loop cannot declare a checked exception, so an interruption is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts, and brings up, the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second follow for the
        // same start finds nothing and fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        // The activity is built from the recorded intent, so the extras the caller put in it reach
        // the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The scan the screen started last, which the app's package manager resolves to ZXing's CaptureActivity. */
    protected static void assertScannerStarted(Activity host) {
        // This also removes the intent from the queue.
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertNotNull("no scan was started", scan);
        // The target is checked by resolving the intent through the package manager, not by
        // reading the intent's component.
        ResolveInfo info = host.getPackageManager().resolveActivity(scan, 0);
        assertNotNull("nothing resolves " + scan, info);
        assertEquals(CaptureActivity.class.getName(), info.activityInfo.name);
    }

    /** Logs in through the login screen and returns the dashboard it opens. */
    protected HomeActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Every login uses company code SEL; only the user and the password vary.
        type(login, R.id.login_company_code, "SEL");
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_btn).performClick();
        // peek leaves the intent queued, so follow can still take it afterwards.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, HomeActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown last, or "" when none. */
    protected static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an appcompat AlertDialog is read. A framework AlertDialog or any other dialog kind
        // yields "".
        if (dialog instanceof AlertDialog) {
            TextView message = dialog.findViewById(android.R.id.message);
            return message == null ? "" : message.getText().toString();
        }
        return "";
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Each TextView is checked against its own visibility only. A visible TextView inside a
        // hidden layout is still collected, and EditTexts and Buttons count because they are
        // TextViews.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Books an LR of branch 101 (Hyderabad) with one article of the given pieces, through SaveLRData. */
    protected static String book(String destination, int pieces) throws Exception {
        // The defaults are consignee Venkat Stores with an empty mobile.
        return book(destination, pieces, "Venkat Stores", "");
    }

    /** Books an LR of branch 101 for the consignee (the receiver at delivery) and the consignee's mobile. */
    protected static String book(String destination, int pieces, String consignee, String mobile) throws Exception {
        JsonObject body = new JsonObject();
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // The array holds key and value pairs. For example, fields[0] "ModeOfBooking" gets
        // fields[1] "General Parcel", and the loop steps by 2.
        String[] fields = {"ModeOfBooking", "General Parcel", "LRDate", today, "entryType", "Automatic",
                "LRType", "To Pay", "Origin", "101", "Destination", destination, "TariffCriteria", "Regular Based",
                "Consignor_name", "Ravi Textiles", "Consignee_name", consignee, "Consignee_mobile", mobile,
                "companyid", "1", "loginID", "502"};
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        JsonObject article = new JsonObject();
        article.addProperty("Article_name", "Carton Box");
        article.addProperty("Article_type", "Non-cft");
        article.addProperty("Article_actweight", "20");
        article.addProperty("Article_chrgdweight", "20");
        // The piece count is sent as a string; for example, pieces 3 becomes Article_qty "3".
        article.addProperty("Article_qty", String.valueOf(pieces));
        JsonArray articles = new JsonArray();
        articles.add(article);
        body.add("lrdetails", articles);
        // Gson maps the JSON onto LrPostRequest, so these keys must match that model's serialized
        // names. execute runs on the test thread and needs no looper pumping. A non-success reply
        // leaves body null, which ends the call with a NullPointerException.
        return ApiClient.get().SaveLRData(new Gson().fromJson(body, LrPostRequest.class)).execute().body().getLrno();
    }

    /** Dispatches every piece of the LRs from Hyderabad on route 1 as ptl would, through the dispatch save. */
    protected String dispatch(String criteria, String... lrnos) throws Exception {
        List<Barcodes> pieces = new ArrayList<>();
        for (String lrno : lrnos) {
            // Adds one entry per barcode in the stub's stored record of each LR, keeping the order
            // of the LRs given.
            for (JsonElement barcode : stub.find("lrs", "lrno", lrno).getAsJsonArray("barcodes")) {
                pieces.add(new Barcodes(lrno, barcode.getAsString()));
            }
        }
        Req_DispatchSave request = new Req_DispatchSave();
        // The dispatch is fixed to today's date, route 1, branch 101 and location 11, with login
        // 502.
        request.setDpdate(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        request.setRoute("1");
        request.setFrbranch("101");
        request.setFrlocation("11");
        request.setCompanyid("1");
        request.setLogid("502");
        request.setVehno("AP09TA1234");
        // The criteria are passed through unchanged; receive passes "Barcode".
        request.setDispatchCriteria(criteria);
        request.setBarcodeslist(pieces);
        return ApiClient.get().saveDispatchDetails(request).execute().body().getDispatchno();
    }

    /** Dispatches the LRs (booked for Vijayawada) and receives every piece there as ptlvja would, through the receiving save. */
    protected void receive(String... lrnos) throws Exception {
        // A receipt needs a dispatch number, so the LRs are dispatched first.
        String dp = dispatch("Barcode", lrnos);
        JsonArray regular = new JsonArray();
        for (JsonElement piece : stub.find("dispatches", "dispatchno", dp).getAsJsonArray("barcodes")) {
            // The piece is copied so that adding dpno and RecQty does not change the stub's stored
            // dispatch.
            JsonObject entry = piece.getAsJsonObject().deepCopy();
            entry.addProperty("dpno", dp);
            // Each piece is received with quantity 1, and the shortage list stays empty, so every
            // dispatched piece counts as fully received.
            entry.addProperty("RecQty", "1");
            regular.add(entry);
        }
        JsonObject body = new JsonObject();
        String[] fields = {"dpno", dp, "loginid", "503", "loginlocid", "12", "loginbranchid", "102",
                "companyid", "1", "unloadedby", "Ramu", "reccriteria", "Barcode"};
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        body.add("regularreclist", regular);
        body.add("shortagereclist", new JsonArray());
        // Requires the flag to be exactly lowercase "valid". ReceivingFragment accepts any letter
        // case, so this check is stricter than the app.
        assertEquals("valid", ApiClient.get().saveReceiveDetails(body).execute().body().getFlag());
    }

    /** Opens LR Delivery from the dashboard tile and waits for its list (or its "no LRs" text). */
    protected static ActivityController<FragmentLoadActivity> deliveryList(HomeActivity home) {
        home.findViewById(R.id.iv_lr_delivery).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentLoadActivity.class.getName(), next.getComponent().getClassName());
        // The controller is returned rather than the activity, so the caller can drive the host's
        // lifecycle further.
        ActivityController<FragmentLoadActivity> controller = Robolectric.buildActivity(FragmentLoadActivity.class, next).setup();
        FragmentLoadActivity host = controller.get();
        // Either outcome ends the wait: an adapter on the list or the visible "no LRs" text.
        waitFor(() -> ((ListView) host.findViewById(R.id.listview1)).getAdapter() != null
                || host.findViewById(R.id.txt_no_delivery_list).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** The rows the delivery list shows, laid out so they exist (none while it is hidden). */
    protected static List<View> deliveryRows(Activity host) {
        ListView list = host.findViewById(R.id.listview1);
        List<View> out = new ArrayList<>();
        // A hidden list yields no rows without laying it out.
        if (list.getVisibility() == View.VISIBLE) {
            // A ListView makes child views only during layout. The fixed 1080 by 1920 size means
            // only rows that fit that height are returned.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** The LR numbers the delivery list shows, in order. */
    protected static List<String> deliveryLrs(Activity host) {
        List<String> out = new ArrayList<>();
        for (View row : deliveryRows(host)) {
            // Reads each row's LR number from its docketlrno view.
            out.add(((TextView) row.findViewById(R.id.docketlrno)).getText().toString());
        }
        return out;
    }

    /** The scanned list, laid out so its rows exist. */
    protected static RecyclerView rows(Activity host) {
        return rows(host, R.id.rv_barcodes);
    }

    /** The list with this id, laid out so its rows exist. */
    protected static RecyclerView rows(Activity host, int id) {
        RecyclerView rv = host.findViewById(id);
        // Removing the animator lets changed rows appear in this layout pass without waiting for
        // animations.
        rv.setItemAnimator(null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The status the LR bookings list shows for the LR. */
    protected String statusInList(HomeActivity home, String lrno) {
        // The list's first search is a Search tap, which is ignored within a second of start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The two-second idle above lets this tap through as the list's first search.
        home.findViewById(R.id.iv_lr_bookings).performClick();
        FragmentLoadActivity list = follow(home, FragmentLoadActivity.class);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_ftbookings)).getAdapter() != null);
        RecyclerView rv = list.findViewById(R.id.rv_ftbookings);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Only rows created by this layout are searched. When the LR is not among them, the method
        // returns "".
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_lr_no)).getText().toString().equals(lrno)) {
                return ((TextView) row.findViewById(R.id.txt_status)).getText().toString();
            }
        }
        return "";
    }

    protected static List<String> entries(Spinner spinner) {
        List<String> out = new ArrayList<>();
        // The adapter is checked on every pass, so a spinner without an adapter gives an empty
        // list. Each entry is the item's toString.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            out.add(spinner.getAdapter().getItem(i).toString());
        }
        return out;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Delivers the received LR at Vijayawada to Venkat Rao with a photo, as ptlvja would. */
    protected static void deliver(String lrno) throws Exception {
        // The photo is a three-byte body sent as image/jpeg under the form part "photo".
        RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("photo", "pod.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        // The server path returned by the upload becomes the podimage field of the delivery below.
        String path = ApiClient.get().getUploadImagePath(lrno, "SEL", "1", "P", "LR No", photo).execute().body().getFilepath();
        JsonObject body = new JsonObject();
        String[] fields = {"Lrno", lrno, "preparedby", "503", "receiver", "Venkat Rao", "receivermobile", "9440011111",
                "paidamount", "0", "podstatus", "Y", "podimage", path, "companyid", "1", "branchid", "102",
                "Demarragechrg", "0", "companycode", "SEL"};
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        // Only the HTTP status is asserted; the reply body is not read.
        assertTrue(ApiClient.get().eachlrdelivery(body).execute().isSuccessful());
    }
}
