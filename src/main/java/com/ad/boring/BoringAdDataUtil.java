/*
 * Reports ad lifecycle events for an AdData by sending each of its tracker URL lists through
 * AdStatisticsManager, and carries out a click by opening a deeplink, a web page or a mini
 * program, or by downloading and installing an APK. The onExpose and onClick overload chains each
 * narrow down to one full method. That method fills a missing ad id with a random UUID and merges
 * the title, package and download flag from the AdSdkInfo into the AdData, so later trackers and
 * the web page see the merged values. For downloads, downloadAndInstallApp sends the start
 * trackers, then downloads the file or reuses an existing one. It installs the APK and schedules
 * reinstall retries through scheduleRetryInstall. When the matching package is installed, it sends
 * the install trackers and launches the app.
 */
package com.ad.boring;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.ad.BoAdManager;
import com.ad.ClickEventTracker;
import com.ad.SDKAdLoader;
import com.ad.StoragePermissionManager;
import com.ad.common.AdStyle;
import com.ad.common.WebPageParams;
import com.ad.install.ApkInstallManager;
import com.ad.install.StartAppService;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.IncVideo;
import com.ad.model.bean.ad.boring.PlayPercentage;
import com.ad.model.bean.ad.boring.PlayTracker;
import com.ad.router.AdRouter;
import com.ad.stats.AdStatisticsManager;
import com.ad.web.AdDataWrapper;
import com.base.clog.Logger;
import com.base.common.arch.ArchConfig;
import com.base.common.tools.assist.Network;
import com.base.common.tools.cipher.MD5;
import com.base.common.tools.system.PackageUtil;
import com.base.common.tools.system.ToastManager;
import com.base.statistic.stats_own.AbstractStatistic;
import com.obrotix.web.WebAdActivity;
import com.download.DownloadService;
import com.download.NotificationSampleListener;
import com.download.bean.DownloadData;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.util.List;
import java.util.UUID;

public class BoringAdDataUtil {

    /**
     * Unwraps the AdData from a request wrapper; a null anywhere along the chain makes this a
     * no-op.
     */
    public static void onExpose(Context context, SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper) {
        if (context == null || sdkAdRequestWrapper == null) {
            return;
        }
        SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = sdkAdRequestWrapper.sdkAdRequestExtras;
        if (sdkAdRequestExtras == null) {
            return;
        }
        AdData boringData = sdkAdRequestExtras.boringData;
        if (boringData == null) {
            return;
        }
        onExpose(context, boringData);
    }

    public static void onExpose(Context context, AdData adData) {
        onExpose(context, adData, "", false);
    }

    public static void onExpose(Context context, AdData adData, String adTitle, boolean isDownload) {
        onExpose(context, adData, adTitle, isDownload, "");
    }

