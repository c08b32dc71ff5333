/*
 * Static helpers that act on API-served feed ads and fire their tracking URLs through
 * AdStatisticsManager. Each tracker list is sent item by item under a key built from an event
 * prefix, the list index and the ad id. If the ad id is empty, it is first replaced with a random
 * UUID stored back into the info, so later events of the same ad share it. A click may open a deep
 * link or, for download ads, start an APK download. A finished download leads to installation and
 * download-finish reports, and a registered listener sends install-finish reports once the package
 * appears, then unregisters itself.
 */
package com.ad.stats;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ad.BoAdManager;
import com.ad.StoragePermissionManager;
import com.ad.common.AdSdkVendor;
import com.ad.common.AdStyle;
import com.ad.common.RequestType;
import com.ad.install.ApkInstallManager;
import com.ad.model.bean.ad.ApiAdDataInterface;
import com.ad.model.bean.feeds.FeedsListItemExtInfo;
import com.advertisement.core.R;
import com.base.common.arch.ArchConfig;
import com.base.common.tools.assist.Network;
import com.base.common.tools.cipher.MD5;
import com.base.common.tools.file.FileUtil;
import com.base.common.tools.system.PackageUtil;
import com.base.common.tools.system.ToastManager;
import com.base.statistic.stats_own.HttpCacheUtil;
import com.download.DownloadService;
import com.download.NotificationSampleListener;
import com.download.bean.DownloadData;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.util.UUID;

public class ApiAdDataUtil {

    /**
     * Download-completion entry point used by the listener in downloadAndInstallApp; it simply
     * runs the install-and-report flow.
     */
    public static void onDownloadCompleted(final DownloadData data, final Context context, final ApiAdDataInterface apiAdData, final FeedsListItemExtInfo info) {
        installApkAndReport(data, context, apiAdData, info);
    }

    /**
     * Starts installation first, then sends download-finish trackers, then registers a listener
     * for the APK's package. info must be non-null; data supplies the path from which the package
     * name is read.
     */
    public static void installApkAndReport(final DownloadData data, final Context context, final ApiAdDataInterface apiAdData, final FeedsListItemExtInfo info) {
        DownloadService.install(data, BoAdManager.getApplication());
        if (info.getAppInfo() != null && info.getAppInfo().getDful() != null) {
            for (int i = 0; i < info.getAppInfo().getDful().size(); i++) {
                if (TextUtils.isEmpty(info.getAdid())) {
                    info.setAdid(UUID.randomUUID().toString());
                }
                // Example: for ad id a1, the second download-finish URL is sent under the key
                // downloadfinish1a1.
                String uniqueId = "downloadfinish" + i + info.getAdid();
                AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(info.getAppInfo().getDful().get(i), uniqueId);
            }
        }
        // The package name is read from the file at path + "/" + name; if it comes back empty, the
        // listener below matches no install event.
        final String packageName = PackageUtil.getApkPackageName(context, data.getFilePath() + "/" + data.getFileName());
        ApkInstallManager.getInstance().registerAppInstallStateChange(new ApkInstallManager.AppInstallStateListener() {

            @Override
            public void onInstallStateChange(String pkgName, boolean appInstalled) {
                // Uses contains rather than equals, so a reported name that includes the watched
                // package name also matches.
                if (appInstalled && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(pkgName) && pkgName.contains(packageName)) {
                    if (info.getAppInfo() != null && info.getAppInfo().getSful() != null) {
                        for (int i = 0; i < info.getAppInfo().getSful().size(); i++) {
                            if (TextUtils.isEmpty(info.getAdid())) {
                                info.setAdid(UUID.randomUUID().toString());
                            }
                            // Install-finish keys follow the same prefix, index and ad id pattern,
                            // for example installfinish0a1.
                            String uniqueId = "installfinish" + i + info.getAdid();
                            AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(info.getAppInfo().getSful().get(i), uniqueId);
                        }
                    }
                    updateCoinInfoByFeedsAdRead(null, apiAdData.getCoinToken(), info.getAdid(), apiAdData.getCoin(), false);
                    // Unregistering inside the callback means each registration reports at most
                    // one install; each call to installApkAndReport registers a separate listener.
                    ApkInstallManager.getInstance().unregisterAppInstallStateChange(this);
                }
            }

            @Override
            public String watchPackageName() {
                return packageName;
            }
        });
    }

