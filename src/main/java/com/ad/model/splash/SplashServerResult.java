/*
 * A splash answer: a status code and a list of AdData.
 */
package com.ad.model.splash;

import com.ad.model.bean.ad.boring.AdData;

import java.util.List;

public class SplashServerResult {
    public int code;
    public List<AdData> data;
}
