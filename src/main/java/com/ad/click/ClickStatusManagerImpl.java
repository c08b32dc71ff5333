/*
 * Remembers up to five distinct recent ad titles that were clicked and, separately, up to five
 * that were in view. Each list is kept as a pair of queues: MD5 digests of the titles for
 * duplicate checks, and the AdSdkInfo objects themselves. The two queues of a pair are always
 * added to and polled together, so they stay index-aligned.
 */
package com.ad.click;

import android.text.TextUtils;

import com.ad.model.bean.ad.AdSdkInfo;
import com.base.common.tools.cipher.MD5;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ClickStatusManagerImpl {

    public final ConcurrentLinkedQueue<AdSdkInfo> inViewInfos = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<String> inViewDigests = new ConcurrentLinkedQueue<>();

    public final ConcurrentLinkedQueue<AdSdkInfo> clickInfos = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<String> clickDigests = new ConcurrentLinkedQueue<>();

    /**
     * Synchronized so the size check, duplicate check and paired poll/add run as one step among
     * save calls. Readers iterate the concurrent queues without this lock.
     */
    public synchronized void savePopAdClickInfo(AdSdkInfo adSdkInfo) {
        if (adSdkInfo == null || TextUtils.isEmpty(adSdkInfo.getTitle())) {
            return;
        }
        // Entries are identified by title alone. A second info with an already stored title is
        // ignored, and the earlier entry keeps its position.
        String digest = MD5.getMessageDigest(adSdkInfo.getTitle().getBytes());

        // Example: with five titles stored, a sixth distinct title polls the oldest digest and
        // info, then appends the new pair, so the size stays 5.
        if (clickDigests.size() >= 5) {
            if (!clickDigests.contains(digest)) {
                clickDigests.poll();
                clickInfos.poll();
                clickDigests.add(digest);
                clickInfos.add(adSdkInfo);
            }
        } else {
            if (!clickDigests.contains(digest)) {
                clickDigests.add(digest);
                clickInfos.add(adSdkInfo);
            }
        }
    }

    /**
     * Same rules as the click list, applied to the independent in-view queues.
     */
    public synchronized void savePopAdInViewInfo(AdSdkInfo adSdkInfo) {
        if (adSdkInfo == null || TextUtils.isEmpty(adSdkInfo.getTitle())) {
            return;
        }
        String digest = MD5.getMessageDigest(adSdkInfo.getTitle().getBytes());

        if (inViewDigests.size() >= 5) {
            if (!inViewDigests.contains(digest)) {
                inViewDigests.poll();
                inViewInfos.poll();
                inViewDigests.add(digest);
                inViewInfos.add(adSdkInfo);
            }
        } else {
            if (!inViewDigests.contains(digest)) {
                inViewDigests.add(digest);
                inViewInfos.add(adSdkInfo);
            }
        }
    }

}
