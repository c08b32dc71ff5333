package com.ad.web;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

/**
 * Opens the urls a landing page leaves the web for (deeplinks, app stores).
 */
public class WebViewUtil {

    /**
     * An http(s) url stays in the page (false); any other scheme is handed to the app that takes
     * it, and true when one did.
     */
    public static boolean handleUrl(WebView view, String url, Application application) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
