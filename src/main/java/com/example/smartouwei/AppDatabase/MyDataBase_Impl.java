/*
 * Supplies the concrete MyDataBase: it builds the open helper that creates, opens and checks the
 * schema, registers the one table for change tracking, and lazily creates the BlueListDao. On
 * open, RoomOpenHelper compares the stored identity hash with the one passed here. The delegate's
 * createAllTables writes that same hash, and validateMigration checks the table's columns after a
 * migration.
 */
package com.example.smartouwei.AppDatabase;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MyDataBase_Impl extends MyDataBase {
  private volatile BlueListDao _blueListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyBluetoothDeviceBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac` TEXT NOT NULL, `name` TEXT, `pwd` TEXT, `isTiXing` INTEGER NOT NULL)");
        // room_master_table holds a single row with the schema identity hash, the same value
        // passed to RoomOpenHelper below, so a later open can tell whether the schema still
        // matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b98055f096bdc2db699f23b4a470a1fe\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays and would be overwritten by
        // INSERT OR REPLACE if createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `MyBluetoothDeviceBean`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is initialised and before
        // user callbacks run, so both see a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMyBluetoothDeviceBean = new HashMap<String, TableInfo.Column>(5);
        // Each Column gives name, SQL type, not-null flag and primary key position; only id is a
        // key, at position 1.
        _columnsMyBluetoothDeviceBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMyBluetoothDeviceBean.put("mac", new TableInfo.Column("mac", "TEXT", true, 0));
        _columnsMyBluetoothDeviceBean.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMyBluetoothDeviceBean.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0));
        _columnsMyBluetoothDeviceBean.put("isTiXing", new TableInfo.Column("isTiXing", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyBluetoothDeviceBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyBluetoothDeviceBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyBluetoothDeviceBean = new TableInfo("MyBluetoothDeviceBean", _columnsMyBluetoothDeviceBean, _foreignKeysMyBluetoothDeviceBean, _indicesMyBluetoothDeviceBean);
        final TableInfo _existingMyBluetoothDeviceBean = TableInfo.read(_db, "MyBluetoothDeviceBean");
        // Any difference in columns, foreign keys or indices between the expected table and the
        // one on disk fails opening with this exception.
        if (! _infoMyBluetoothDeviceBean.equals(_existingMyBluetoothDeviceBean)) {
          throw new IllegalStateException("Migration didn't properly handle MyBluetoothDeviceBean(com.example.smartouwei.bean.MyBluetoothDeviceBean).\n"
                  + " Expected:\n" + _infoMyBluetoothDeviceBean + "\n"
                  + " Found:\n" + _existingMyBluetoothDeviceBean);
        }
      }
    }, "b98055f096bdc2db699f23b4a470a1fe", "6b6d538a53354e7c67ef2bf97f232670");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only MyBluetoothDeviceBean is watched, so observers are told of changes to that table alone.
    return new InvalidationTracker(this, "MyBluetoothDeviceBean");
  }

  @Override
  public void clearAllTables() {
    // The base class check runs first, and the delete then happens inside a transaction so it
    // commits or rolls back as one step.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyBluetoothDeviceBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction, so it is skipped when this call was itself
      // made inside one; the checkpoint before it flushes the write-ahead log first.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BlueListDao getBlueListDao() {
    // Double-checked locking on the volatile field: the unlocked read serves the common case, and
    // the second check inside the lock keeps two threads from each building a BlueListDao_Impl.
    if (_blueListDao != null) {
      return _blueListDao;
    } else {
      synchronized(this) {
        if(_blueListDao == null) {
          _blueListDao = new BlueListDao_Impl(this);
        }
        return _blueListDao;
      }
    }
  }
}
