/*
 * Copies images already in ImageLoader's file cache into a target directory on an AsyncTask
 * background thread. Each copy is named by the MD5 digest of its URL, with the URL's last-dot
 * suffix added when useExtension is set. The static helpers build the same name to check whether a
 * copy exists and passes ImageLoader.validImage. onPostExecute hands the result, the URLs and the
 * last destination path to the listener.
 */
package com.base.common.arch;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.base.common.arch.loader.ImageLoader;
import com.base.common.arch.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能描述：图片下载
 */
public class ImageDownload extends AsyncTask<Void, Integer, Boolean> {

    /**
     * The paths below hang off the external storage root; for a root of "/storage/emulated/0",
     * sImageDir is "/storage/emulated/0/apache/cache".
     */
    public static final String sCacheRootDir = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    public static final String sCacheDir = sCacheRootDir + File.separator
            + "apache";
    public static final String sImageDir = sCacheDir + File.separator
            + "cache";
    public static final String sImageGalleryDir = sCacheDir + File.separator
            + "gallery";
    public Context context;
    public String[] urls;
    public String directory;
    /**
     * Overwritten for each URL, so after a run with several URLs it holds the last destination
     * path. It is set before the copy starts, so on failure it names the file that was being
     * written.
     */
    public String resultPath;
    public boolean useExtension;//是否使用扩展名
    public ImageDownloadListener listener;

    public ImageDownload(Context context, String[] urls,
                         ImageDownloadListener listener) {
        // Defaults to sImageDir with no extension added.
        this(context, urls, sImageDir, listener);
    }

    /**
     * @param directory 缓存路径
     */
    public ImageDownload(Context context, String[] urls, String directory,
                         ImageDownloadListener listener) {
        this(context, urls, directory, false, listener);
    }

    /**
     * @param useExtension 是否使用扩展名
     */
    public ImageDownload(Context context, String[] urls, String directory, boolean useExtension,
                         ImageDownloadListener listener) {
        super();
        this.context = context;
        this.urls = urls;
        this.directory = directory;
        this.useExtension = useExtension;
        this.listener = listener;
    }

    /**
     * 判断图片缓存是否存在
     */
    public static boolean imageCacheExist(Context context, String url) {
        String dir = context.getCacheDir().getPath();
        return imageCacheExist(dir, url);
    }

    /**
     * 判断图片缓存是否存在
     */
    public static boolean imageCacheExist(String directory, String url) {
        if (TextUtils.isEmpty(url))
            return false;

        // The name here never has an extension, so it matches only copies made with useExtension
        // false.
        String fileName = MD5.getMessageDigest(url.getBytes());
        File file = new File(directory, fileName);
        return file.exists() && ImageLoader.validImage(file.getAbsolutePath());
    }

    /**
     * 获取图片缓存路径
     */
    public static String getImagePathByCache(Context context, String url) {
        String dir = context.getCacheDir().getPath();
        return getImagePathByCache(dir, url);
    }

    /**
     * 获取图片缓存路径
     */
    public static String getImagePathByCache(String directory, String url) {
        return getImagePathByCache(directory, url, false);
    }

    /**
     * 获取图片缓存路径
     *
     * @param useExtension 是否使用扩展名
     */
    public static String getImagePathByCache(String directory, String url, boolean useExtension) {
        // An empty or null URL yields "" rather than a path.
        if (TextUtils.isEmpty(url))
            return "";

        String fileName = MD5.getMessageDigest(url.getBytes());

        if (useExtension) {
            String strExtension = null;
            int index = url.lastIndexOf(".");
            if (index >= 0 && index < url.length()) {
                strExtension = url.substring(index, url.length());
                if (!TextUtils.isEmpty(strExtension)) {
                    fileName += strExtension;
                }
            }
        }

        File file = new File(directory, fileName);
        // A missing file or one that fails validation yields "", so callers test for emptiness
        // rather than null.
        if (file.exists() && ImageLoader.validImage(file.getAbsolutePath())) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {

        // A null or empty URL array counts as failure.
        if (urls == null || urls.length == 0) {
            return false;
        }

        // Every URL is checked before any copying, so a single invalid URL means no file is
        // written.
        for (String url : urls) {
            if (!URLUtil.isValidUrl(url)) {
                return false;
            }
        }

        for (String url : urls) {

            // The source must come back from ImageLoader's cache as a regular file; a null or
            // non-file result ends the whole task with false.
            File file = ImageLoader.getInstance().getImageFileFromCache(
                    context, url);

            if (file == null || !file.isFile()) {
                return false;
            }

            String fileName = MD5.getMessageDigest(url.getBytes());

            File directoryFile = new File(directory);
            // The directory is created on demand and the result is not checked; if creation fails,
            // opening the output stream throws, and the task returns false.
            if (!directoryFile.exists()) {
                directoryFile.mkdirs();
            }

            if (useExtension) {
                String strExtension = null;
                int index = url.lastIndexOf(".");
                if (index >= 0 && index < url.length()) {
                    strExtension = url.substring(index, url.length());
                    if (!TextUtils.isEmpty(strExtension)) {
                        fileName += strExtension;
                    }
                }
            }

            File destFile = new File(directory, fileName);

            resultPath = destFile.getAbsolutePath();

            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileOutputStream = new FileOutputStream(destFile);
                int len = 0;
                // Copies in 1024-byte chunks and writes only the len bytes actually read, so the
                // last partial chunk is not padded.
                byte[] buf = new byte[1024];
                while ((len = fileInputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (null != fileInputStream) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onDownloadComplete(result, urls, resultPath);
        }
    }

    public interface ImageDownloadListener {
        public void onDownloadComplete(boolean isSuccess, String[] urls,
                                       String filePath);
    }
}
