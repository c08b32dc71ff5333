/*
 * Web client for an ad detail page: each finished page load asks the wrapper to send its click
 * trackers, SSL errors cancel the load, and link navigation goes to WebViewUtil.handleUrl except
 * for non-network URLs when the page params forbid downloads.
 */
package com.ad.web;

import android.util.Log;
import android.webkit.URLUtil;

import com.ad.BoAdManager;
import com.ad.common.WebPageParams;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebDetailClient extends WebViewClient {

    /**
     * Either field may be null; onPageFinished and shouldOverrideUrlLoading check for null before
     * using them.
     */
    public AdDataWrapper adDataWrapper;
    public WebPageParams pageParams;

    public WebDetailClient(AdDataWrapper adDataWrapper, WebPageParams pageParams) {
        this.adDataWrapper = adDataWrapper;
        this.pageParams = pageParams;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest
            webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Only logs the URL; onPageFinished also calls it, so the line is logged at least once per
        // finished load.
        Log.d("WebAdActivity", "onPageCommitVisible url = " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on every finished page load; each tracker is still sent once, since its key is
        // kept once sent.
        onPageCommitVisible(view, url);
        super.onPageFinished(view, url);
        if (adDataWrapper != null) {
            adDataWrapper.sendClickTrackers();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler
            sslErrorHandler, SslError sslError) {
        // Cancelling the handler stops loading a page whose certificate failed, rather than
        // proceeding.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("WebAdActivity", "shouldOverrideUrlLoading url = " + url);
        // Network URLs here are http and https; when downloads are not allowed, any other scheme
        // returns false, so the WebView handles that URL itself and handleUrl is skipped.
        if (pageParams != null && !pageParams.isCanDownload()) {
            if (!URLUtil.isNetworkUrl(url)) {
                return false;
            }
        }
        // All remaining URLs, including every URL when pageParams is null, are decided by
        // handleUrl's return value.
        return WebViewUtil.handleUrl(view, url, BoAdManager.getApplication());
    }
}
