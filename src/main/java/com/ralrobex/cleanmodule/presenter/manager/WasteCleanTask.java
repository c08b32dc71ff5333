/*
 * AsyncTask that runs a ScanFileUtils scan on its background thread over filePath, using a table
 * that maps category names to file extensions. The scanner gets this task so it can post
 * intermediate Scan objects through publishScanProgress. The task's own result is always null,
 * since doInBackground returns null. finishScan forwards to the scanner and does nothing before
 * doInBackground has created one.
 */
package com.ralrobex.cleanmodule.presenter.manager;

import android.os.AsyncTask;

import com.ralrobex.cleanmodule.model.Scan;
import com.ralrobex.cleanmodule.presenter.utils.ScanFileUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WasteCleanTask extends AsyncTask<Void, Scan, Scan> {

    /**
     * Category name to lowercase extensions without the dot, e.g. "zip" maps to {"zip", "rar",
     * "7z"}. Filled once at class load and handed to every scanner this class creates.
     */
    public static final Map<String, Set<String>> CATEGORY_SUFFIX = new HashMap<>();
    static {
        Set<String> set = new HashSet<>();
        set.add("mp4");
        set.add("avi");
        set.add("wmv");
        set.add("flv");
        CATEGORY_SUFFIX.put("video", set);

        set = new HashSet<>();
        set.add("txt");
        set.add("pdf");
        set.add("doc");
        set.add("docx");
        set.add("xls");
        set.add("xlsx");
        CATEGORY_SUFFIX.put("document", set);

        set = new HashSet<>();
        set.add("jpg");
        set.add("jpeg");
        set.add("png");
        set.add("bmp");
        set.add("gif");
        CATEGORY_SUFFIX.put("picture", set);

        set = new HashSet<>();
        set.add("mp3");
        set.add("ogg");
        CATEGORY_SUFFIX.put("music", set);

        set = new HashSet<>();
        set.add("apk");
        CATEGORY_SUFFIX.put("apk", set);

        set = new HashSet<>();
        set.add("zip");
        set.add("rar");
        set.add("7z");
        CATEGORY_SUFFIX.put("zip", set);
    }

    /**
     * Starting path given to the scanner in doInBackground.
     */
    public String filePath;

    /**
     * Null until doInBackground builds it on the background thread.
     */
    public ScanFileUtils scanner;

    public WasteCleanTask(String filePath) {
        this.filePath = filePath;
    }

    public void finishScan() {
        if (scanner != null){
            scanner.finishScan();
        }
    }

    /**
     * publishProgress is protected in AsyncTask, so this public wrapper is how the separate
     * scanner class posts progress.
     */
    public void publishScanProgress(Scan scan) {
        publishProgress(scan);
    }

    @Override
    public Scan doInBackground(Void... params) {
        scanner = new ScanFileUtils.Builder(this)
                .setFilePath(filePath)
                .setCategorySuffix(CATEGORY_SUFFIX)
                .create();
        System.out.println("ScanFile scanCountFile");
        scanner.scanCountFile();
        return null;
    }
}
