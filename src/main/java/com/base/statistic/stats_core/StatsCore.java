/*
 * Exposes static shortcuts that turn an event type plus an optional StatsBuilder into one
 * statistic object and send it. Most event kinds have a short overload that passes a null builder
 * on to a full overload. The full overload copies selected builder getters into the matching
 * Statistic builder, using "" for every builder-derived field when the builder is null, then calls
 * build() and sendStatistic() in one chain.
 */
package com.base.statistic.stats_core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.statistic.stats_own.ActiveStatistic;
import com.base.statistic.stats_own.AdStatistic;
import com.base.statistic.stats_own.ClickStatistic;
import com.base.statistic.stats_own.ExposureStatistic;
import com.base.statistic.stats_own.PageStatistic;
import com.base.statistic.stats_own.PushStatistic;
import com.base.statistic.stats_own.StateStatistic;
import com.base.statistic.stats_own.StatsBuilder;

public class StatsCore {

    public static void init(Application context, boolean debug) {
    }

    public static void clickEvent(Context context, String cType) {
        clickEvent(context, cType, null);
    }

    /**
     * Copies six builder values into a click statistic: id as news id, ref, name as content, url
     * as ldp, ext and tag. With a null builder all six become "", while cType is always passed as
     * given.
     */
    public static void clickEvent(Context context, String cType, StatsBuilder builder) {
        new ClickStatistic.Builder().setCType(cType)
                .setNewsId(builder == null ? "" : builder.getId())
                .setRef(builder == null ? "" : builder.getRef())
                .setContent(builder == null ? "" : builder.getName())
                .setLdp(builder == null ? "" : builder.getUrl())
                .setExt(builder == null ? "" : builder.getExt())
                .setTag(builder == null ? "" : builder.getTag()).build().sendStatistic();
    }

    public static void adClickEvent(Context context, String adPosType, String from) {
        adClickEvent(context, adPosType, from, null);
    }

    /**
     * adPosType and from are passed straight through, so they are sent as given even when builder
     * is null. Only the ad id and ad position id come from the builder.
     */
    public static void adClickEvent(Context context, String adPosType, String from, StatsBuilder builder) {
        new AdStatistic.Builder("adclick")
                .setAdId(builder == null ? "" : builder.getAdId())
                .setAdPosId(builder == null ? "" : builder.getAdPosId())
                .setAdPosType(adPosType)
                .setFrom(from)
                .build().sendStatistic();
    }

    public static void exposeEvent(Context context, String eType) {
        exposeEvent(context, eType, null);
    }

    /**
     * Same mapping as clickEvent except that ref and tag are not copied.
     */
    public static void exposeEvent(Context context, String eType, StatsBuilder builder) {
        new ExposureStatistic.Builder().setEType(eType)
                .setNewsId(builder == null ? "" : builder.getId())
                .setContent(builder == null ? "" : builder.getName())
                .setLdp(builder == null ? "" : builder.getUrl())
                .setExt(builder == null ? "" : builder.getExt()).build().sendStatistic();
    }

    public static void adExposeEvent(Context context, String adPosType, String from) {
        adExposeEvent(context, adPosType, from, null);
    }

    /**
     * Same shape as adClickEvent. Only the name given to AdStatistic.Builder differs: "adinview"
     * here, versus "adclick" and "adstate" in the sibling methods.
     */
    public static void adExposeEvent(Context context, String adPosType, String from, StatsBuilder builder) {
        new AdStatistic.Builder("adinview")
                .setAdId(builder == null ? "" : builder.getAdId())
                .setAdPosId(builder == null ? "" : builder.getAdPosId())
                .setAdPosType(adPosType)
                .setFrom(from)
                .build().sendStatistic();
    }

    public static void pageEvent(Context context, String pType) {
        pageEvent(context, pType, null);
    }

    /**
     * Copies id, ref, ext and tag; name and url are not used for page events.
     */
    public static void pageEvent(Context context, String pType, StatsBuilder builder) {
        new PageStatistic.Builder().setPType(pType)
                .setNewsId(builder == null ? "" : builder.getId())
                .setRef(builder == null ? "" : builder.getRef())
                .setExt(builder == null ? "" : builder.getExt())
                .setTag(builder == null ? "" : builder.getTag()).build().sendStatistic();
    }

    public static void stateEvent(Context context, String sType) {
        stateEvent(context, sType, null);
    }

    /**
     * Uses state, tag, tags and clientId from the builder. Each becomes "" when the builder is
     * null.
     */
    public static void stateEvent(Context context, String sType, StatsBuilder builder) {
        new StateStatistic.Builder().setSType(sType)
                .setState(builder == null ? "" : builder.getState())
                .setTag(builder == null ? "" : builder.getTag())
                .setTags(builder == null ? "" : builder.getTags())
                .setClientId(builder == null ? "" : builder.getClientId()).build().sendStatistic();
    }

    public static void adStateEvent(Context context, String adPosType, String from) {
        adStateEvent(context, adPosType, from, null);
    }

    /**
     * Third ad event on the same AdStatistic builder, named "adstate", with the same argument
     * handling as adClickEvent.
     */
    public static void adStateEvent(Context context, String adPosType, String from, StatsBuilder builder) {
        new AdStatistic.Builder("adstate")
                .setAdId(builder == null ? "" : builder.getAdId())
                .setAdPosId(builder == null ? "" : builder.getAdPosId())
                .setAdPosType(adPosType)
                .setFrom(from)
                .build().sendStatistic();
    }

    /**
     * Has no builder overload; the active statistic is built with nothing set from here and sent
     * at once.
     */
    public static void activeEvent() {
        new ActiveStatistic.Builder().build().sendStatistic();
    }

    public static void pushArray(Context context, String platform, StatsBuilder builder){
        // The news id prefers builder.getId() and falls back to builder.getSubTid() when the id is
        // null or "", since TextUtils.isEmpty treats both alike. For example, id "" with subTid
        // "42" sends "42", while a null builder sends "" without calling either getter. platform
        // goes to setPushType, and the second Builder argument is fixed to "firebase".
        new PushStatistic.Builder("pusharr", "firebase")
                .setPushType(platform)
                .setClientId(builder == null ? "" : builder.getClientId())
                .setNewsId(builder == null ? "" : !TextUtils.isEmpty(builder.getId()) ?
                        builder.getId() : builder.getSubTid())
                .setNewsType(builder == null ? "" : builder.getType())
                .setTitle(builder == null ? "" : builder.getName())
                .setUrl(builder == null ? "" : builder.getUrl())
                .build().sendStatistic();
    }

    public static void pushClick(Context context, String platform, StatsBuilder builder){
        // Same field mapping and id fallback as pushArray. Only the first Builder argument differs
        // ("pushclick" instead of "pusharr"), so a mapping change in one method should be copied
        // to the other.
        new PushStatistic.Builder("pushclick", "firebase")
                .setPushType(platform)
                .setClientId(builder == null ? "" : builder.getClientId())
                .setNewsId(builder == null ? "" : !TextUtils.isEmpty(builder.getId()) ?
                        builder.getId() : builder.getSubTid())
                .setNewsType(builder == null ? "" : builder.getType())
                .setTitle(builder == null ? "" : builder.getName())
                .setUrl(builder == null ? "" : builder.getUrl())
                .build().sendStatistic();
    }
}
