/*
 * Log back end for Logger: init takes its Config, and d, e, i and w write a line with or without a
 * tag.
 */
package com.base.clog;

/**
 * Where Logger's calls go.
 */
public interface LogDelegate {
    void init(Logger.Config config);

    void d(String msg);

    void e(String msg);

    void i(String msg);

    void w(String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
