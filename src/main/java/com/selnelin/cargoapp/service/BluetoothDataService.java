package com.selnelin.cargoapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Prints an LR's barcode labels on a Bluetooth printer.
 */
public class BluetoothDataService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
