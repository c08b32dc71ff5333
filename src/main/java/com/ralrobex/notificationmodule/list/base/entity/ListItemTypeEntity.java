package com.ralrobex.notificationmodule.list.base.entity;

/**
 * The notification module's list rows are the same kind of row as the clean module's.
 */
public interface ListItemTypeEntity extends com.ralrobex.cleanmodule.list.base.entity.ListItemTypeEntity {
}
