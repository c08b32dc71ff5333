package com.ad.network;

/**
 * The ad server's addresses. The base url is the setting "ad.server.url" (a system property),
 * by default the stand-in ad server on this machine.
 */
public class Urls {

    public static final String BASE_URL = System.getProperty("ad.server.url", "http://localhost:8390/");

    public static UrlPair BORING_AD_REQUEST_URL = new UrlPair(BASE_URL, "api/ad/request");
    public static UrlPair BORING_AD_REQUEST_URL_TEST = new UrlPair(BASE_URL, "api/ad/request/test");
    public static UrlPair SPLASH_URL = new UrlPair(BASE_URL, "api/ad/splash");
    public static UrlPair REQUEST_AD_MD5_LIST = new UrlPair(BASE_URL, "api/ad/md5list");

    public static class UrlPair {
        public final String baseUrl;
        public final String suffix;

        public UrlPair(String baseUrl, String suffix) {
            this.baseUrl = baseUrl;
            this.suffix = suffix;
        }
    }
}
