package com.ralrobex.deviceinfo.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Reads the device's Bluetooth adapter.
 */
public class BluetoothUtil {
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Whether Bluetooth is on; false on a device without Bluetooth.
     */
    public boolean getBluetoothState() {
        return adapter != null && adapter.isEnabled();
    }
}
