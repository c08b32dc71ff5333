package com.ad.model.bean.ad;

import java.util.List;

/**
 * MD5s of ad titles the server lists.
 */
public class AdTitleBean {
    public List<String> md5List;
}
