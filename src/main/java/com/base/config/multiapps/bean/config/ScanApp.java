/*
 * Holds two scan settings, an interval and a count, with defaults set in the constructor and plain
 * getters and setters.
 */
package com.base.config.multiapps.bean.config;

public class ScanApp {

    public int interval;
    public int count;

    public ScanApp() {
        // Defaults: 30 * 1000 gives an interval of 30000, and count starts at 20.
        this.interval = 30 * 1000;
        this.count = 20;
    }

    public int getCount() {
        return count;
    }

    public int getInterval() {
        return interval;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
