/*
 * Configures Glide for the app. Its memory cache and bitmap pool are sized at 1.2 times the
 * calculator's defaults, its disk cache gets 250 MB under the internal cache directory, and URL
 * loads run through an OkHttp client. That client has 10-second timeouts, the app's cookie jar and
 * a socket factory built on the platform's default trust manager. Separately, static helpers open
 * a DiskLruCache wrapper over a directory in the app cache dir, so ImageLoader.getImagePath can
 * find a stored file by URL without issuing a request.
 */
package com.base.common.arch.loader;

import android.content.Context;

import com.base.common.arch.http.core.ApiCookie;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@GlideModule
public class MyOkHttpGlideModule extends AppGlideModule {
    /**
     * Created on the first getCacheFile call and reused after that; it stays null, and creation is
     * retried on the next call, when the context is null or the directory cannot be made.
     */
    public static DiskCache diskCache = null;

    public static synchronized File getCacheFile(Context ctx, String url){
        if (diskCache == null){
            synchronized (MyOkHttpGlideModule.class){
                diskCache = getDiskCache(ctx);
            }
        }
        File ret = null;
        if (diskCache != null) {
            // Looks up the entry keyed by an ObjectKey that wraps the URL string; a missing entry
            // yields null.
            ret = diskCache.get(new ObjectKey(url));
        }
        return ret;
    }

    public static synchronized String getCachePath(Context ctx, String url){
        File imgFile = getCacheFile(ctx, url);
        if (imgFile != null && imgFile.exists()) {
            return imgFile.getAbsolutePath();
        } else {
            return "";
        }
    }

    public static synchronized DiskCache getDiskCache(Context mContext) {
        if(mContext == null){
            return null;
        }
        File cacheDirectory = mContext.getCacheDir();
        if (cacheDirectory != null) {
            File result = new File(cacheDirectory, "image_manager_disk_cache");
            // The directory must already exist or be creatable; otherwise null is returned and
            // every lookup finds no file.
            if ((result.exists() || result.mkdirs())) {
                // 1024 * 1024 * 250 = 262,144,000, which fits in an int before it is widened to
                // long.
                long diskCacheSizeBytes = 1024 * 1024 * 250;// 250MB
                return DiskLruCacheWrapper.create(result, diskCacheSizeBytes);
            }
        }
        return null;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // For example, a computed default of 50 MB gives a 60 MB cache; the int cast drops any
        // fraction.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * defaultMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * defaultBitmapPoolSize)));
        int diskCacheSizeBytes = 1024 * 1024 * 250; // 250 MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));
    }

    // Uses the platform's default trust store to verify server certificates.
    public X509TrustManager getX509Manager(){
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No default X509TrustManager available", e);
        }
        throw new IllegalStateException("No default X509TrustManager available");
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(10*1000, TimeUnit.MILLISECONDS)
                                .readTimeout(10*1000, TimeUnit.MILLISECONDS)
                                .writeTimeout(10*1000, TimeUnit.MILLISECONDS)
                                .cookieJar(ApiCookie.getInstance(context))
                                .sslSocketFactory(new SSLSocketFactoryCompat(getX509Manager()), getX509Manager())
                                .build();
        // replace removes the default loaders for GlideUrl to InputStream, so every URL fetch goes
        // through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
