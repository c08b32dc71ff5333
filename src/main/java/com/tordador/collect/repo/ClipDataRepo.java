package com.tordador.collect.repo;

import com.tordador.collect.bean.ClipDataBean;

import java.util.List;

/**
 * Where the clipboard history is kept.
 */
public interface ClipDataRepo {
    void deleteClipData(ClipDataBean... clipDataBeans);

    void insertClipData(ClipDataBean... clipDataBeans);

    ClipDataBean isDataExisted(String content);

    List<ClipDataBean> queryAllClipData();
}
