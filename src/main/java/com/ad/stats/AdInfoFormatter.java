package com.ad.stats;

import com.ad.model.bean.ad.boring.AdData;

/**
 * The tag that statistics give an ad: its source, id, position and title.
 */
public class AdInfoFormatter {
    public static String format(AdData data) {
        if (data == null) {
            return "";
        }
        return "source=" + data.getSource() + ";adId=" + data.getAdId() + ";posId=" + data.getAdPositionId()
                + ";title=" + data.getAdTitle();
    }
}
