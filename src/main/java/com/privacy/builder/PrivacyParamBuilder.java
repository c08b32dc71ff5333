/*
 * Collects an optional app kind, an optional distribution channel and a set of permissions, then
 * build turns them into a query string. Each part is added with a leading '&', and build replaces
 * the first '&' with '?'. With nothing set, the result is empty rather than a lone '?'.
 */
package com.privacy.builder;

import com.privacy.param.AType;
import com.privacy.param.PerSensitive;
import com.privacy.param.SType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds the query that tells the privacy pages which app kind, channel and permissions to
 * describe, e.g. "?atype=clean&stype=shelf&permissions=storage,clipboard".
 */
public class PrivacyParamBuilder {

    private AType aType;
    private SType sType;
    /**
     * LinkedHashSet keeps the order in which permissions were added and ignores repeats, so adding
     * STORAGE twice lists it once.
     */
    private final Set<PerSensitive> permissions = new LinkedHashSet<>();

    public PrivacyParamBuilder setAType(AType aType) {
        this.aType = aType;
        return this;
    }

    public PrivacyParamBuilder setSType(SType sType) {
        this.sType = sType;
        return this;
    }

    public PrivacyParamBuilder addPermission(PerSensitive permission) {
        permissions.add(permission);
        return this;
    }

    public String build() {
        StringBuilder query = new StringBuilder();
        if (aType != null) {
            query.append("&atype=").append(aType.value);
        }
        if (sType != null) {
            query.append("&stype=").append(sType.value);
        }
        if (!permissions.isEmpty()) {
            query.append("&permissions=");
            for (PerSensitive permission : permissions) {
                query.append(permission.value).append(',');
            }
            // Drops the trailing comma: STORAGE then CLIPBOARD gives "storage,clipboard".
            query.setLength(query.length() - 1);
        }
        // With only a permission set, "&permissions=storage" becomes "?permissions=storage".
        return query.length() == 0 ? "" : "?" + query.substring(1);
    }
}
