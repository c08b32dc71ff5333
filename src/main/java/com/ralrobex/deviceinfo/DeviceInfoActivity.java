/*
 * Fills one screen with a single snapshot of device facts read in onCreate: Android version, maker
 * and model, build time, RAM, storage, battery, Wi-Fi, mobile data and Bluetooth state. Values are
 * not refreshed while the screen is open. A button hands the activity to SDCardUtils.releaseApp.
 */
package com.ralrobex.deviceinfo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.deviceinfo.utils.BatteryUtils;
import com.ralrobex.deviceinfo.utils.BluetoothUtil;
import com.ralrobex.deviceinfo.utils.DeviceInfoUtils;
import com.ralrobex.deviceinfo.utils.NetWorkUtils;
import com.ralrobex.deviceinfo.utils.SDCardUtils;
import com.ralrobex.deviceinfo.utils.TimeUtil;

public class DeviceInfoActivity extends BaseAppCompatActivity {


    @Override
    public int layoutResource() {
        return R.layout.activity_device_info;
    }

    /**
     * Lint annotation: callers of this method must be on API 18 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the content view, so the findViewById calls below are valid only
        // after this line.
        super.onCreate(savedInstanceState);

        BluetoothUtil bluetoothUtil = new BluetoothUtil();
        TextView tvAndroidVersion = findViewById(R.id.tv_android_version);
        TextView releaseApp = findViewById(R.id.release_app);
        TextView tvRunTime = findViewById(R.id.tv_runtime);
        TextView tvAndroidType = findViewById(R.id.tv_android_type);
        ProgressBar memoryProgress = findViewById(R.id.pb_memory);
        ProgressBar storageProgress = findViewById(R.id.pb_storage);
        ProgressBar batteryProgress = findViewById(R.id.pb_dianchi);
        TextView usedMemory = findViewById(R.id.tv_used_memory);
        TextView availableMemory = findViewById(R.id.tv_canuse_memory);
        TextView usedStorage = findViewById(R.id.tv_storage_used);
        TextView availableStorage = findViewById(R.id.tv_storage_canuse);
        TextView batteryLevel = findViewById(R.id.tv_dianliang);
        TextView temperature = findViewById(R.id.tv_wendu);
        TextView wifiStatus = findViewById(R.id.tv_wifi_status);
        TextView netName = findViewById(R.id.tv_net_ssid);
        TextView netMac = findViewById(R.id.tv_net_mac);
        TextView netIp = findViewById(R.id.tv_net_ip);
        TextView bluetoothState = findViewById(R.id.tv_iv_bluetoot_status);
        TextView mobileState = findViewById(R.id.tv_mobil_status);

        tvAndroidVersion.setText(DeviceInfoUtils.getDeviceAndroidVersion());
        // Shows the manufacturer and model separated by one space.
        tvAndroidType.setText(Build.MANUFACTURER +" " +Build.MODEL);

        usedMemory.setText(SDCardUtils.getUsedRAM(this));
        availableMemory.setText(SDCardUtils.getAvailableRAM(this));
        // Both storage helpers receive index 0, selecting the same storage entry for used and
        // available space.
        usedStorage.setText(SDCardUtils.getUsedStorageInfo(this, 0));
        availableStorage.setText(SDCardUtils.getAvailableStorage(this, 0));
        batteryLevel.setText(String.valueOf(BatteryUtils.getCurrentBattery(this)) + "%");
        temperature.setText(String.valueOf(BatteryUtils.getBatteryTemperature(this)) + "℃");
        // Wi-Fi, mobile and Bluetooth each map a boolean to one of two fixed labels: the first for
        // true, the second for false.
        wifiStatus.setText(NetWorkUtils.isWifiConnected(this) ? "开" : "关");
        netName.setText(NetWorkUtils.getSSID(this));
        netMac.setText(NetWorkUtils.getMacAddress(this));
        netIp.setText(NetWorkUtils.getWifiIp(this));
        mobileState.setText(NetWorkUtils.isMobileConnected(this) ? "开" : "关");
        bluetoothState.setText(bluetoothUtil.getBluetoothState() ? "开" : "关");
        // Build.TIME is the build time of the system image in milliseconds since the epoch,
        // converted by TimeUtil.utc2Local.
        tvRunTime.setText(TimeUtil.utc2Local(Build.TIME));

        // Each helper's int is passed to setProgress as-is and is measured against the bar's max
        // from the layout.
        memoryProgress.setProgress(SDCardUtils.getUsedRAMPercent(this));
        batteryProgress.setProgress(BatteryUtils.getCurrentBatteryPercent(this));
        storageProgress.setProgress(SDCardUtils.getUsedStoragePercent(this, 0));
        releaseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the enclosing activity, not the clicked view, as the argument.
                SDCardUtils.releaseApp(DeviceInfoActivity.this);
            }
        });
    }


}
