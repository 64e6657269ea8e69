/*
 * SQLite store of the Wi-Fi devices, one row per (mac, userEmail). The SDK's device object is kept
 * as the JSON text XlinkAgent writes and reads back. Every value goes in as a bound parameter.
 */
package com.callatix.smasterFitment.db.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callatix.smasterFitment.data.DeviceInfoCache;

import java.util.ArrayList;
import java.util.List;

import io.xlink.wifi.sdk.XlinkAgent;

/**
 * Callers create a new instance for each use and call closeDb when done, as
 * ConnectDeviceWifiActivity, DeviceControlActivity and MainActivity do. The database file opens on
 * the first getReadableDatabase or getWritableDatabase call.
 */
public class DeviceInfoDao extends SQLiteOpenHelper {
    private static final String TABLE = "device_info";
    /**
     * Matches both primary-key columns, so it selects at most one row.
     */
    private static final String WHERE_DEVICE = "mac = ? AND userEmail = ?";

    public DeviceInfoDao(Context context) {
        // Schema version 1 with an empty onUpgrade, so the table keeps the columns onCreate gave
        // it until both this number and onUpgrade change.
        super(context, "device_info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets the same MAC be stored once for each user email as separate rows.
        db.execSQL("CREATE TABLE " + TABLE + " (mac TEXT NOT NULL, userEmail TEXT NOT NULL, productId TEXT,"
                + " deviceType TEXT, pwd TEXT, name TEXT, xDevice TEXT, onLine INTEGER,"
                + " PRIMARY KEY (mac, userEmail))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the full query, including the XDevice JSON parse, just to test for a row.
     */
    public boolean isDeviceExist(String mac, String userEmail) {
        return featchDeviceByID(mac, userEmail) != null;
    }

    public void insertSingleData(DeviceInfoCache device) {
        ContentValues values = new ContentValues();
        values.put("mac", device.getMac());
        values.put("userEmail", device.getUserEmail());
        values.put("productId", device.getProductId());
        values.put("deviceType", device.getDeviceType());
        values.put("pwd", device.getPwd());
        values.put("name", device.getName());
        // Stored as the JSON text from XlinkAgent.deviceToJson; query turns it back into an
        // XDevice with jsonToDevice.
        values.put("xDevice", XlinkAgent.deviceToJson(device.getXDevice()).toString());
        values.put("onLine", device.getOnLine());
        // CONFLICT_REPLACE deletes any row with the same (mac, userEmail) and writes this one.
        // Every column is overwritten, so an existing device inserted again returns to the onLine
        // value passed in, for example -999.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores a verified device's password, name and online state in its row.
     */
    public void updateSingleData(DeviceInfoCache device) {
        // productId, deviceType and xDevice keep their stored values. If no row matches the key,
        // nothing is written and no row is created.
        ContentValues values = new ContentValues();
        values.put("pwd", device.getPwd());
        values.put("name", device.getName());
        values.put("onLine", device.getOnLine());
        getWritableDatabase().update(TABLE, values, WHERE_DEVICE, new String[]{device.getMac(), device.getUserEmail()});
    }

    /**
     * null when no row matches.
     */
    public DeviceInfoCache featchDeviceByID(String mac, String userEmail) {
        List<DeviceInfoCache> devices = query(WHERE_DEVICE, new String[]{mac, userEmail});
        return devices.isEmpty() ? null : devices.get(0);
    }

    public List<DeviceInfoCache> featchDevices(String userEmail) {
        return query("userEmail = ?", new String[]{userEmail});
    }

    /**
     * selection uses ? placeholders filled from args in order. Null columns means every column is
     * read.
     */
    private List<DeviceInfoCache> query(String selection, String[] args) {
        List<DeviceInfoCache> devices = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, null);
        try {
            while (c.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so the table must have every column created in onCreate.
                devices.add(new DeviceInfoCache(c.getString(c.getColumnIndexOrThrow("productId")),
                        c.getString(c.getColumnIndexOrThrow("deviceType")), c.getString(c.getColumnIndexOrThrow("pwd")),
                        c.getString(c.getColumnIndexOrThrow("mac")),
                        XlinkAgent.jsonToDevice(c.getString(c.getColumnIndexOrThrow("xDevice"))),
                        c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("userEmail")),
                        c.getInt(c.getColumnIndexOrThrow("onLine"))));
            }
        } finally {
            // In finally, so the cursor is closed even if building a DeviceInfoCache throws.
            c.close();
        }
        return devices;
    }

    /**
     * Closes the open database; a later query or write on this instance opens it again.
     */
    public void closeDb() {
        close();
    }
}
