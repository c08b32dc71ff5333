/*
 * Opens a page in an in-app WebView. The URL and title come from a Params extra. onCreate finds
 * the WebView, reads the extras, configures JavaScript, mixed content and safe browsing, and then
 * loads the URL. Before loading, app identification parameters are appended to the URL, and only
 * http or https addresses are loaded.
 */
package com.ralrobex.cleanmodule.view.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.view.base.BaseAppCompatActivity;

public class WebActivity extends BaseAppCompatActivity {

    /**
     * Set by loadPageParams; stays null when no Params extra is present, which makes onCreate skip
     * loading.
     */
    public String url;
    public WebView webView;

    /**
     * A URL without "?" gets "?appVersion=…&chanId=…&packName=…&appType=…" appended with the
     * Constant values; a URL that already has a query gets the same string joined with "&"
     * instead.
     */
    public final String buildUrl(String url) {
        StringBuffer buffer = new StringBuffer("");
        buffer.append("appVersion=" + Constant.version);
        buffer.append("&chanId=" + Constant.channel);
        buffer.append("&packName=" + Constant.pkg);
        buffer.append("&appType=" + Constant.appType);
        return url.contains("?") ? url + "&" + buffer : url + "?" + buffer;
    }

    public final void initTopBar(String title) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
        findViewById(R.id.ll_top_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
            }
        });

    }

    @Override
    public int layoutResource() {
        return R.layout.activity_chrome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.webview_chrome);

        // Must run before the check below, because it is what sets url.
        loadPageParams();
        configureWebView(webView);

        // An empty or non-web URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
            webView.loadUrl(buildUrl(url));
        }
    }

    /**
     * Compares the scheme case-insensitively, so "HTTPS" passes; a string with no scheme gives
     * null and returns false.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public int statusBarBackgroundResource() {
        return R.drawable.background_transparent;
    }

    public final void loadPageParams() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Params params = intent.getExtras().getParcelable("EXTRA_PAGE_PARAMS");
            if (params != null) {
                url = params.getUrl();
                initTopBar(params.getTitle());
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content, such as images,
            // instead of blocking all of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // WebView 是否支持加载在 https 网页中加载的 http 图片、视频和 <audio>、<video> 标签。
            // 只在 Android 5.0（API level 21）以上有效。
            settings.setMixedContentMode(webView.getSettings().getMixedContentMode());
        }
        // Browser Settings
        settings.setJavaScriptEnabled(true); // Enable JavaScript execution in your WebView (disabled by default)
        // Android 8.0 以上开启 safebrowsing 网络安全检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true); // 启用safebrowsing
        }
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public boolean isLightMode() {
        return true;
    }
}