    /**
     * Handles a tap without touch coordinates. It tries the deep link, reports the open if it
     * succeeded, handles download ads when no deep link opened, and finally sends click trackers.
     */
    public static void click(FeedsListItemExtInfo info, ApiAdDataInterface apiAdData, final Context context, final String pid) {
        boolean hasOpenDeepLink = false;
        if (info.getAppInfo() != null && !TextUtils.isEmpty(info.getAppInfo().getDeepLink())) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.getAppInfo().getDeepLink()));
                // Any failure to start the activity, such as ActivityNotFoundException, is caught
                // and leaves hasOpenDeepLink false, so the download path can still run.
                context.startActivity(intent);
                hasOpenDeepLink = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Deep-link trackers are sent only after startActivity returned without throwing; the ad
        // id is ensured once before the loop.
        if (hasOpenDeepLink && info.getAppInfo() != null && info.getAppInfo().getDpul() != null) {
            if (TextUtils.isEmpty(info.getAdid())) {
                info.setAdid(UUID.randomUUID().toString());
            }
            for (int i = 0; i < info.getAppInfo().getDpul().size(); i++) {
                String uniqueId = "deeplinkOpen" + i + info.getAdid();
                AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(info.getAppInfo().getDpul().get(i), uniqueId);
            }
        }
        if (!hasOpenDeepLink && !AdStyle.MINIPROGRAM.value().equals(info.getAdStyle())
                && AdStyle.WEB.value().equals(info.getAdStyle()) && !TextUtils.isEmpty(info.getLdp())) {
            "1".equals(info.getWebViewStyle());
        }
        // Runs only when no deep link opened, the ad style is DOWNLOAD and a landing URL exists.
        if (!hasOpenDeepLink && AdStyle.DOWNLOAD.value().equals(info.getAdStyle()) && !TextUtils.isEmpty(info.getLdp())) {
            if (info.getAppInfo() != null && !TextUtils.isEmpty(info.getAppInfo().getPkgName())) {
                // Launching the app by package name does not stop the download branch below.
                PackageUtil.startAppByPackageName(context, info.getAppInfo().getPkgName());
            }
            // A download starts only from an Activity context and only on Wi-Fi; off Wi-Fi this
            // method starts nothing.
            if (context instanceof Activity){
                if (!Network.isWifiConnected(context)) {
                    String sizeMsg = "一定";
                    if (info.getAppInfo() != null) {
                        long size = 0;
                        try {
                            // A missing or unparsable size leaves size at 0, so the default
                            // wording is kept; a size such as 1048576 is turned into FileUtil's
                            // display form.
                            size = Long.parseLong(info.getAppInfo().getSize());
                        } catch (Exception e) {
                        }
                        if (size > 0) {
                            sizeMsg = FileUtil.byteCountToDisplaySize(size);
                        }
                    }
                    String content = "您现在处于非WiFi环境下，下载将消耗" + sizeMsg + "流量，是否继续？";
                } else {
                    downloadAndInstallApp(context, apiAdData, info, false);
                }
            }
        }
        // Click trackers are sent for every source except two; for those two the loop does nothing
        // here, and the overload taking MotionEvents sends them for one of them.
        if (info.getClick() != null) {
            for (int i = 0; i < info.getClick().size(); i++) {
                if (info != null && "百度".equals(info.getSource())) {
                } else if (info != null && "apiydt".equals(info.getSource())) {
                } else {
                    if (TextUtils.isEmpty(info.getAdid())) {
                        info.setAdid(UUID.randomUUID().toString());
                    }
                    String uniqueId = "click" + i + info.getAdid();
                    AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(info.getClick().get(i), uniqueId);
                }
            }
        }
    }

    /**
     * Builds a DownloadData named from the MD5 of the landing URL, so one URL always maps to the
     * same APK file and a finished earlier download can be reused. Without storage permission it
     * starts nothing and requests the permission, unless isRequest is true.
     */
    public static void downloadAndInstallApp(final Context context, final ApiAdDataInterface apiAdData, final FeedsListItemExtInfo info, boolean isRequest) {
        final DownloadData data = new DownloadData();
        // getLdp() must be non-null here. The file name becomes ad_download_ followed by the
        // digest and .apk.
        String md5 = MD5.getMessageDigest(info.getLdp().getBytes());
        final String fileName = "ad_download_" + md5 + ".apk";
        data.setFileName(fileName);
        data.setAppName(context.getString(R.string.app_name));
        data.setFilePath(ArchConfig.getSDCardDownloadPath());
        data.setNotifyIcon(R.drawable.push_small);
        data.setTitle(fileName);
        data.setUrl(info.getLdp());
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                ) {
            NotificationSampleListener listener = new NotificationSampleListener(context, data) {
                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                    // The superclass runs first to update the notification; only
                    // EndCause.COMPLETED leads on to installation, while cancels and errors stop
                    // here.
                    super.taskEnd(task, cause, realCause, taskSpeed);
                    if (cause == EndCause.COMPLETED) {
                        onDownloadCompleted(data, context, apiAdData, info);
                    }
                }

                @Override
                public void taskStart(@NonNull DownloadTask task) {
                    super.taskStart(task);
                }
            };
            listener.initNotification(R.drawable.push_small);
            Application application = BoAdManager.getApplication();
            // When both checks report the file as already downloaded, it installs at once and the
            // listener above is never attached to a task.
            if (NotificationSampleListener.downloadSuccess(data.getUrl(), application) && DownloadService.isDownloaded(data, application)) {
                installApkAndReport(data, context, apiAdData, info);
            } else {
                DownloadService.downloadApk(data, context, listener);
            }
            // Download-start trackers are sent in both cases, including when an existing file is
            // reused.
            if (info.getAppInfo() != null && info.getAppInfo().getDsul() != null) {
                for (int i = 0; i < info.getAppInfo().getDsul().size(); i++) {
                    if (TextUtils.isEmpty(info.getAdid())) {
                        info.setAdid(UUID.randomUUID().toString());
                    }
                    String uniqueId = "downloadstart" + i + info.getAdid();
                    AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(info.getAppInfo().getDsul().get(i), uniqueId);
                }
            }
            // The coin message shows only while the ad id is not cached in HttpCacheUtil and uses
            // the application context; the plain message uses the caller's context.
            if (apiAdData.getCoin() > 0 && !HttpCacheUtil.isCached(info.getAdid())) {
                ToastManager.makeText(application, "已开始下载,安装完成后可获得" + apiAdData.getCoin() + "金币", Toast.LENGTH_LONG).show();
            } else {
                ToastManager.makeText(context, "开始下载应用", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!isRequest) {
                StoragePermissionManager.executeRequestPermission(context);
            }
        }
    }

    /**
     * For ads with an empty pid and no SDK vendor (null or NONE), exposure URLs are sent only when
     * the global config is debuggable; all other ads send them every time.
     */
    public static void expose(FeedsListItemExtInfo info, String pid, RequestType requestType, String action) {
        if (info != null && info.getExp() != null) {
            for (int i = 0; i < info.getExp().size(); i++) {
                if (TextUtils.isEmpty(pid) && (info.getAdSdkVendor() == null || info.getAdSdkVendor() == AdSdkVendor.NONE)) {
                    if (BoAdManager.getGlobalConfig().isDebuggable) {
                        if (TextUtils.isEmpty(info.getAdid())) {
                            info.setAdid(UUID.randomUUID().toString());
                        }
                        // Both branches build the same key, expose plus index plus ad id, so
                        // repeated exposures of one ad are suppressed by AdStatisticsManager.
                        String uniqueId = "expose" + i + info.getAdid();
                        AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(info.getExp().get(i), uniqueId);
                    }
                } else {
                    if (TextUtils.isEmpty(info.getAdid())) {
                        info.setAdid(UUID.randomUUID().toString());
                    }
                    String uniqueId = "expose" + i + info.getAdid();
                    AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(info.getExp().get(i), uniqueId);
                }
            }
        }
    }

    /**
     * Decision table: a GDT ad returns true only when sdkStyle is NATIVE (case-insensitive); a
     * TOUTIAO ad returns true unless sdkStyle is TEMPLATE; null info and every other vendor return
     * true.
     */
    public static boolean supportCustomAdView(FeedsListItemExtInfo info) {
        if (info != null && AdSdkVendor.GDT == info.getAdSdkVendor()) {
            if ("NATIVE".equalsIgnoreCase(info.getSdkStyle())) {
                return true;
            }
            return false;
        } else if (info == null || AdSdkVendor.TOUTIAO != info.getAdSdkVendor()) {
            return true;
        } else if ("TEMPLATE".equalsIgnoreCase(info.getSdkStyle())) {
            return false;
        } else {
            return true;
        }
    }

    public static void updateCoinInfoAndStatistic(final Context context, final String feedsAdSource, final String coinName, final String coinIcon, final double coinCount, final String coinToken, final boolean canClick, final RequestType type, final String pid) {
        updateCoinInfoByFeedsAdRead(context, coinToken, coinIcon, coinCount, canClick);
    }

    public static void updateCoinInfoByFeedsAdRead(Context context, String coinToken, String adid, double coinCount, Boolean canClick) {
        if (coinCount > 0) {
            HttpCacheUtil.isCached(adid);
        }
    }

    /**
     * Coordinate-aware click. Trackers are sent only for one particular source value, and
     * downEvent and upEvent must be non-null in that case; sources equal to apiydt and all other
     * sources send nothing here.
     */
    public static void click(FeedsListItemExtInfo info, ApiAdDataInterface apiAdData, final Context context, MotionEvent downEvent, MotionEvent upEvent, View clickArea, String pid) {
        if (info != null && !"apiydt".equals(info.getSource())) {
            if (info.getClick() != null) {
                if (info.getClick() != null) {
                    for (int i = 0; i < info.getClick().size(); i++) {
                        if (info != null && "百度".equals(info.getSource())) {
                            String click = info.getClick().get(i);
                            int touchX = (int) downEvent.getRawX();
                            int touchY = (int) downEvent.getRawY();
                            int upX = (int) upEvent.getRawX();
                            int upY = (int) upEvent.getRawY();
                            // The JSON is appended as is after an ampersand; raw coordinates are
                            // truncated, so a down event at (120.7, 300.2) and an up event at
                            // (121.0, 301.9) give touch 120/300 and release 121/301.
                            String tcStr = "&tc={\"touch_x\":\"" + touchX + "\",\"touch_y\":\"" + touchY + "\",\"release_x\":\"" + upX + "\",\"release_y\":\"" + upY + "\"}";
                            click = click + tcStr;
                            if (TextUtils.isEmpty(info.getAdid())) {
                                info.setAdid(UUID.randomUUID().toString());
                            }
                            String uniqueId = "click" + i + info.getAdid();
                            AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(click, uniqueId);
                        }
                    }
                }
            }
        }
    }
}
