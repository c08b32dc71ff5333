/*
 * Builder sets the task, the root path and the map from category to suffixes, and scanCountFile
 * then runs the whole walk on the calling thread. finishScan may stop it from another thread
 * through the volatile flag. Top-level entries drive the progress: before its subtree is counted,
 * entry i of n reports i*100/n. Sizes build up in one map that scanCountFile first resets to zero.
 */
package com.ralrobex.cleanmodule.presenter.utils;

import com.ralrobex.cleanmodule.model.Scan;
import com.ralrobex.cleanmodule.presenter.manager.WasteCleanTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Walks a folder and sums the sizes of its files per category, a file falling in the category whose
 * suffix set holds its extension. Each folder entered is reported through the task with progress
 * below 100; when the walk ends the categories are reported with progress 100, also when all are 0,
 * unless the scan was finished early.
 */
public class ScanFileUtils {

    public WasteCleanTask task;
    public String filePath;
    public Map<String, Set<String>> categorySuffix;
    /**
     * Checked before each top-level entry and each file, so a stop takes effect within one file.
     * Nothing resets it, so a stopped scanner cannot run again.
     */
    public volatile boolean finished;

    /**
     * Maps each category to its byte total; LinkedHashMap keeps the key order of categorySuffix,
     * which becomes the order of the final report.
     */
    private final Map<String, Long> sizes = new LinkedHashMap<>();

    public void scanCountFile() {
        // categorySuffix must be set before scanning, because a null map throws here.
        for (String category : categorySuffix.keySet()) {
            sizes.put(category, 0L);
        }
        // A null path, a missing folder or an unreadable one gives null and ends the scan with no
        // report at all. An empty folder still reports 100 with all sizes at 0.
        File[] entries = filePath == null ? null : new File(filePath).listFiles();
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length && !finished; i++) {
            // With 4 entries, the reports before each entry are 0, 25, 50 and 75, and the final
            // report gives 100.
            publish(entries[i].getAbsolutePath(), i * 100 / entries.length);
            count(entries[i]);
        }
        List<Scan.CategoryProgress> categories = new ArrayList<>();
        for (Map.Entry<String, Long> entry : sizes.entrySet()) {
            categories.add(category(entry.getKey(), entry.getValue()));
        }
        // Checked after the sums are built, so a scan stopped in the last subtree sends no final
        // report even though partial sizes were gathered.
        if (finished) {
            return;
        }
        Scan scan = new Scan();
        scan.path = filePath;
        scan.progress = 100;
        scan.categories = categories;
        task.publishScanProgress(scan);
    }

    private void count(File file) {
        if (finished) {
            return;
        }
        // A directory adds nothing itself; only the files inside it are measured.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    count(child);
                }
            }
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A file without a dot is never counted. "A.TAR" matches "tar" because the suffix is
        // lower-cased, so the suffix sets need lower-case entries.
        if (dot < 0) {
            return;
        }
        String suffix = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (Map.Entry<String, Set<String>> entry : categorySuffix.entrySet()) {
            if (entry.getValue().contains(suffix)) {
                // The first category whose set holds the suffix takes the file, so a suffix found
                // in two sets counts once, under the earlier category. The get call never returns
                // null here because every key was set to 0 beforehand.
                sizes.put(entry.getKey(), sizes.get(entry.getKey()) + file.length());
                return;
            }
        }
    }

    private void publish(String path, int progress) {
        Scan scan = new Scan();
        scan.path = path;
        scan.progress = progress;
        task.publishScanProgress(scan);
    }

    public void finishScan() {
        finished = true;
    }

    /**
     * Made-up junk for when no real scan result is at hand: the four categories that
     * WasteCleanCategory names, 10 to 200 MB each.
     */
    public static List<Scan.CategoryProgress> generateJunkCategories() {
        Random random = new Random();
        List<Scan.CategoryProgress> categories = new ArrayList<>();
        for (String name : new String[]{"file", "cache", "ad", "memory"}) {
            // nextInt(190) gives 0 to 189, so each size is 10 to 199 MB in bytes; for example, 50
            // gives 60 * 1024 * 1024 = 62914560.
            categories.add(category(name, (10 + random.nextInt(190)) * 1024L * 1024L));
        }
        return categories;
    }

    private static Scan.CategoryProgress category(String name, long size) {
        Scan.CategoryProgress category = new Scan.CategoryProgress();
        category.category = name;
        category.size = size;
        return category;
    }

    public static class Builder {
        /**
         * The builder fills one instance, and create returns that same object on every call.
         */
        private final ScanFileUtils scanner = new ScanFileUtils();

        public Builder(WasteCleanTask task) {
            scanner.task = task;
        }

        public Builder setFilePath(String filePath) {
            scanner.filePath = filePath;
            return this;
        }

        public Builder setCategorySuffix(Map<String, Set<String>> categorySuffix) {
            scanner.categorySuffix = categorySuffix;
            return this;
        }

        public ScanFileUtils create() {
            return scanner;
        }
    }
}
