/*
 * Defines the single Room database, file OuWei.db at schema version 1 holding the
 * MyBluetoothDeviceBean table. It hands out one shared instance whose getBlueListDao gives the
 * BlueListDao.
 */
package com.example.smartouwei.AppDatabase;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.example.smartouwei.bean.MyBluetoothDeviceBean;

@Database(entities = {MyBluetoothDeviceBean.class},version = 1,exportSchema = false)
public abstract class MyDataBase extends RoomDatabase {

    private static final String DB_NAME="OuWei.db";
    private static volatile MyDataBase  instance;

    // The method is synchronized, so concurrent first calls create only one database; later calls
    // return the cached instance and ignore the context passed in.
    public static synchronized MyDataBase getInstance(Context context){
        if(instance==null){
            instance=create(context);
        }
        return instance;
    }

    private static MyDataBase create(Context context) {
        // The database is built with allowMainThreadQueries, so DAO calls made directly on the
        // main thread are not rejected by Room.
        return Room.databaseBuilder(context,MyDataBase.class,DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static final Migration MIGRATION_1_2=new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

        }
    };

    public abstract BlueListDao getBlueListDao();


}
