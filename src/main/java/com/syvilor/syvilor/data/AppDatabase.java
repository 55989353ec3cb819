/*
 * The app's Room database: the devices added on this phone (local_device) and the devices bound
 * to the account (bind_device). The DAOs are called on the main thread, so main-thread queries are
 * allowed. Room loads AppDatabase_Impl by name; it is written in Room's generated style because
 * the entities carry no Room annotations for room-compiler to read.
 */
package com.syvilor.syvilor.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syvilor.syvilor.data.dao.DeviceBindDao;
import com.syvilor.syvilor.data.dao.DeviceLocalDao;

public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "syvilor.db";
    private static AppDatabase mAppDatabase;

    /**
     * Called once from SyviLorApp.onCreate, before any DAO is used.
     */
    public static void initDataBase(Context context) {
        mAppDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static AppDatabase getDatabase() {
        return mAppDatabase;
    }

    public abstract DeviceLocalDao deviceLocalDao();

    public abstract DeviceBindDao deviceBindDao();
}
