/*
 * Checks the device info page against a faked device. Before each test, battery, memory, storage,
 * Wi-Fi, mobile data and Bluetooth are set through Robolectric shadows. The page is then opened
 * through the same jump helper the app uses. The first test reads every text and progress bar,
 * then presses the release button, which should kill another app's background processes and toast
 * the free memory. The second test turns Wi-Fi and Bluetooth off to check the off labels.
 */
package com.ralrobex.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Process;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.layoutmodule.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setDevice() throws Exception {
        // Sent sticky, so a later registration for this action returns it at once. Temperature is
        // in tenths of a degree, so 365 shows as 36.5℃, and level 57 of scale 100 gives 57%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4e9 bytes total and 1e9 free are expected as 3.00 GB used and 1.00 GB free, so the
        // page's units are powers of 1000; 3 / 4 gives 75% used.
        memory.totalMem = 4000000000L;
        memory.availMem = 1000000000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 1000000 blocks, 400000 free and 200000 available. With Robolectric's 4096-byte blocks,
        // available space is 819200000 bytes (819 MB), used space is total minus available,
        // 3276800000 bytes (3.28 GB), and the bar shows 80%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 400000, 200000);

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setMacAddress("3c:5a:b4:01:02:03");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.31.20"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Wi-Fi connected and mobile data disconnected, expected as on and off.
        setConnected(ConnectivityManager.TYPE_WIFI, true);
        setConnected(ConnectivityManager.TYPE_MOBILE, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Registers a network of the given type as available and either connected or disconnected,
     * with subtype 0.
     */
    private void setConnected(int type, boolean connected) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    /**
     * Uses the app's jump helper, so the page opens with exactly the intent the app builds.
     */
    private static DeviceInfoActivity openFromHome() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.clickDeviceInfo(home);
        return Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int progress(Activity activity, int id) {
        return ((ProgressBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void showsTheDeviceStateAndFreesMemory() {
        DeviceInfoActivity activity = openFromHome();
        // The expected text depends on the SDK level Robolectric runs the test at.
        assertEquals("Android 15", text(activity, R.id.tv_android_version));
        assertEquals("3.00 GB", text(activity, R.id.tv_used_memory));
        assertEquals("1.00 GB", text(activity, R.id.tv_canuse_memory));
        assertEquals(75, progress(activity, R.id.pb_memory));
        assertEquals("3.28 GB", text(activity, R.id.tv_storage_used));
        assertEquals("819 MB", text(activity, R.id.tv_storage_canuse));
        assertEquals(80, progress(activity, R.id.pb_storage));
        assertEquals("57%", text(activity, R.id.tv_dianliang));
        assertEquals("36.5℃", text(activity, R.id.tv_wendu));
        assertEquals(57, progress(activity, R.id.pb_dianchi));
        assertEquals("开", text(activity, R.id.tv_wifi_status));
        assertEquals("HomeNet", text(activity, R.id.tv_net_ssid));
        assertEquals("3c:5a:b4:01:02:03", text(activity, R.id.tv_net_mac));
        assertEquals("192.168.31.20", text(activity, R.id.tv_net_ip));
        assertEquals("关", text(activity, R.id.tv_mobil_status));
        assertEquals("开", text(activity, R.id.tv_iv_bluetoot_status));

        // Our own process is listed first and another app second; after the click, the last
        // package killed in the background must be the other app's.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        ActivityManager.RunningAppProcessInfo music = new ActivityManager.RunningAppProcessInfo("com.example.music", 4242, new String[]{"com.example.music"});
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(own, music));
        activity.findViewById(R.id.release_app).performClick();
        assertEquals("com.example.music", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        // The toast reports free memory read after the kill, and the faked reading still says 1.00
        // GB.
        assertEquals("可用内存 1.00 GB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsWifiAndBluetoothOffWhenTurnedOff() {
        // Overrides the setUp values before the page is built.
        setConnected(ConnectivityManager.TYPE_WIFI, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceInfoActivity activity = openFromHome();
        assertEquals("关", text(activity, R.id.tv_wifi_status));
        assertEquals("关", text(activity, R.id.tv_iv_bluetoot_status));
    }
}
