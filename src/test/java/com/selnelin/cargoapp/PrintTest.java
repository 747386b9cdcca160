/*
 * Drives the label-printing journey under Robolectric. A shadow Bluetooth adapter is given one
 * bonded printer, and the output sink of that printer's RFCOMM socket is where the test reads what
 * was printed. The first test logs in, opens the LR list and taps print on the first row. It
 * answers the device picker the list asked for, then runs the print service the list started
 * through print. It then checks that a second tap reuses the chosen printer. The second test
 * destroys the list right after tapping print and only requires that the next two seconds pass
 * without failing.
 */
package com.selnelin.cargoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnelin.cargoapp.Activity.DeviceListActivity;
import com.selnelin.cargoapp.Activity.FragmentLoadActivity;
import com.selnelin.cargoapp.Activity.HomeActivity;
import com.selnelin.cargoapp.service.BluetoothDataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

/** J13: print an LR's barcode labels on a Bluetooth printer. */
public class PrintTest extends AppTestBase {

    @Test
    public void printPicksThePrinterThenPrintsEveryLabel() throws Exception {
        String lr = book("12", 2);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The address is arbitrary; marking the device as the only bonded one makes it the first
        // and only entry in the picker's paired list.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("Label Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        InputStream printed = shadowOf(socket).getOutputStreamSink();

        HomeActivity home = login("ptl", "ptl123");
        // Lets timed work the home screen posted run before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.iv_lr_bookings).performClick();
        FragmentLoadActivity list = follow(home, FragmentLoadActivity.class);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_ftbookings)).getAdapter() != null);
        View row = rows(list, R.id.rv_ftbookings).getChildAt(0);
        row.findViewById(R.id.iv_print).performClick();

        // The lambda cannot assign a local variable, so the match is kept in a one-element array.
        // Started activities that are not the picker are taken off the queue and dropped until the
        // picker shows up.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(DeviceListActivity.class.getName())) {
                asked[0] = next;
            }
            return asked[0] != null;
        });
        ShadowActivity.IntentForResult pick = asked[0];
        // Robolectric only records the start, so the picker is built from the exact intent the
        // list sent, carrying over whatever extras it set.
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
        ListView paired = devices.findViewById(R.id.paired_devices);
        shadowOf(paired).performItemClick(0);
        assertTrue(devices.isFinishing());
        // Hands the picker's result code and intent back to the list as the system would; this is
        // what makes the list start the print service that print runs.
        shadowOf(list).receiveResult(pick.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());

        String labels = print(printed);
        // Each label must carry its quoted barcode, built as "SEL", the LR number and a four-digit
        // piece number, such as SEL<lr>0001 and SEL<lr>0002 for a two-piece booking.
        assertTrue(labels, labels.contains("\"SEL" + lr + "0001\"") && labels.contains("\"SEL" + lr + "0002\""));
        // Counts the print commands. The output ends with "PRINT 1\r\n", so split keeps a final
        // "\r\n" element, and two commands give three parts, that is 2.
        assertEquals(2, labels.split("PRINT 1").length - 1);

        // The printer is remembered: a second tap prints at once, without asking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Empties the queue of recorded activity starts so the final peek sees only what the
        // second tap starts.
        while (shadowOf(list).getNextStartedActivityForResult() != null) {
            // earlier starts, already handled
        }
        row.findViewById(R.id.iv_print).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The second start must carry both labels under "list" and the remembered printer under
        // "data", and it must not open the picker again.
        assertEquals(2, again.getParcelableArrayListExtra("list").size());
        assertEquals(printer, again.getParcelableExtra("data"));
        assertEquals(null, shadowOf(list).peekNextStartedActivityForResult());
    }

    /** Leaving the list before the labels' reply arrives keeps the app up. */
    @Test
    public void leavingTheListBeforeTheLabelsArriveKeepsTheAppUp() throws Exception {
        book("12", 1);
        HomeActivity home = login("ptl", "ptl123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(R.id.iv_lr_bookings).performClick();
        ActivityController<FragmentLoadActivity> controller = Robolectric.buildActivity(FragmentLoadActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        FragmentLoadActivity list = controller.get();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_ftbookings)).getAdapter() != null);
        rows(list, R.id.rv_ftbookings).getChildAt(0).findViewById(R.id.iv_print).performClick();
        // The list is torn down while the label request is still pending, so any late reply lands
        // on a destroyed screen.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // A busy wait on the wall clock that gives background replies two seconds to arrive; the
        // test passes if nothing throws.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the print service the screen started and returns what the printer received. */
    private static String print(InputStream printed) throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BluetoothDataService.class.getName(), started.getComponent().getClassName());
        // The service is not started for us, so it is created and handed the recorded intent with
        // flags 0 and start id 1.
        Robolectric.buildService(BluetoothDataService.class, started).create().startCommand(0, 1);
        StringBuilder out = new StringBuilder();
        long end = System.currentTimeMillis() + 5000;
        // Because && binds tighter than ||, reading goes on while the output does not yet end with
        // a complete print command, or while fewer than two commands have arrived before the
        // deadline. For example, after the first label the output ends with the terminator but the
        // count is 1, so reading continues; after the second label it stops.
        while (!out.toString().endsWith("PRINT 1\r\n") || out.toString().split("PRINT 1").length - 1 < 2 && System.currentTimeMillis() < end) {
            if (printed.available() > 0) {
                // The buffer is sized to the bytes available now, and only the n bytes actually
                // read are decoded.
                byte[] buffer = new byte[printed.available()];
                int n = printed.read(buffer);
                out.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            } else if (System.currentTimeMillis() > end) {
                break;
            } else {
                Thread.sleep(10);
            }
        }
        return out.toString();
    }
}
