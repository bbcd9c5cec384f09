/*
 * Room-style implementation of LogDao bound to one RoomDatabase. Inserts go through a prepared
 * insertion adapter wrapped in a transaction, while findAll hands back LiveData that reruns its
 * query whenever the logs table is invalidated, such as after an insert. Query rows are mapped
 * back to ClockLog by column name, so column order in the table does not matter.
 */
package club.garvanix.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import club.garvanix.data.model.ClockLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LogDao_Impl implements LogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClockLog> __insertionAdapterOfClockLog;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter and its SQL are built once per DAO and reused by every insert.
    this.__insertionAdapterOfClockLog = new EntityInsertionAdapter<ClockLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a logId of 0 into NULL so SQLite assigns the next row id; a logId of
        // 5 is inserted as 5, and OR ABORT fails the insert if row 5 already exists.
        return "INSERT OR ABORT INTO `logs` (`logId`,`command`,`cel`,`response`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClockLog value) {
        // Bind positions 1 to 5 must follow the column order in the INSERT statement above.
        stmt.bindLong(1, value.getLogId());
        // Null strings are bound as SQL NULL because bindString is not given null; the same
        // pattern repeats for each text column.
        if (value.getCommand() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommand());
        }
        if (value.getCel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCel());
        }
        if (value.getResponse() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getResponse());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
      }
    };
  }

  @Override
  public void insert(final ClockLog clockLog) {
    // Guards against running this blocking insert inside a suspending transaction on the same
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClockLog.insert(clockLog);
      // Marking success before endTransaction commits the row; if the insert throws, finally ends
      // the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ClockLog>> findAll() {
    final String _sql = "SELECT * FROM logs ORDER BY createdAt DESC";
    // The query takes no arguments, so 0 bind slots are acquired from the statement pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns each time the "logs" table is reported changed; false means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"logs"}, false, new Callable<List<ClockLog>>() {
      @Override
      public List<ClockLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per run, and a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
          final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "command");
          final int _cursorIndexOfCel = CursorUtil.getColumnIndexOrThrow(_cursor, "cel");
          final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The list is presized to the row count, so adding rows does not grow it.
          final List<ClockLog> _result = new ArrayList<ClockLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClockLog _item;
            _item = new ClockLog();
            final int _tmpLogId;
            _tmpLogId = _cursor.getInt(_cursorIndexOfLogId);
            _item.setLogId(_tmpLogId);
            final String _tmpCommand;
            _tmpCommand = _cursor.getString(_cursorIndexOfCommand);
            _item.setCommand(_tmpCommand);
            final String _tmpCel;
            _tmpCel = _cursor.getString(_cursorIndexOfCel);
            _item.setCel(_tmpCel);
            final String _tmpResponse;
            _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
            _item.setResponse(_tmpResponse);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is collected, because the
        // LiveData may run the same statement many times.
        _statement.release();
      }
    });
  }
}
