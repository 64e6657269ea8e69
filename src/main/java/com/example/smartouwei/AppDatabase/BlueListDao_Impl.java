/*
 * Implements BlueListDao on a RoomDatabase by pairing each write with a prebuilt SQL statement and
 * a bind step, and each read with a cursor-to-bean mapping. The constructor builds three adapters
 * that share the database handle. addBlue, deleteBlue and updateBlue each wrap one adapter call in
 * a transaction. getDevices and selectDevice acquire a pooled query, read columns by name and
 * release the query afterwards. In every bind step, the order of the bound values must match the
 * placeholders in its SQL string.
 */
package com.example.smartouwei.AppDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.example.smartouwei.bean.MyBluetoothDeviceBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BlueListDao_Impl implements BlueListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMyBluetoothDeviceBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMyBluetoothDeviceBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMyBluetoothDeviceBean;

  public BlueListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyBluetoothDeviceBean = new EntityInsertionAdapter<MyBluetoothDeviceBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new bean whose id is still 0 gets the next
        // AUTOINCREMENT key, while any other id is inserted as given. OR ABORT makes a duplicate
        // id or a null mac (the column is NOT NULL) throw and undo the statement.
        return "INSERT OR ABORT INTO `MyBluetoothDeviceBean`(`id`,`mac`,`name`,`pwd`,`isTiXing`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyBluetoothDeviceBean value) {
        stmt.bindLong(1, value.id);
        if (value.mac == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mac);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.pwd == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pwd);
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0, which the read methods
        // turn back with a nonzero test.
        _tmp = value.isTiXing ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfMyBluetoothDeviceBean = new EntityDeletionOrUpdateAdapter<MyBluetoothDeviceBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so only the bean's id needs to be right; a bean whose id
        // matches no row deletes nothing.
        return "DELETE FROM `MyBluetoothDeviceBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyBluetoothDeviceBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMyBluetoothDeviceBean = new EntityDeletionOrUpdateAdapter<MyBluetoothDeviceBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MyBluetoothDeviceBean` SET `id` = ?,`mac` = ?,`name` = ?,`pwd` = ?,`isTiXing` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyBluetoothDeviceBean value) {
        stmt.bindLong(1, value.id);
        if (value.mac == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mac);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.pwd == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pwd);
        }
        final int _tmp;
        _tmp = value.isTiXing ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Placeholder 6 is the WHERE key and takes the same id as placeholder 1, so an update can
        // change every other column but never move a row to another id.
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public void addBlue(MyBluetoothDeviceBean deviceBean) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back; otherwise endTransaction commits it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyBluetoothDeviceBean.insert(deviceBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBlue(MyBluetoothDeviceBean deviceBean) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMyBluetoothDeviceBean.handle(deviceBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBlue(MyBluetoothDeviceBean deviceBean) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMyBluetoothDeviceBean.handle(deviceBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyBluetoothDeviceBean> getDevices() {
    final String _sql = "SELECT * FROM MyBluetoothDeviceBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPwd = _cursor.getColumnIndexOrThrow("pwd");
      final int _cursorIndexOfIsTiXing = _cursor.getColumnIndexOrThrow("isTiXing");
      // An empty table gives an empty list, never null; the list is sized to the row count up
      // front.
      final List<MyBluetoothDeviceBean> _result = new ArrayList<MyBluetoothDeviceBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyBluetoothDeviceBean _item;
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        // The constructor takes name first and mac second, the reverse of the order the columns
        // are read in; id, pwd and isTiXing are set on the bean afterwards.
        _item = new MyBluetoothDeviceBean(_tmpName,_tmpMac);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.pwd = _cursor.getString(_cursorIndexOfPwd);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTiXing);
        _item.isTiXing = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the pooled query happen even when a column lookup throws.
      _statement.release();
    }
  }

  @Override
  public MyBluetoothDeviceBean selectDevice(String DeviceMac) {
    final String _sql = "SELECT * FROM MyBluetoothDeviceBean where mac = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mac binds NULL, and since mac = NULL is never true in SQL, the query then finds no
    // row and the method returns null.
    if (DeviceMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, DeviceMac);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPwd = _cursor.getColumnIndexOrThrow("pwd");
      final int _cursorIndexOfIsTiXing = _cursor.getColumnIndexOrThrow("isTiXing");
      final MyBluetoothDeviceBean _result;
      // Only the first matching row is read; if several rows share a mac the rest are ignored, and
      // no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result = new MyBluetoothDeviceBean(_tmpName,_tmpMac);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.pwd = _cursor.getString(_cursorIndexOfPwd);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTiXing);
        _result.isTiXing = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
