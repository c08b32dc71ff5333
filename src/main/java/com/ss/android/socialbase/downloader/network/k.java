/*
 * Turns download samples into a speed in kilobits per second, feeds each one into b, and maps the
 * value b.a() returns onto the l bands POOR, MODERATE, GOOD and EXCELLENT. A new band is not
 * adopted at once. It first becomes a candidate in e and must recur on consecutive samples while
 * counter g reaches 5. c() must also confirm that the value has cleared the current band by a
 * margin. Only then is d updated and every b listener in f told of the change.
 */
package com.ss.android.socialbase.downloader.network;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class k {
    public static final String a_4 = "k";
    public final d b = new d(0.05);

    public volatile boolean c = false;
    public int g;
    public AtomicReference<l> e;
    public final AtomicReference<l> d = new AtomicReference<>(l.UNKNOWN);
    public final ArrayList<b> f = new ArrayList<>();

    /**
     * Holder class: the JVM initializes it on the first a() call, so the single k is created
     * lazily and only once.
     */
    private static class a {
        public static final k a = new k();
    }

    public static k a() {
        return a.a;
    }

    private k() {
    }

    /**
     * bytes times 8 over milliseconds gives kilobits per second; for example, 100000 bytes in 1000
     * ms is 800, which falls in the GOOD band. A zero elapsedMs or a result under 3 drops the
     * sample.
     */
    public synchronized void a(long bytes, long elapsedMs) {
        double speedKbps = (((double) bytes) * 1.0d) / elapsedMs * 8.0;
        if (elapsedMs == 0 || speedKbps < 3.0) {
            return;
        }
        try {
            this.b.a(speedKbps);
            final l newQuality = b();
            if (!this.c) {
                if (this.d.get() != newQuality) {
                    this.c = true;
                    this.e = new AtomicReference<>(newQuality);
                    return;
                }
                return;
            }

            // the new quality has to be seen on several samples in a row before it is taken over
            this.g++;
            // g is not reset when a candidate is set, so it counts up from 1 after an earlier
            // reset, or from 0 the first time. Any sample in a different band drops the candidate.
            if (newQuality != this.e.get()) {
                this.c = false;
                this.g = 1;
            }
            // If g reaches 5 but c() is false, c stays true and g keeps growing, so the margin is
            // rechecked on every further sample.
            if (this.g >= 5.0d && c()) {
                this.c = false;
                this.g = 1;
                this.d.set(this.e.get());
                d();
            }
        } catch (Throwable ignored) {
        }
    }

    // true when the average speed has left the band of the current quality by a margin
    private boolean c() {
        if (this.b == null) {
            return false;
        }
        try {
            double upperBound;
            l quality = this.d.get();
            double lowerBound = 0d;
            // Example for MODERATE (150 to 550): 700 exceeds 550 * 1.25 = 687.5 and returns true,
            // 600 returns false, and 110 is below 150 * 0.8 = 120 and returns true. UNKNOWN takes
            // the default branch and returns true.
            switch (quality) {
                default:
                    return true;
                case POOR:
                    lowerBound = 0.0d;
                    upperBound = 150.0d;
                    break;
                case MODERATE:
                    lowerBound = 150.0d;
                    upperBound = 550.0d;
                    break;
                case GOOD:
                    lowerBound = 550.0d;
                    upperBound = 2000.0d;
                    break;
                case EXCELLENT:
                    lowerBound = 2000.0d;
                    upperBound = Float.MAX_VALUE;
                    break;
            }
            double speed = this.b.a();
            if (speed > upperBound) {
                return speed > (upperBound) * 1.25d;
            } else {
                return speed < lowerBound * 0.8d;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized l b() {
        if (this.b == null) {
            return l.UNKNOWN;
        }
        try {
            return a(this.b.a());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return l.UNKNOWN;
    }

    /**
     * Bands are half-open: 150 and 549.9 are MODERATE, 550 is GOOD, and a negative value gives
     * UNKNOWN.
     */
    private l a(double speed) {
        if (speed < 0) {
            return l.UNKNOWN;
        } else if (speed < 150.0) {
            return l.POOR;
        } else if (speed < 550.0) {
            return l.MODERATE;
        } else if (speed < 2000.0) {
            return l.GOOD;
        } else {
            return l.EXCELLENT;
        }
    }

    /**
     * Each listener in f receives the committed value of d. An exception from one listener ends
     * the loop, so the listeners after it are skipped.
     */
    private void d() {
        try {
            final int listenerCount = this.f.size();
            for (int i = 0; i < listenerCount; i++) {
                this.f.get(i).a(d.get());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface b {
        void a(l newQuality);
    }
}
