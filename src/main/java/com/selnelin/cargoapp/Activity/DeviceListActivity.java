package com.selnelin.cargoapp.Activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnelin.cargoapp.R;

import java.util.Set;

/**
 * This Activity lists the paired Bluetooth devices. When a device is chosen
 * by the user, its name and address are stored in the shared preferences and
 * the MAC address of the device is sent back to the parent Activity in the
 * result Intent.
 */
public class DeviceListActivity extends Activity {

    protected static final String TAG = "TAG";

    /**
     * Member fields
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Paired devices
     */
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;

    private SharedPreferences pref;

    private SharedPreferences.Editor editor;
    // Sharedpref file name
    private static final String PREF_NAME = "SharedPref";

    private int PRIVATE_MODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.device_list);

        pref = DeviceListActivity.this.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        editor = pref.edit();
        setResult(Activity.RESULT_CANCELED);

        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(mPairedDevicesArrayAdapter);
        pairedListView.setOnItemClickListener(mDeviceClickListener);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            mPairedDevicesArrayAdapter.add("None Paired");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }

    }

    /**
     * The on-click listener for all devices in the ListViews
     */
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {

            try {

                mBluetoothAdapter.cancelDiscovery();

                // The last 17 characters of the entry are the MAC address
                String info = ((TextView) v).getText().toString();
                Bundle b = new Bundle();
                String address = info.substring(info.length() - 17);
                b.putString("DeviceAddress", address);
                editor.putString("DeviceName",info.substring(0, info.length() - 17).trim());
                editor.putString("DeviceAddress",address);

                editor.commit();

                Intent i = new Intent();
                i.putExtras(b);
                setResult(RESULT_OK, i);
                finish();
            } catch (Exception e) {
            }
        }
    };
}
