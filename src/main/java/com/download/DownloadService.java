package com.download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.download.bean.DownloadData;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

/**
 * Downloads apps (through okdownload) and opens their installer.
 */
public class DownloadService {

    public static File file(DownloadData data) {
        return new File(data.getFilePath(), data.getFileName());
    }

    public static void downloadApk(DownloadData data, Context context, NotificationSampleListener listener) {
        new DownloadTask.Builder(data.getUrl(), data.getFilePath(), data.getFileName())
                .setPassIfAlreadyCompleted(false)
                .build()
                .enqueue(listener);
    }

    public static boolean isDownloaded(DownloadData data, Application application) {
        return file(data).isFile();
    }

    /**
     * Opens the installer for the downloaded file, shared through the app's file provider.
     */
    public static void install(DownloadData data, Context context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".download.provider", file(data));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
