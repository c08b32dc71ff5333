/*
 * Shows an ad page in a WebView, configured from the WebPageParams carried in the launching
 * Intent, and sends a page-view event on creation and a duration event on each pause. start()
 * resolves the activity class through ARouterUtil and puts the params under EXTRA_START_PARAMS,
 * and onCreate finishes immediately if they are missing. onResume stamps startTime and onPause
 * measures from it, so each resume-to-pause span is reported separately. When the params request
 * auto-close, the activity finishes itself after a random 5 to 10 seconds.
 */
package com.obrotix.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ad.common.WebPageParams;
import com.ad.web.AdDataWrapper;
import com.ad.web.WebDetailClient;
import com.advertisement.core.R;
import com.base.arouterconfig.ARouterUtil;
import com.base.clog.Logger;
import com.base.common.tools.system.ActivityUtil;
import com.base.statistic.stats_own.DurationStatistic;
import com.base.statistic.stats_own.PageStatistic;
import com.jaeger.library.StatusBarUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebAdActivity extends AppCompatActivity {

    public long startTime;
    public long duration;

    public static final String EXTRA_START_PARAMS = "EXTRA_START_PARAMS";
    public WebPageParams startParams;
    /**
     * Static and shared by every instance; onCreate passes whatever it holds at that moment,
     * possibly null, to WebDetailClient.
     */
    public static AdDataWrapper sAdDataWrapper;

    public static void start(Context context, WebPageParams params) {
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/advertisement/activity/WebAd", WebAdActivity.class));
        intent.putExtra(EXTRA_START_PARAMS, params);
        context.startActivity(intent);
    }


    /**
     * Uses ref as both channel id and ref, and the page URL as news id; with no params both start
     * as "", though getUrl may still return null.
     */
    public final void reportDuration() {
        String ref = "";
        String newsId = "";

        if (startParams != null) {
            ref = startParams.getRef();
            if (TextUtils.isEmpty(ref)) {
                ref = "";
            }
            newsId = startParams.getUrl();
        }

        new DurationStatistic.Builder("duration")
                .setChannelId(ref)
                .setDuration(duration)
                .setNewsId(newsId)
                .setRef(ref)
                .setPageType("web_ad")
                .build()
                .sendStatistic();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.ad_activity_web_ad);
        WebView webView = this.findViewById(R.id.web_view);
        startParams = getIntent().getParcelableExtra(EXTRA_START_PARAMS);
        // Missing params end the activity before any statistic, auto-close timer or click listener
        // is set up.
        if (startParams == null) {
            finish();
            return;
        }
        // The URL is loaded once here, before the settings and client are applied, and again below
        // after they are.
        webView.loadUrl(startParams.getUrl());

        String url = "";
        if (startParams != null) {
            startParams.getWebId();
            url = startParams.getUrl();
        }
        new PageStatistic.Builder().setPType("adweb").build().sendStatistic();

        if (startParams.isAutoClose()) {
            // 随机 5~10 秒后自动关闭
            int closeDelaySeconds = (int) (5 + Math.random() * 6);
            if (closeDelaySeconds >= 11) {
                closeDelaySeconds = 10;
            }
            Logger.d("ad close in " + closeDelaySeconds);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed finish first checks that the activity is still valid, since the
                    // user may already have closed it.
                    if (ActivityUtil.validActivity(WebAdActivity.this)) {
                        finish();
                    }
                }
            }, closeDelaySeconds * 1000);
        }


        if (!TextUtils.isEmpty(url)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Turns off web-contents debugging on API 19 and above, where the call exists.
                WebView.setWebContentsDebuggingEnabled(false);
            }

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);

            //清除缓存
            webView.clearCache(true);
            webView.clearHistory();
            webView.resumeTimers();
            webView.onResume();

            //启用本地存储
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);

            //自适应屏幕
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            /**
             * 设置支持file协议
             */
            webSettings.setAllowFileAccess(true);

            /**
             * 设置滚动条在内部显示
             */
            webView.setVerticalScrollbarOverlay(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reads the current mixed-content mode and sets the same value back unchanged.
                int mode = webSettings.getMixedContentMode();
                webSettings.setMixedContentMode(mode);
            }

            // The client receives both the static ad data and this page's params.
            webView.setWebViewClient(new WebDetailClient(sAdDataWrapper, startParams));

            webView.loadUrl(url);
        }


        View ivClose = this.findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long endTime = System.currentTimeMillis();
        // Covers only the time since the last onResume, and each pause sends its own event, so a
        // page resumed twice reports twice.
        duration = endTime - startTime;
        reportDuration();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }
}
