/*
 * Implements the BeaconAction queries on a RoomDatabase with hand-bound statements that the
 * constructor builds once. Inserts write all seven columns with INSERT OR IGNORE, deletes match
 * rows by databaseId, and removeAll clears the table through a shared statement. Each write runs
 * in its own transaction. getActions reads a limited batch and rebuilds each BeaconAction through
 * setters, keeping its databaseId so the batch can be handed straight back to delete.
 */
package cloud.priravo.analytics.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cloud.priravo.analytics.model.BeaconAction;

import java.util.ArrayList;
import java.util.List;

public class BeaconActionDaoImpl implements BeaconActionDao {
    private final RoomDatabase database;

    /**
     * Compiled once and reused for every insert. A row that violates a constraint is skipped
     * without an error.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Issues one DELETE per entity, matched only on databaseId.
     */
    private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

    /**
     * Acquired for each removeAll call and released afterwards so the compiled statement can be
     * reused.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public BeaconActionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BeaconAction>(database) {
            @Override
            public String createQuery() {
                // nullif turns an unset databaseId of 0 into NULL. If databaseId is an INTEGER
                // PRIMARY KEY, SQLite then assigns the next key instead of storing 0. For example,
                // id 0 gets a fresh key, while id 7 is kept and the insert is ignored if row 7
                // already exists.
                return "INSERT OR IGNORE INTO `BeaconAction`(`databaseId`,`actionId`,`timeOfPresentation`,`trigger`,`pid`,`geohash`,`actionInstanceUuid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeaconAction value) {
                // The id is always bound as a long, even when it is 0, because the nullif in the
                // SQL handles the unset case.
                stmt.bindLong(1, (long)value.getDatabaseId());
                // bindString does not take null, so each nullable text field binds NULL
                // explicitly.
                if (value.getActionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getActionId());
                }
                stmt.bindLong(3, value.getTimeOfPresentation());
                // trigger and timeOfPresentation are primitives and are bound without a null
                // check.
                stmt.bindLong(4, (long)value.getTrigger());
                if (value.getPid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPid());
                }
                if (value.getGeohash() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGeohash());
                }
                if (value.getActionInstanceUuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getActionInstanceUuid());
                }
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<BeaconAction>(database) {
            @Override
            public String createQuery() {
                // Only databaseId is matched, so the other fields of the passed entity play no
                // part.
                return "DELETE FROM `BeaconAction` WHERE `databaseId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeaconAction value) {
                // An entity whose id was never assigned still carries 0 and matches no stored row
                // unless a row has id 0.
                stmt.bindLong(1, (long)value.getDatabaseId());
            }
        };
        this.deleteAllStatement = new BeaconActionDeleteAllStatement(this, database);
    }

    @Override
    public List<BeaconAction> getActions(int size) {
        // With no ORDER BY, SQLite decides which rows fill the limit. A size of 0 gives an empty
        // list, and a negative size removes the limit.
        final String _sql = "SELECT * FROM BeaconAction LIMIT ?";
        // Takes a pooled query object with one bind slot, which is released in finally after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, size);
        Cursor _cursor = database.query(_statement);
        try {
            // Columns are looked up by name once, before the loop. A missing column throws instead
            // of mapping the wrong field.
            final int _cursorIndexOfDatabaseId = _cursor.getColumnIndexOrThrow("databaseId");
            final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("actionId");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timeOfPresentation");
            final int _cursorIndexOfTrigger = _cursor.getColumnIndexOrThrow("trigger");
            final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
            final int _cursorIndexOfGeohash = _cursor.getColumnIndexOrThrow("geohash");
            final int _cursorIndexOfActionInstanceUuid = _cursor.getColumnIndexOrThrow("actionInstanceUuid");
            final List<BeaconAction> _result = new ArrayList<BeaconAction>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeaconAction _item;
                // Each row is built with the no-argument constructor and filled by one setter per
                // column.
                _item = new BeaconAction();
                final long _tmpDatabaseId;
                // The id is read back so a fetched batch can be passed to delete, which matches on
                // it.
                _tmpDatabaseId = _cursor.getLong(_cursorIndexOfDatabaseId);
                _item.setDatabaseId(_tmpDatabaseId);
                final String _tmpActionId;
                // getString returns null for a NULL column, so absent text fields come back as
                // null.
                _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
                _item.setActionId(_tmpActionId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimeOfPresentation(_tmpTimestamp);
                final int _tmpTrigger;
                _tmpTrigger = _cursor.getInt(_cursorIndexOfTrigger);
                _item.setTrigger(_tmpTrigger);
                final String _tmpPid;
                _tmpPid = _cursor.getString(_cursorIndexOfPid);
                _item.setPid(_tmpPid);
                final String _tmpGeohash;
                _tmpGeohash = _cursor.getString(_cursorIndexOfGeohash);
                _item.setGeohash(_tmpGeohash);
                final String _tmpActionInstanceUuid;
                _tmpActionInstanceUuid = _cursor.getString(_cursorIndexOfActionInstanceUuid);
                _item.setActionInstanceUuid(_tmpActionInstanceUuid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(BeaconAction action) {
        // Each insert is a separate transaction. A conflicting row is dropped silently, and the
        // call still succeeds.
        database.beginTransaction();
        try {
            insertionAdapter.insert(action);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(List<BeaconAction> action) {
        database.beginTransaction();
        try {
            // Runs one DELETE per element inside a single transaction. Ids that are not in the
            // table simply match nothing, and an empty list changes nothing.
            deletionOrUpdateAdapter.handleMultiple(action);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int removeAll() {
        // The statement is acquired before the transaction and released in finally, so it is
        // returned even if the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 on an empty table.
            int _result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }
}
