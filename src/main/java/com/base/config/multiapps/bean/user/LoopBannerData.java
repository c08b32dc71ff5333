package com.base.config.multiapps.bean.user;

/**
 * One banner of LoopBannerBean's lists; the config gives it no fields the code reads.
 */
public class LoopBannerData {
}
