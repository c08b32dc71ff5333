/*
 * Builds the query parameter string that Constant appends to the user agreement and privacy policy
 * URLs. It sets the AT_CLEAN and ST_SHELF types and adds the storage, device info, clipboard and
 * application list permissions.
 */
package com.ralrobex.cleanmodule;

import com.privacy.builder.PrivacyParamBuilder;
import com.privacy.param.AType;
import com.privacy.param.PerSensitive;
import com.privacy.param.SType;

public class PrivacyParamUtil {

    public static String generateParam() {

        return new PrivacyParamBuilder()
                .setAType(AType.AT_CLEAN)
                .setSType(SType.ST_SHELF)
                .addPermission(PerSensitive.STORAGE)
                .addPermission(PerSensitive.DEVICEINFO)
                .addPermission(PerSensitive.CLIPBOARD)
                .addPermission(PerSensitive.APPLICATION_LIST)
                .build();
    }
}
