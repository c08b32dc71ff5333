/*
 * In-memory cookie jar with one lazily created instance. OkHttp calls saveFromResponse after a
 * response and loadForRequest before a request, both under the instance lock. Cookies are grouped
 * by the exact host of their URL.
 */
package com.base.common.arch.http.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar that API requests and image loads share, kept in memory for the process.
 */
public class ApiCookie implements CookieJar {

    private static ApiCookie instance;

    private final Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

    public static synchronized ApiCookie getInstance(Context context) {
        if (instance == null) {
            instance = new ApiCookie();
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Lookup is by exact host, so a cookie set by a.example.com is only offered to requests to
        // a.example.com, even when its domain covers more.
        List<Cookie> stored = cookiesByHost.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookiesByHost.put(url.host(), stored);
        }
        for (Cookie cookie : cookies) {
            // An incoming cookie replaces any stored one with the same name and path; removing
            // through the iterator avoids a ConcurrentModificationException during the scan.
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = cookiesByHost.get(url.host());
        if (stored != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : stored) {
                // Expired cookies stay in the list but are skipped; matches checks domain, path
                // and the secure flag against the request URL.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
