package com.selnelin.cargoapp.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selnelin.cargoapp.Models.BarCodeResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Prints an LR's barcode labels on a Bluetooth label printer. It is started with the printer under
 * "data" and the label rows under "list", writes one TSPL label per row over an RFCOMM (serial
 * port) socket off the main thread, closes the socket and stops itself.
 */
public class BluetoothDataService extends Service {

    private static final String TAG = BluetoothDataService.class.getSimpleName();
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final BluetoothDevice device = intent.getParcelableExtra("data");
        final ArrayList<BarCodeResponse> list = intent.getParcelableArrayListExtra("list");
        new Thread(new Runnable() {
            @Override
            public void run() {
                print(device, list);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void print(BluetoothDevice device, ArrayList<BarCodeResponse> list) {
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            OutputStream out = socket.getOutputStream();
            for (BarCodeResponse row : list) {
                out.write(label(row).getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
        } catch (IOException | SecurityException e) {
            Log.v(TAG, "print failed: " + e);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Log.v(TAG, "close failed: " + e);
                }
            }
        }
    }

    /** One 50 x 25 mm label: the barcode as Code 128 with its text, then the LR's details. */
    static String label(BarCodeResponse row) {
        return "SIZE 50 mm,25 mm\r\n"
                + "GAP 2 mm,0 mm\r\n"
                + "CLS\r\n"
                + "BARCODE 16,8,\"128\",64,1,0,2,2,\"" + row.getBarcode() + "\"\r\n"
                + "TEXT 16,104,\"2\",0,1,1,\"LR " + row.getLrno() + "  " + row.getLocation() + "\"\r\n"
                + "TEXT 16,132,\"1\",0,1,1,\"" + row.getConsignor() + " > " + row.getConsignee() + "\"\r\n"
                + "TEXT 16,156,\"1\",0,1,1,\"" + row.getArticle() + " " + row.getQty1() + "/" + row.getQty() + "\"\r\n"
                + "PRINT 1\r\n";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
