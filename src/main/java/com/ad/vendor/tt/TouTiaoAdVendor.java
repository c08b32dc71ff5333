/*
 * Describes the TOUTIAO ad SDK as a vendor. init builds a TTAdConfig from the subclass's getAppId
 * and the application name, starts TTAdSdk with a callback that only logs success or failure, then
 * calls initPositionIds and checkSdkVersion in that order. One TtDestructImpl is created per
 * instance and returned by getDestruct, while final overrides fix app key, position id and
 * position token to null.
 */
package com.ad.vendor.tt;

import android.app.Application;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ad.BoAdManager;
import com.ad.SdkAdVendor;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.destruct.Destruct;
import com.ad.destruct.tt.TtDestructImpl;
import com.ad.utils.StringUtils;
import com.base.clog.Logger;
import com.base.common.tools.log.LogUtil;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public abstract class TouTiaoAdVendor implements SdkAdVendor {
    /**
     * Created once per vendor instance, so every getDestruct call returns the same object.
     */
    public final Destruct mDestruct = new TtDestructImpl();

    @Override
    public String getAppId() {
        // Subclasses must override this. init calls it while building the config, so without an
        // override init throws IllegalStateException before TTAdSdk.init is reached.
        throw new IllegalStateException("this method must be implemented");
    }

    @Override
    public final String getAppKey() {
        return null;
    }

    @Override
    public final AdSdkVendor getVendorId() {
        return AdSdkVendor.TOUTIAO;
    }

    @Override
    public void init(Application app) {
        Logger.d(BoAdManager.TAG, "toutiao current app name = " + StringUtils.getAppName(app));
        // Debug mode follows the global config's isDebuggable flag; the other builder options are
        // the same for every subclass.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(getAppId())
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(StringUtils.getAppName(app))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(BoAdManager.getGlobalConfig().isDebuggable) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，多进程场景必须调用
                .build();
        //初始化sdk
        TTAdSdk.init(app, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtil.i("TTAdSdk", "init success");
            }

            @Override
            public void fail(int code, String msg) {
                LogUtil.i("TTAdSdk", "init fail code:" + code + "message:" + msg);
            }
        });
        // Runs as soon as TTAdSdk.init returns, without waiting for the success callback; the base
        // initPositionIds does nothing.
        initPositionIds();
        checkSdkVersion();
    }

    public void initPositionIds() {

    }

    @Override
    public void checkSdkVersion() {
        // Any Throwable from the SDK calls is swallowed, so the check cannot make init throw.
        try {
            String version = TTAdSdk.getAdManager().getSDKVersion();
            if (!"4.1.0.2".equals(version)) {
                Log.e(BoAdManager.TAG, "toutiao ad init failure version is not wanted, current version is " + version);
            } else {
                Log.i(BoAdManager.TAG, "toutiao ad init version check success");
            }
        } catch (Throwable e) {
        }
    }

    @Override
    @Nullable
    public Destruct getDestruct() {
        return mDestruct;
    }

    @Override
    public final String getPositionId(RequestType requestType) {
        return null;
    }

    @Override
    public final String getPositionToken(RequestType requestType) {
        return null;
    }
}
