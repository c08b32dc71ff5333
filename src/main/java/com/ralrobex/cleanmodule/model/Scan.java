package com.ralrobex.cleanmodule.model;

import java.util.List;

/**
 * One report of a junk scan: below 100 the path being scanned, at 100 the categories found.
 */
public class Scan {

    public String path;
    public int progress;
    public List<CategoryProgress> categories;

    /**
     * The total size in bytes of the files of one category.
     */
    public static class CategoryProgress {
        public String category;
        public long size;
    }
}
