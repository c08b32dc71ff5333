/*
 * Declares the Room database holding the clip table and hands out one lazily built instance per
 * process.
 */
package com.tordador.collect.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.tordador.collect.bean.ClipDataBean;

@Database(entities = {ClipDataBean.class}, version = 1)
public abstract class ClipDatabase extends RoomDatabase {
    public abstract ClipDao clipDao();

    public static volatile ClipDatabase INSTANCE;

    public static ClipDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // database exists.
        if (INSTANCE == null) {
            synchronized (ClipDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding the caller's
                    // context; a file named clip.db backs it.
                    INSTANCE = Room.databaseBuilder(context
                                    .getApplicationContext(),
                            ClipDatabase.class, "clip.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
