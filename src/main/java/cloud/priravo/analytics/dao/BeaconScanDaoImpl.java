/*
 * Implements the BeaconScan queries on a RoomDatabase with hand-bound statements that the
 * constructor builds once. Inserts write nine columns with INSERT OR IGNORE, deletes match by
 * databaseId, and removeAll clears the table through a shared statement, with each write in its
 * own transaction. getScans reads a limited batch back into BeaconScan objects and keeps rssi and
 * frequency null when the stored value is NULL, instead of turning them into 0.
 */
package cloud.priravo.analytics.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cloud.priravo.analytics.model.BeaconScan;

import java.util.ArrayList;
import java.util.List;

public class BeaconScanDaoImpl implements BeaconScanDao {
    private final RoomDatabase database;

    /**
     * Compiled once and reused for every insert. A conflicting row is skipped without an error.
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

    public BeaconScanDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BeaconScan>(database) {
            @Override
            public String createQuery() {
                // nullif turns an unset databaseId of 0 into NULL. If databaseId is an INTEGER
                // PRIMARY KEY, SQLite then assigns the next key instead of storing 0. The entity's
                // timestamp is stored in the createdAt column.
                return "INSERT OR IGNORE INTO `BeaconScan`(`databaseId`,`trigger`,`pid`,`createdAt`,`geohash`,`mac`,`rssi`,`frequency`,`pairingId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeaconScan value) {
                // The id is always bound, even when it is 0, because nullif in the SQL maps 0 to
                // NULL.
                stmt.bindLong(1, (long)value.getDatabaseId());
                stmt.bindLong(2, (long)value.getTrigger());
                // bindString does not take null, so each nullable text field binds NULL
                // explicitly.
                if (value.getPid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPid());
                }
                // The timestamp is a primitive long and is bound without a null check.
                stmt.bindLong(4, value.getTimestamp());
                if (value.getGeohash() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGeohash());
                }
                if (value.getMac() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMac());
                }
                // rssi and frequency are boxed Integers, so a missing reading is stored as NULL
                // rather than as 0. For example, a null rssi stays NULL, while an rssi of -70 is
                // stored as -70.
                if (value.getRssi() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getRssi());
                }
                if (value.getFrequency() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getFrequency());
                }
                if (value.getPairingId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPairingId());
                }
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<BeaconScan>(database) {
            @Override
            public String createQuery() {
                // Only databaseId is matched, so the other fields of the passed entity play no
                // part.
                return "DELETE FROM `BeaconScan` WHERE `databaseId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeaconScan value) {
                // An entity whose id was never assigned still carries 0 and matches no stored row
                // unless a row has id 0.
                stmt.bindLong(1, (long)value.getDatabaseId());
            }
        };
        this.deleteAllStatement = new BeaconScanDeleteAllStatement(this, database);
    }

    @Override
    public List<BeaconScan> getScans(int size) {
        // With no ORDER BY, SQLite decides which rows fill the limit. A size of 0 gives an empty
        // list, and a negative size removes the limit.
        final String _sql = "SELECT * FROM BeaconScan LIMIT ?";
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
            final int _cursorIndexOfTrigger = _cursor.getColumnIndexOrThrow("trigger");
            final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
            // The createdAt column feeds the entity's timestamp.
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("createdAt");
            final int _cursorIndexOfGeohash = _cursor.getColumnIndexOrThrow("geohash");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
            final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
            final int _cursorIndexOfPairingId = _cursor.getColumnIndexOrThrow("pairingId");
            final List<BeaconScan> _result = new ArrayList<BeaconScan>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BeaconScan _item;
                // Each row is built with the no-argument constructor and filled by one setter per
                // column.
                _item = new BeaconScan();
                final long _tmpDatabaseId;
                // The id is read back so a fetched batch can be passed to delete, which matches on
                // it.
                _tmpDatabaseId = _cursor.getLong(_cursorIndexOfDatabaseId);
                _item.setDatabaseId(_tmpDatabaseId);
                final int _tmpTrigger;
                _tmpTrigger = _cursor.getInt(_cursorIndexOfTrigger);
                _item.setTrigger(_tmpTrigger);
                final String _tmpPid;
                // getString returns null for a NULL column, so absent text fields come back as
                // null.
                _tmpPid = _cursor.getString(_cursorIndexOfPid);
                _item.setPid(_tmpPid);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpGeohash;
                _tmpGeohash = _cursor.getString(_cursorIndexOfGeohash);
                _item.setGeohash(_tmpGeohash);
                final String _tmpMac;
                _tmpMac = _cursor.getString(_cursorIndexOfMac);
                _item.setMac(_tmpMac);
                final Integer _tmpRssi;
                // isNull is checked first so that a NULL rssi stays null instead of being read as
                // a number, which keeps a missing reading distinct from a real 0.
                if (_cursor.isNull(_cursorIndexOfRssi)) {
                    _tmpRssi = null;
                } else {
                    _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
                }
                _item.setRssi(_tmpRssi);
                final Integer _tmpFrequency;
                // frequency follows the same rule as rssi, so a stored NULL becomes null, not 0.
                if (_cursor.isNull(_cursorIndexOfFrequency)) {
                    _tmpFrequency = null;
                } else {
                    _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
                }
                _item.setFrequency(_tmpFrequency);
                final String _tmpPairingId;
                _tmpPairingId = _cursor.getString(_cursorIndexOfPairingId);
                _item.setPairingId(_tmpPairingId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(BeaconScan scan) {
        // Each insert is a separate transaction. A conflicting row is dropped silently, and the
        // call still succeeds.
        database.beginTransaction();
        try {
            insertionAdapter.insert(scan);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(List<BeaconScan> scans) {
        database.beginTransaction();
        try {
            // Runs one DELETE per element inside a single transaction. Ids not in the table match
            // nothing, and an empty list changes nothing.
            deletionOrUpdateAdapter.handleMultiple(scans);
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
