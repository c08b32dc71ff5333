/*
 * Holds a shared string key and a zero start value; construction always throws.
 */
package com.ralrobex.task;

public class TaskIds {

    public static final String EXTRAS_WORK_ID = "TaskIds.EXTRAS_WORK_ID";

    public static final int START = 0;

    public TaskIds() {
        throw new AssertionError("This class can not be instantiated!");
    }
}
