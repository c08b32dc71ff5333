/*
 * Holds the type string that JumpManager.jump matches, ignoring case, to choose a page.
 */
package com.ralrobex.cleanmodule.model;

public class Target {
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
