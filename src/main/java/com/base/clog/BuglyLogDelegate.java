/*
 * Sends log calls to the crash-reporting SDK's BuglyLog and sets up crash reporting from a
 * Logger.Config. init copies the config's process flag, channel, package name, version and report
 * delay into a CrashReport.UserStrategy, attaches a crash callback, then starts CrashReport and
 * sets the user id. The one-argument log methods pass an empty tag, and the rest forward their
 * arguments unchanged.
 */
package com.base.clog;

import android.app.Application;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class BuglyLogDelegate implements LogDelegate {

    @Override
    public void init(final Logger.Config config) {
        final Application application = config.application;
        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setUploadProcess(config.mainProcess); // 设置是否为上报进程
        strategy.setAppChannel(config.channel); // 设置渠道
        strategy.setAppPackageName(config.packName); // 设置包名
        strategy.setAppVersion(config.version); // 设置版本名
        strategy.setAppReportDelay(config.uploadDelay);
        // When a crash is handled, the returned map adds one entry, "x5crashInfo", holding
        // WebView.getCrashExtraMessage for the application captured from the config.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("x5crashInfo", WebView.getCrashExtraMessage(application) );
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                // The extra data is fixed text encoded as UTF-8; any exception returns null, so no
                // extra bytes are attached.
                try {
                    String extraInfo = "Extra data.";
                    return extraInfo.getBytes(Charset.forName("UTF-8"));
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // The strategy must be fully configured before this call because it is passed in here; the
        // user id is set only after initialization.
        CrashReport.initCrashReport(config.application, config.appId, config.debuggable, strategy);
        CrashReport.setUserId(config.userId);
    }

    @Override
    public void d(String msg) {
        // An empty tag is used because this overload has no tag.
        BuglyLog.d("", msg);
    }

    @Override
    public void e(String msg) {
        BuglyLog.e("", msg);
    }

    @Override
    public void i(String msg) {
        BuglyLog.i("", msg);
    }

    @Override
    public void w(String msg) {
        BuglyLog.w("", msg);
    }

    @Override
    public void d(String tag, String msg) {
        BuglyLog.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        BuglyLog.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        BuglyLog.e(tag, msg, tr);
    }
}
