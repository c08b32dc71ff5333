/*
 * Holds one status string, carried as StatusResult's data.
 */
package com.ad.bean;

public class StatusBody {
    public String value;

    public StatusBody() {
    }

    public String getValue() {
        return value;
    }
}
