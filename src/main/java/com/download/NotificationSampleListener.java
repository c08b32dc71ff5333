package com.download;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.download.bean.DownloadData;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

/**
 * Shows a download's progress in a notification and remembers which urls finished downloading.
 */
public class NotificationSampleListener extends DownloadListener4WithSpeed {

    public static final String CHANNEL_ID = "download";
    public static final String PREFS = "download_success";

    public final Context mContext;
    public final DownloadData mData;
    public final NotificationManager mManager;
    public NotificationCompat.Builder mBuilder;
    public long mTotalLength;

    public NotificationSampleListener(Context context, DownloadData data) {
        this.mContext = context.getApplicationContext();
        this.mData = data;
        this.mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean downloadSuccess(String url, Application application) {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(url, false);
    }

    public void initNotification(int iconRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(mData.getAppName())
                .setContentText(mData.getTitle())
                .setOnlyAlertOnce(true);
    }

    public int notificationId() {
        return mData.getUrl().hashCode();
    }

    public void show(int progress) {
        if (mBuilder != null) {
            mBuilder.setProgress(100, progress, false);
            mManager.notify(notificationId(), mBuilder.build());
        }
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        show(0);
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        mTotalLength = info.getTotalLength();
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        if (mTotalLength > 0) {
            show((int) (currentOffset * 100 / mTotalLength));
        }
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        mManager.cancel(notificationId());
        if (cause == EndCause.COMPLETED) {
            mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(mData.getUrl(), true).apply();
        }
    }
}
