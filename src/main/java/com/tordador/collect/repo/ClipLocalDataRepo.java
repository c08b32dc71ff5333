/*
 * Backs the clip repository with the Room database and the system clipboard, meant for a worker
 * thread. Each method fetches the shared database singleton, and every exception is printed and
 * swallowed. Callers therefore get null, an empty or partial list, or a silent no-op instead of an
 * error. Listing all clips also captures the clipboard's current text into the database when it is
 * not stored yet.
 */
package com.tordador.collect.repo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.tordador.collect.bean.ClipDataBean;
import com.tordador.collect.database.ClipDao;
import com.tordador.collect.database.ClipDatabase;

import java.util.ArrayList;
import java.util.List;

@WorkerThread
public class ClipLocalDataRepo implements ClipDataRepo {
    public static final String TAG = "ClipData";
    public final Context context;

    public ClipLocalDataRepo(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void deleteClipData(@NonNull ClipDataBean... clipDataBeans) {
        try {
            // The delete happens first; the clipboard is cleared only if it succeeds, since a
            // throw skips to the catch.
            ClipDatabase.getInstance(context).clipDao().deleteClipData(clipDataBeans);

            @SuppressWarnings("SpellCheckingInspection") ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    // Replaces the clipboard with empty text whatever it held; queryAllClipData
                    // skips empty text, so the deleted clip is not stored again from the
                    // clipboard.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertClipData(@NonNull ClipDataBean... clipDataBeans) {
        try {
            ClipDatabase.getInstance(context).clipDao().insertClipData(clipDataBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public ClipDataBean isDataExisted(@NonNull String content) {
        try {
            // Null means either no row for this content or a failed query.
            return ClipDatabase.getInstance(context).clipDao().queryClipData(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public List<ClipDataBean> queryAllClipData() {
        // Built before the try so a failure still returns whatever rows were added.
        List<ClipDataBean> allBeans = new ArrayList<>();
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipDao clipDao = ClipDatabase.getInstance(context).clipDao();
            List<ClipDataBean> dataBeans = clipDao.queryAllClipData();
            allBeans.addAll(dataBeans);

            @SuppressWarnings("ConstantConditions") ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item is considered, and only as text.
                CharSequence charSequence = clipData.getItemAt(0).getText();
                if (charSequence != null && !TextUtils.isEmpty(charSequence)) {
                    String content = charSequence.toString();
                    Log.d(TAG, "current changed text is " + content);
                    boolean isExisted = false;
                    // A linear scan of the stored rows by exact text match.
                    for (ClipDataBean dataBean : dataBeans) {
                        if (dataBean.getContent().equals(content)) {
                            isExisted = true;
                            break;
                        }
                    }

                    // Current clipboard text not yet stored: save it and show it first
                    if (!isExisted) {
                        ClipDataBean clipDataBean = new ClipDataBean(content);
                        clipDao.insertClipData(clipDataBean);
                        // Index 0 keeps the newest clip first, in line with the time-descending
                        // query.
                        allBeans.add(0, clipDataBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allBeans;
    }
}
