package com.ss.android.socialbase.downloader.network;

/**
 * Exponential moving average of the throughput samples k feeds it: each sample moves the average by
 * the given share of the difference. -1 until the first sample.
 */
public class d {
    public final double a;
    public double b = -1;

    public d(double decay) {
        this.a = decay;
    }

    public void a(double sample) {
        b = b < 0 ? sample : b + a * (sample - b);
    }

    public double a() {
        return b;
    }
}