    /**
     * adData must be non-null, because its id is read without a check. A missing id is set to a
     * random UUID and stays on the object, so later trackers for the same AdData build their keys
     * from the same id.
     */
    public static void onExpose(Context context, AdData adData, String adTitle, boolean isDownload, String defaultPkg) {
        if (TextUtils.isEmpty(adData.getAdId())) {
            adData.setAdId(UUID.randomUUID().toString());
        }
        // Title precedence is adData's own title, then the passed adTitle, then (below) the
        // AdSdkInfo title, which is also written back into adData.
        adTitle = getAdTitleOrDefault(adData, adTitle);
        boolean isDebuggable = BoAdManager.getGlobalConfig().isDebuggable;
        // defaultPkg only fills an empty package; the AdSdkInfo package is used afterwards only if
        // the package is still empty.
        if (TextUtils.isEmpty(adData.getPkg())) {
            adData.setPkg(defaultPkg);
        }
        AdSdkInfo adSdkInfo = adData.getAdSdkInfo();
        if (adSdkInfo != null) {
            if (TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adSdkInfo.getTitle())) {
                adTitle = adSdkInfo.getTitle();
                adData.setAdTitle(adTitle);
            }
            if (TextUtils.isEmpty(adData.getPkg()) && !TextUtils.isEmpty(adSdkInfo.getPkg())) {
                adData.setPkg(adSdkInfo.getPkg());
            }
            // A true isDownload argument is pushed into adSdkInfo, while a false one is replaced
            // by adSdkInfo's own flag, so this step can set the flag but never clears it.
            if (isDownload) {
                adSdkInfo.setDownload(true);
            } else {
                isDownload = adSdkInfo.isDownload();
            }
        }
        if (adData.getImpressionTrackers() != null) {
            for (int i = 0; i < adData.getImpressionTrackers().size(); i++) {
                // Key from prefix, tracker index and ad id, e.g. index 1 with id "abc" gives
                // "expose1abc"; the same AdData produces the same keys on every call.
                String uniqueId = "expose" + i + adData.getAdId();
                // Passes adData's own AdSdkInfo, unlike the click and play paths, which pass the
                // result of clone() tagged with a static type.
                boolean isSuc = AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(adData.getImpressionTrackers().get(i), false, uniqueId, adSdkInfo);
                if (isSuc) {
                    isDebuggable = BoAdManager.getGlobalConfig().isDebuggable;
                    if (i == 0) {
                        isDebuggable = BoAdManager.getGlobalConfig().isDebuggable;
                        if (!TextUtils.isEmpty(adTitle)) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports every play-percentage tracker group not yet sent as a 100% checkpoint. Groups
     * already marked hasSendUrl are skipped, so a second call on the same AdData sends nothing
     * new. Unlike the other reporters, this method does not fill in a missing ad id.
     */
    public static void onPlayTrackersCompleteExpose(AdData adData) {
        if (adData == null) {
            return;
        }
        IncVideo incVideo = adData.getIncVideo();
        if (incVideo == null) {
            return;
        }
        PlayTracker playTrackers = incVideo.getPlayTrackers();
        if (playTrackers == null) {
            return;
        }
        List<PlayPercentage> playPercentage = playTrackers.getPlayPercentage();
        if (playPercentage == null) {
            return;
        }
        int size = playPercentage.size();
        if (size <= 0) {
            return;
        }
        AdSdkInfo adSdkInfo = adData.getAdSdkInfo();
        if (adSdkInfo != null) {
            // The static type is set on the clone() result, so adData's own AdSdkInfo keeps its
            // type; if clone() returns null, the trackers are sent with null.
            adSdkInfo = adSdkInfo.clone();
            if (adSdkInfo != null) {
                adSdkInfo.setStaticType("static_type_play");
            }
        }

        for (int i = 0; i < size; i++) {
            PlayPercentage percentage = playPercentage.get(i);
            if (percentage != null) {
                // hasSendUrl lives on the PlayPercentage object inside adData, so the once-only
                // rule holds for as long as that AdData is reused.
                if (!percentage.hasSendUrl) {
                    percentage.setCheckpoint(1.0); //上报100%
                    if (percentage.getTrackers() != null) {
                        int j = 0;
                        for (String url : percentage.getTrackers()) {
                            Logger.d("PopRewardVideo", "onVideoComplete:  videopercentage  " + adData.getAdId() + i + "videopercentage" + 1.0);
                            // Key is adId + tracker index j + "videopercentage" + group index i,
                            // e.g. id "abc", j=0, i=2 gives "abc0videopercentage2"; j restarts at
                            // 0 for each group.
                            AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(url, false, adData.getAdId() + j++ + "videopercentage" + i, adSdkInfo);
                        }
                    }
                    // Set after the whole group is sent, even when the group had no tracker list.
                    percentage.hasSendUrl = true;
                }
            }
        }
    }

    /**
     * Sends completion trackers through the NoSuffix sender, which takes no AdSdkInfo; adData must
     * be non-null.
     */
    public static void onVideoCompleteExpose(AdData adData) {
        if (TextUtils.isEmpty(adData.getAdId())) {
            adData.setAdId(UUID.randomUUID().toString());
        }
        if (adData.getCompleteTrackers() != null) {
            for (int i = 0; i < adData.getCompleteTrackers().size(); i++) {
                String uniqueId = "complete_expose" + i + adData.getAdId();
                boolean isSuc = AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(adData.getCompleteTrackers().get(i), uniqueId);
                if (isSuc) {
                    boolean isDebuggable = BoAdManager.getGlobalConfig().isDebuggable;
                }
            }
        }
    }

    /**
     * Sends task trackers keyed "task" + index + adId. A null adData or null list is a no-op, and
     * because the id check sits inside the loop, an empty list leaves adId untouched.
     */
    public static void task(AdData adData) {
        if (adData == null) {
            return;
        }
        if (adData.getTaskTrackers() == null) {
            return;
        }
        for (int i = 0; i < adData.getTaskTrackers().size(); i++) {
            if (TextUtils.isEmpty(adData.getAdId())) {
                adData.setAdId(UUID.randomUUID().toString());
            }
            String uniqueId = "task" + i + adData.getAdId();
            boolean isSuc = AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(adData.getTaskTrackers().get(i), uniqueId);
            if (isSuc) {
                boolean isDebuggable = BoAdManager.getGlobalConfig().isDebuggable;
            }
        }
    }

    /**
     * Same unwrapping as the exposure wrapper overload, then the default click path.
     */
    public static void onClick(Context context, SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper) {
        if (context == null || sdkAdRequestWrapper == null) {
            return;
        }
        SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = sdkAdRequestWrapper.sdkAdRequestExtras;
        if (sdkAdRequestExtras == null) {
            return;
        }
        AdData boringData = sdkAdRequestExtras.boringData;
        if (boringData == null) {
            return;
        }
        onClick(context, boringData);
    }

    public static void onClick(Context context, AdData adData) {
        onClick(context, adData, false);
    }

    /**
     * Defaults are no reward, no rotate time, the feeds-list statistics ref, an empty title and no
     * download flag.
     */
    public static void onClick(Context context, AdData adData, boolean autoClose) {
        onClick(context, adData, 0, 0, AbstractStatistic.Ref.feedsList.toString(), "", false, autoClose);
    }

    public static void onClick(Context context, AdData adData, int rewardAmount, int rotateTime, String statisticsRef) {
        BoringAdDataUtil.onClick(context, adData, rewardAmount, rotateTime, statisticsRef, "", false);
    }

    public static void onClick(Context context, AdData adData, String statisticsRef, boolean isDownload, String adTitle) {
        onClick(context, adData, 0, 0, statisticsRef, adTitle, isDownload);
    }

    /**
     * Sends the deeplink-open and click trackers without launching anything. A new AdSdkInfo is
     * attached first when missing. These click trackers get no macro replacement and no
     * static_type_click tag, unlike the full onClick.
     */
    public static void onDeepLinkClickExposure(Context context, AdData adData) {
        if (adData == null) {
            return;
        }
        if (adData.getAdSdkInfo() == null) {
            adData.setAdSdkInfo(new AdSdkInfo());
        }
        AdSdkInfo adSdkInfo = adData.getAdSdkInfo();
        String adTitle = adSdkInfo != null ? adSdkInfo.getTitle() : "";
        boolean isDownload = adSdkInfo != null && adSdkInfo.isDownload();
        if (!(adData.getAppInfo() == null || adData.getAppInfo().getDpul() == null)) {
            if (TextUtils.isEmpty(adData.getAdId())) {
                adData.setAdId(UUID.randomUUID().toString());
            }
            for (int i = 0; i < adData.getAppInfo().getDpul().size(); i++) {
                // Uses the same "deeplinkOpen" and "click" key forms as the full onClick, so both
                // paths produce the same key for the same tracker index and ad id.
                String uniqueId = "deeplinkOpen" + i + adData.getAdId();
                AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(adData.getAppInfo().getDpul().get(i), false, uniqueId, adSdkInfo);
            }
        }

        if (adData.getClickTrackers() != null) {
            if (TextUtils.isEmpty(adData.getAdId())) {
                adData.setAdId(UUID.randomUUID().toString());
            }
            for (int i = 0; i < adData.getClickTrackers().size(); i++) {
                String uniqueId = "click" + i + adData.getAdId();
                String url = adData.getClickTrackers().get(i);
                boolean isSuc = AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(url, false, uniqueId, adSdkInfo);
                if (isSuc) {
                    boolean isDebuggable = BoAdManager.getGlobalConfig().isDebuggable;
                    if (i == 0) {
                        if (!TextUtils.isEmpty(adTitle)) {
                        }
                    }
                }
            }
        }
    }

    public static void onClick(Context context, AdData adData, int rewardAmount, int rotateTime, String statisticsRef, String adTitle, boolean isDownload) {
        onClick(context, adData, rewardAmount, rotateTime, statisticsRef, adTitle, isDownload, false);
    }

    /**
     * clickParam must be non-null; its coin field becomes rewardAmount.
     */
    public static void onClick(Context context, AdData adData, ClickParam clickParam) {
        onClick(context, adData, clickParam.coin, clickParam.rotateTime, clickParam.ref, clickParam.title, clickParam.isDownload, clickParam.autoClose, clickParam.clickEvent);
    }


    public static void onClick(Context context, AdData adData, int rewardAmount, int rotateTime, String statisticsRef, String adTitle, boolean isDownload, boolean autoClose) {
        onClick(context, adData, rewardAmount, rotateTime, statisticsRef, adTitle, isDownload, autoClose, null);
    }

    /**
     * Full click path; the steps below run in order and are not mutually exclusive. A successful
     * deeplink blocks only the web page; the mini-program and download branches still run, and
     * click trackers are sent whenever the list exists.
     */
    public static void onClick(Context context, AdData adData, int rewardAmount, int rotateTime, String statisticsRef, String adTitle, boolean isDownload, boolean autoClose, ClickEventTracker.ClickEvent clickEvent) {
        boolean hasOpenDeepLink = false;
        if (!(adData.getAppInfo() == null || TextUtils.isEmpty(adData.getAppInfo().getDeeplink()))) {//打deeplink
            // Any exception from parsing the URI or from startActivity, such as no activity
            // handling it, is caught and leaves hasOpenDeepLink false, which lets the web page
            // open instead.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adData.getAppInfo().getDeeplink()));
                context.startActivity(intent);
                hasOpenDeepLink = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same title, package and download-flag merge as in onExpose, so a click alone also fills
        // these fields on adData.
        adTitle = getAdTitleOrDefault(adData, adTitle);
        AdSdkInfo adSdkInfo = adData.getAdSdkInfo();
        if (adSdkInfo != null) {
            if (TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adSdkInfo.getTitle())) {
                adTitle = adSdkInfo.getTitle();
                adData.setAdTitle(adTitle);
            }
            if (TextUtils.isEmpty(adData.getPkg()) && !TextUtils.isEmpty(adSdkInfo.getPkg())) {
                adData.setPkg(adSdkInfo.getPkg());
            }
            if (isDownload) {
                adSdkInfo.setDownload(true);
            } else {
                isDownload = adSdkInfo.isDownload();
            }
            // From here on, adSdkInfo is the clone() result tagged static_type_click, or null if
            // there was no AdSdkInfo or clone() returned null.
            adSdkInfo = adSdkInfo.clone();
            if (adSdkInfo != null) {
                adSdkInfo.setStaticType("static_type_click");
            }
        }
        // Deeplink-open trackers fire only after startActivity returned without throwing.
        if (hasOpenDeepLink && !(adData.getAppInfo() == null || adData.getAppInfo().getDpul() == null)) {
            if (TextUtils.isEmpty(adData.getAdId())) {
                adData.setAdId(UUID.randomUUID().toString());
            }
            for (int i = 0; i < adData.getAppInfo().getDpul().size(); i++) {
                String uniqueId = "deeplinkOpen" + i + adData.getAdId();
                AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(adData.getAppInfo().getDpul().get(i), false, uniqueId, adSdkInfo);
            }
        }
        // A web page opens only when no deeplink launched; the sdk and minip type checks here
        // ignore case.
        if (!hasOpenDeepLink && AdStyle.WEB.value().equals(adData.getAdStyle()) && !"sdk".equalsIgnoreCase(adData.getType()) && !"minip".equalsIgnoreCase(adData.getType())) {
            WebPageParams webPageParams = new WebPageParams();
            webPageParams.setUrl(adData.getClickUrl());
            webPageParams.setWebId(adData.getAdId());
            webPageParams.setAutoClose(autoClose);
            // The wrapper is handed over through a static field and is set before start(), so it
            // is in place when the activity launches; a later click replaces it.
            WebAdActivity.sAdDataWrapper = new AdDataWrapper.Builder().adData(adData).clickEvent(clickEvent).adTitle(adTitle).isDownload(isDownload).build();
            WebAdActivity.start(context, webPageParams);
        }
        // This minip test is case-sensitive: a type of "MINIP" is kept off the web page above and
        // also skips the mini-program jump here.
        if ("minip".equals(adData.getType()) && adData.getMiniProgram() != null) {
            AdRouter.jumpWeChatMini(context, 0, adData);
        }
        if (AdStyle.DOWNLOAD.value().equals(adData.getAdStyle())) {//下载安装
            boolean startSuccess = false;
            // The install flow needs a non-sdk type and an Activity context; otherwise nothing is
            // launched or downloaded. If the deepLinkPkg app starts, the dlpul trackers fire and
            // no download begins.
            if (!"sdk".equalsIgnoreCase(adData.getType()) && context instanceof Activity) {
                if (!(adData.getAppInfo() == null || TextUtils.isEmpty(adData.getAppInfo().getDeepLinkPkg()))) {
                    startSuccess = PackageUtil.startAppByPackageName(context, adData.getAppInfo().getDeepLinkPkg());
                    if (startSuccess) {
                        if (!(adData.getAppInfo().getDlpul() == null)) {
                            String uniqueId;
                            for (int i = 0; i < adData.getAppInfo().getDlpul().size(); i++) {
                                if (TextUtils.isEmpty(adData.getAdId())) {
                                    adData.setAdId(UUID.randomUUID().toString());
                                }
                                uniqueId = "deeplinkpackageOpen" + i + adData.getAdId();
                                AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(adData.getAppInfo().getDlpul().get(i), false, uniqueId, adSdkInfo);
                            }
                        }
                    }
                }
                // The download is requested non-silently, so a missing storage permission triggers
                // a permission request.
                if (!startSuccess) {
                    if (Network.isWifiConnected(context)) {
                        downloadAndInstallApp(context, adData, false);
                    } else {
                        downloadAndInstallApp(context, adData, false);
                    }
                }
            }
        }

        if (adData.getClickTrackers() != null) {
            for (int i = 0; i < adData.getClickTrackers().size(); i++) {
                if (adData != null) {
                    if (TextUtils.isEmpty(adData.getAdId())) {
                        adData.setAdId(UUID.randomUUID().toString());
                    }
                    String uniqueId = "click" + i + adData.getAdId();
                    String url = adData.getClickTrackers().get(i);
                    // Click macros in the tracker URL are filled from clickEvent when one is
                    // given; without it, the URL is sent as stored.
                    if (clickEvent != null) {
                        url = ClickEventTracker.ClickEvent.replaceMacro(url, clickEvent);
                    }
                    // Sent with the static_type_click clone, or with null when none exists.
                    boolean isSuc = AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(url, false, uniqueId, adSdkInfo);
                    if (isSuc) {
                        boolean isDebuggable = BoAdManager.getGlobalConfig().isDebuggable;
                        if (i == 0) {
                            if (!TextUtils.isEmpty(adTitle)) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the ad's download-start trackers (dsul), each once.
     */
    public static void sendDownloadStart(AdData data) {
        // data must be non-null. Keys are "downloadstart" + index + adId, and no AdSdkInfo is
        // passed.
        if (!(data.getAppInfo() == null || data.getAppInfo().getDsul() == null)) {
            for (int i = 0; i < data.getAppInfo().getDsul().size(); i++) {
                if (TextUtils.isEmpty(data.getAdId())) {
                    data.setAdId(UUID.randomUUID().toString());
                }
                String uniqueId = "downloadstart" + i + data.getAdId();
                AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(data.getAppInfo().getDsul().get(i), uniqueId);
            }
        }
    }

    /**
     * Returns adData's own title when it is non-empty, otherwise defaultTitle; a null adData also
     * yields defaultTitle.
     */
    public static String getAdTitleOrDefault(AdData adData, String defaultTitle) {
        if (adData == null || TextUtils.isEmpty(adData.getAdTitle())) {
            return defaultTitle;
        }
        return adData.getAdTitle();
    }

    /**
     * Only http and https click URLs pass URLUtil.isNetworkUrl, so empty URLs and other schemes
     * return without doing anything. silent only decides whether a missing storage permission
     * prompts the user; either way no download is queued in that case.
     */
    public static void downloadAndInstallApp(Context context, AdData data, boolean silent) {
        if (data == null || TextUtils.isEmpty(data.getClickUrl()) || !URLUtil.isNetworkUrl(data.getClickUrl())) {
            return;
        }
        final DownloadData downloadData = new DownloadData();
        // The file name comes from the MD5 of the click URL, so the same URL maps to the same
        // "ad_download_<md5>.apk" in the SD-card download path, which lets a repeat click find the
        // finished file below.
        String md5 = MD5.getMessageDigest(data.getClickUrl().getBytes());
        String fileName = "ad_download_" + md5 + ".apk";
        downloadData.setFileName(fileName);
        downloadData.setAppName(context.getString(com.advertisement.core.R.string.app_name));
        downloadData.setFilePath(ArchConfig.getSDCardDownloadPath());
        downloadData.setNotifyIcon(com.advertisement.core.R.drawable.push_small);
        downloadData.setTitle(fileName);
        downloadData.setUrl(data.getClickUrl());
        downloadData.setOriginUrl(data.getClickUrl());
        if (data != null) {
            data.isTask();
        }
        int state = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (state == PackageManager.PERMISSION_GRANTED) {
            // initNotification is called on this listener in both branches, but only the
            // fresh-download branch hands it to DownloadService, so only that branch reaches
            // taskEnd.
            final NotificationSampleListener listener = new NotificationSampleListener(context, downloadData) {

                @Override
                public void taskStart(@NonNull DownloadTask task) {
                    super.taskStart(task);
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                    super.taskEnd(task, cause, realCause, taskSpeed);
                    // Other end causes, such as an error or a cancel, run only the base handling:
                    // no install, finish trackers, retries or install listener.
                    if (cause == EndCause.COMPLETED) {
                        DownloadService.install(downloadData, BoAdManager.getApplication());

                        // The first install is started directly on the line above, and
                        // installWithRetry only schedules later attempts, so the first retry waits
                        // retryDelay seconds.
                        installWithRetry(data, downloadData);
                        if (!(data.getAppInfo() == null || data.getAppInfo().getDful() == null)) {
                            for (int i = 0; i < data.getAppInfo().getDful().size(); i++) {
                                if (TextUtils.isEmpty(data.getAdId())) {
                                    data.setAdId(UUID.randomUUID().toString());
                                }
                                String uniqueId = "downloadfinish" + i + data.getAdId();
                                AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(data.getAppInfo().getDful().get(i), uniqueId);
                            }
                        }
                        // Rebuilds the same path the download was written to, download path + "/"
                        // + file name, to read the package name from the APK itself.
                        String apkFilePath = downloadData.getFilePath() + "/" + downloadData.getFileName();
                        final String apkPackageName = PackageUtil.getApkPackageName(context, apkFilePath);

                        ApkInstallManager.getInstance().registerAppInstallStateChange(new ApkInstallManager.AppInstallStateListener() {
                            @Override
                            public void onInstallStateChange(String packageName, boolean appInstalled) {
                                // Matches by substring, so a reported "com.a.b.c" matches an APK
                                // package "com.a.b". An empty name on either side never matches,
                                // so nothing is reported for it.
                                if (appInstalled && !TextUtils.isEmpty(apkPackageName) && !TextUtils.isEmpty(packageName) && packageName.contains(apkPackageName)) {
                                    if (data.getAppInfo() != null && data.getAppInfo().getSful() != null) {
                                        for (int i = 0; i < data.getAppInfo().getSful().size(); i++) {
                                            if (TextUtils.isEmpty(data.getAdId())) {
                                                data.setAdId(UUID.randomUUID().toString());
                                            }
                                            String uniqueId = "installfinish" + i + data.getAdId();
                                            AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(data.getAppInfo().getSful().get(i), uniqueId);
                                        }
                                    }
                                    // After reporting, the installed app is launched and this
                                    // listener removes itself, so the install trackers fire once
                                    // per registration.
                                    StartAppService.startAppByPackageName(context, apkPackageName);
                                    ApkInstallManager.getInstance().unregisterAppInstallStateChange(this);
                                }
                            }

                            @Override
                            public String watchPackageName() {
                                return apkPackageName;
                            }
                        });
                    }

                }
            };
            // Start trackers fire before the existence check, so they are also sent when an
            // already downloaded file is reused.
            sendDownloadStart(data);
            listener.initNotification(com.advertisement.core.R.drawable.push_small);
            // Reuse path: when the URL is recorded as downloaded and the file check passes, the
            // finish trackers, install, retries and install listener run at once without
            // downloading again.
            if (NotificationSampleListener.downloadSuccess(downloadData.getUrl(), BoAdManager.getApplication()) && DownloadService.isDownloaded(downloadData, BoAdManager.getApplication())) {
                if (!(data.getAppInfo() == null || data.getAppInfo().getDful() == null)) {
                    for (int i = 0; i < data.getAppInfo().getDful().size(); i++) {
                        if (TextUtils.isEmpty(data.getAdId())) {
                            data.setAdId(UUID.randomUUID().toString());
                        }
                        String uniqueId = "downloadfinish" + i + data.getAdId();
                        AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(data.getAppInfo().getDful().get(i), uniqueId);
                    }
                }
                DownloadService.install(downloadData, BoAdManager.getApplication());
                scheduleRetryInstall(data, downloadData);
                final String apkFilePath = downloadData.getFilePath() + "/" + downloadData.getFileName();
                final String apkPackageName = PackageUtil.getApkPackageName(context, apkFilePath);
                ApkInstallManager.getInstance().unregisterAppInstallListener(apkPackageName);
                ApkInstallManager.getInstance().registerAppInstallStateChange(new ApkInstallManager.AppInstallStateListener() {
                    @Override
                    public void onInstallStateChange(String packageName, boolean appInstalled) {
                        if (appInstalled && !TextUtils.isEmpty(apkPackageName) && !TextUtils.isEmpty(packageName) && packageName.contains(apkPackageName)) {
                            if (data.getAppInfo() != null && data.getAppInfo().getSful() != null) {
                                for (int i = 0; i < data.getAppInfo().getSful().size(); i++) {
                                    if (TextUtils.isEmpty(data.getAdId())) {
                                        data.setAdId(UUID.randomUUID().toString());
                                    }
                                    String uniqueId = "installfinish" + i + data.getAdId();
                                    AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(data.getAppInfo().getSful().get(i), uniqueId);
                                }
                            }
                            StartAppService.startAppByPackageName(context, apkPackageName);
                            ApkInstallManager.getInstance().unregisterAppInstallStateChange(this);
                        }
                    }

                    @Override
                    public String watchPackageName() {
                        return apkPackageName;
                    }
                });
            } else {
                // Fresh download; install, finish trackers and the install listener then come from
                // the listener's taskEnd.
                DownloadService.downloadApk(downloadData, BoAdManager.getApplication(), listener);
            }
            // The toast is shown on both the reuse path and the download path.
            ToastManager.makeText(context, "开始下载应用", Toast.LENGTH_SHORT).show();
        } else {
            if (!silent) {
                // This only prompts; the method returns without queuing the download.
                StoragePermissionManager.executeRequestPermission(context);
            }
        }
    }

    /**
     * Delegates to scheduleRetryInstall and does not install immediately; callers make the first
     * install attempt themselves.
     */
    public static void installWithRetry(AdData adData, DownloadData downloadData) {
        scheduleRetryInstall(adData, downloadData);
    }

    public static void scheduleRetryInstall(final AdData adData, final DownloadData downloadData) {
        // Retries need an AppInfo with a positive retryDelay in seconds and a retry count above
        // currentRetryCount. Example with retry=2, retryDelay=5, count 0: the first call schedules
        // a run at 5s (count 1), that run reinstalls and schedules one at 10s (count 2), and the
        // 10s run reinstalls but schedules nothing more.
        if (adData.getAppInfo() != null && adData.getAppInfo().getRetryDelay() > 0 && adData.getAppInfo().getRetry() > adData.getAppInfo().currentRetryCount) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A retry reinstalls only while the file is still downloaded and the AppInfo
                    // package is not installed; once it is installed, the chain stops.
                    if (NotificationSampleListener.downloadSuccess(downloadData.getUrl(), BoAdManager.getApplication()) && DownloadService.isDownloaded(downloadData, BoAdManager.getApplication()) && !PackageUtil.isInstalled(BoAdManager.getApplication(), adData.getAppInfo().getPkgName())) {
                        DownloadService.install(downloadData, BoAdManager.getApplication());
                        installWithRetry(adData, downloadData);
                    }
                }
            }, adData.getAppInfo().getRetryDelay() * 1000);
            // The count rises when a retry is scheduled, not when it runs, and it is kept on
            // AppInfo across calls for the same ad.
            adData.getAppInfo().currentRetryCount++;
        }
    }

    /**
     * Bundle of onClick arguments with defaults of no reward, no rotate time, an empty title and
     * ref, and no download or auto-close; coin becomes rewardAmount.
     */
    public static class ClickParam {
        public ClickEventTracker.ClickEvent clickEvent = null;
        public int coin = 0;
        public int rotateTime = 0;
        public String title = "";
        public String ref = "";
        public boolean isDownload = false;
        public boolean autoClose = false;
    }

}
