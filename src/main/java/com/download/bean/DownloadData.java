/*
 * A mutable description of one download: its source addresses, the target folder and file name,
 * and the app name, title and icon number for its notification. Every field is public and also has
 * a plain getter and setter, so callers may use either. Nothing is checked or defaulted, so an
 * unset string stays null and notifyIcon stays 0.
 */
package com.download.bean;

/**
 * A file to download: where from, where to, and what its notification shows.
 */
public class DownloadData {
    public String url;
    public String originUrl;
    public String filePath;
    public String fileName;
    public String appName;
    public String title;
    public int notifyIcon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNotifyIcon() {
        return notifyIcon;
    }

    public void setNotifyIcon(int notifyIcon) {
        this.notifyIcon = notifyIcon;
    }
}
