package com.tordador.collect.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.tordador.collect.bean.ClipDataBean;

import java.util.List;

/**
 * The stored clips. ClipDao_Impl implements it (Room's processor is not run over it).
 */
@Dao
public interface ClipDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertClipData(ClipDataBean... clipDataBeans);

    @Delete
    void deleteClipData(ClipDataBean... clipDataBeans);

    @Query("SELECT * FROM ClipDataBean WHERE content is (:content) LIMIT 1")
    ClipDataBean queryClipData(String content);

    @Query("SELECT * FROM ClipDataBean  ORDER BY time DESC")
    List<ClipDataBean> queryAllClipData();
}
