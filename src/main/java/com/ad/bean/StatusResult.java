/*
 * Wraps a StatusBody as the data of a status answer.
 */
package com.ad.bean;

public class StatusResult {
    public StatusBody data;

    public StatusBody getData() {
        return data;
    }
}
