/*
 * Tears down a WebView: it blanks and stops the page, clears cache, history and child views,
 * detaches the view from its parent, then destroys it, ignoring any exception from destroy.
 */
package com.ad.utils;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

public class WebViewUtil {
    public WebViewUtil() {
        throw new AssertionError("This class can not be instantiated!");
    }

    public static void destroy(WebView webView) {
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroyDrawingCache();
            // Detaching here means the parent no longer holds the view once it is destroyed.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Exception e) {

            }
        }
    }
}
