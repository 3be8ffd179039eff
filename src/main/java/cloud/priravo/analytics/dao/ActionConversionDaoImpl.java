/*
 * Implements the ActionConversion queries on a RoomDatabase with hand-bound SQL statements that
 * the constructor builds once and every call then reuses. Each write method opens its own
 * transaction. insertAndUpdateType wraps the inherited insert-then-update sequence in an outer
 * transaction, so the inner transactions nest inside it and commit together. getActions maps
 * cursor rows back into ActionConversion objects, reading the date and geohash columns into
 * timestamp and location.
 */
package cloud.priravo.analytics.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cloud.priravo.analytics.model.ActionConversion;

import java.util.ArrayList;
import java.util.List;

public class ActionConversionDaoImpl extends ActionConversionDao {
    private final RoomDatabase database;

    /**
     * Binds the four ActionConversion columns into INSERT OR IGNORE, so a row that violates a
     * constraint is skipped without an error.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Issues one DELETE per entity, matched on actionInstanceUuid.
     */
    private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

    /**
     * These shared statements, the full delete and the three-argument conditional type update, are
     * acquired for each call and must be released afterwards so they can be reused.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement updateTypeStatement;

    public ActionConversionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ActionConversion>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `ActionConversion`(`actionInstanceUuid`,`date`,`type`,`geohash`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionConversion value) {
                // bindString does not accept null, so a missing uuid is bound as SQL NULL instead.
                if (value.getActionInstanceUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getActionInstanceUuid());
                }
                // The entity's timestamp is written to the date column and its location to
                // geohash.
                stmt.bindLong(2, value.getTimestamp());
                stmt.bindLong(3, value.getType());
                if (value.getLocation() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLocation());
                }
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<ActionConversion>(database) {
            @Override
            public String createQuery() {
                // Only actionInstanceUuid takes part in the match, so the other fields of the
                // passed entity are ignored.
                return "DELETE FROM `ActionConversion` WHERE `actionInstanceUuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActionConversion value) {
                // A null uuid binds NULL, and because NULL = NULL is never true in SQL, that
                // entity deletes no row.
                if (value.getActionInstanceUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getActionInstanceUuid());
                }
            }
        };
        // Both helpers compile against this same database, so their statements run inside the
        // transactions opened below.
        this.deleteAllStatement = new ActionConversionDeleteAllStatement(this, database);
        this.updateTypeStatement = new ActionConversionUpdateTypeStatement(this, database);
    }

    @Override
    public int deleteAll() {
        // The statement is acquired before the transaction and released in finally, so it is
        // returned for reuse even if the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 on an empty table.
            int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public List<ActionConversion> getActions(int size) {
        // With no ORDER BY, SQLite decides which rows fill the limit. A size of 0 gives an empty
        // list, and a negative size removes the limit.
        final String _sql = "SELECT * FROM ActionConversion LIMIT ?";
        // Takes a pooled query object with one bind slot, which must be released after the cursor
        // closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, size);
        Cursor _cursor = database.query(_statement);
        try {
            // Columns are looked up by name once, before the loop. A missing column throws instead
            // of reading the wrong field.
            final int _cursorIndexOfActionInstanceUuid = _cursor.getColumnIndexOrThrow("actionInstanceUuid");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("geohash");
            final List<ActionConversion> _result = new ArrayList<ActionConversion>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ActionConversion _item;
                final String _tmpActionInstanceUuid;
                _tmpActionInstanceUuid = _cursor.getString(_cursorIndexOfActionInstanceUuid);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                // Uuid and type go through the constructor, and the timestamp and location are set
                // afterwards from the date and geohash columns.
                _item = new ActionConversion(_tmpActionInstanceUuid,_tmpType);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _item.setLocation(_tmpLocation);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    protected void insert(ActionConversion conversion) {
        // Opens its own transaction. When called from insertAndUpdateType, this transaction nests
        // inside the outer one.
        database.beginTransaction();
        try {
            // If the insert is ignored, the existing row stays as it was, and updateType then
            // adjusts its type.
            insertionAdapter.insert(conversion);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    protected void updateType(String actionInstanceUuid, int conversion) {
        final SupportSQLiteStatement stmt = updateTypeStatement.acquire();
        database.beginTransaction();
        try {
            // The SQL has three placeholders: the new type, the uuid, and the type again for the
            // less-than guard. For example, with a stored type of 1 and a conversion of 2, the
            // values (2, uuid, 2) are bound and the row becomes 2. A later conversion of 1 matches
            // nothing.
            int _argIndex = 1;
            stmt.bindLong(_argIndex, conversion);
            _argIndex = 2;
            // With a null uuid the WHERE clause compares against NULL and no row is updated.
            if (actionInstanceUuid == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, actionInstanceUuid);
            }
            _argIndex = 3;
            stmt.bindLong(_argIndex, conversion);
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateTypeStatement.release(stmt);
        }
    }

    @Override
    public void delete(List<ActionConversion> conversions) {
        database.beginTransaction();
        try {
            // Runs the delete once per element. An empty list changes nothing, and all the
            // deletions commit or roll back together.
            deletionOrUpdateAdapter.handleMultiple(conversions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAndUpdateType(ActionConversion conversion) {
        // This outer transaction makes the insert and the type update atomic. If either step
        // throws, setTransactionSuccessful is skipped and both are rolled back.
        database.beginTransaction();
        try {
            super.insertAndUpdateType(conversion);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
