/*
 * Implements the agreement data-access contract over a Room database. Inserts go through adapters
 * that bind each entity field to a prepared INSERT OR REPLACE. Deletes reuse shared prepared
 * statements. Reads run a pooled query, map each cursor row to an object, and close the cursor and
 * release the query in a finally block. Each write runs in its own transaction and is committed
 * only when the statement finishes without throwing.
 */
package mobile.kontigo.repository.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import mobile.kontigo.models.AgreementModel;

public final class AgreementDaoImpl implements AgreementDao {
    private final RoomDatabase database;
    /**
     * Each adapter is built once in the constructor with its SQL and binding code, and it reuses
     * its compiled statement across inserts.
     */
    private final EntityInsertionAdapter agreementInsertionAdapter;
    private final EntityInsertionAdapter customerAgreementInsertionAdapter;
    /**
     * Shared statements let repeated deletes reuse one compiled statement when that statement is
     * not already in use.
     */
    private final SharedSQLiteStatement deleteAgreementStatement;
    private final SharedSQLiteStatement deleteCustomerAgreementStatement;

    public AgreementDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.agreementInsertionAdapter = new EntityInsertionAdapter<AgreementEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AgreementEntity`(`agreement_id`,`placement`,`name`,`description`,`is_mandatory`,`type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AgreementEntity value) {
                // Parameter positions follow the column order in createQuery, from 1 to 6. Null
                // strings are bound with bindNull rather than being passed to bindString.
                stmt.bindLong(1, (long) value.agreementId);
                if (value.placement == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.placement);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.description);
                }
                // Booleans are stored as 1 or 0, the same encoding the readers turn back into
                // booleans with != 0.
                stmt.bindLong(5, value.isMandatory ? 1l : 0l);
                if (value.type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.type);
                }
            }
        };
        // Uses the same binding scheme with seven positions: is_accepted takes position 6 and type
        // moves to 7. Reordering the columns in the SQL therefore requires reordering these bind
        // calls.
        this.customerAgreementInsertionAdapter = new EntityInsertionAdapter<CustomerAgreementEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CustomerAgreementEntity`(`agreement_id`,`placement`,`name`,`description`,`is_mandatory`,`is_accepted`,`type`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomerAgreementEntity value) {
                stmt.bindLong(1, (long) value.agreementId);
                if (value.placement == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.placement);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.description);
                }
                stmt.bindLong(5, value.isMandatory ? 1l : 0l);
                stmt.bindLong(6, value.isAccepted ? 1l : 0l);
                if (value.type == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.type);
                }
            }
        };
        // Each delete statement receives the database so it can compile its SQL on first use.
        this.deleteAgreementStatement = new DeleteAgreementsStatement(this, __db);
        this.deleteCustomerAgreementStatement = new DeleteCustomerAgreementsStatement(this, __db);
    }

    @Override
    public List<AgreementModel> findByType(String type) {
        // Matches the query declared on the interface, with the :type placeholder turned into a
        // positional argument.
        final String _sql = "SELECT * FROM AgreementEntity WHERE type = ?";
        // Takes a pooled query object sized for one argument; the finally block returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type is bound as NULL. Because = never matches NULL in SQL, the call then returns
        // an empty list.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // instead of reading the wrong slot.
            final int _cursorIndexOfAgreementId = _cursor.getColumnIndexOrThrow("agreement_id");
            final int _cursorIndexOfPlacement = _cursor.getColumnIndexOrThrow("placement");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfIsMandatory = _cursor.getColumnIndexOrThrow("is_mandatory");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            // The list is sized from the row count, so it does not need to grow while it is
            // filled.
            final List<AgreementModel> _result = new ArrayList<AgreementModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AgreementEntity _tmpAgreementEntity;
                // A row with all six columns NULL would give a model holding a null entity.
                // agreement_id is NOT NULL in the schema, so every row from this table takes the
                // first branch.
                if (! (_cursor.isNull(_cursorIndexOfAgreementId) && _cursor.isNull(_cursorIndexOfPlacement) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfIsMandatory) && _cursor.isNull(_cursorIndexOfType))) {
                    _tmpAgreementEntity = new AgreementEntity();
                    _tmpAgreementEntity.agreementId = _cursor.getInt(_cursorIndexOfAgreementId);
                    _tmpAgreementEntity.placement = _cursor.getString(_cursorIndexOfPlacement);
                    _tmpAgreementEntity.name = _cursor.getString(_cursorIndexOfName);
                    _tmpAgreementEntity.description = _cursor.getString(_cursorIndexOfDescription);
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsMandatory);
                    // Any nonzero value reads as true: 1 gives true and 0 gives false.
                    _tmpAgreementEntity.isMandatory = _tmp != 0;
                    _tmpAgreementEntity.type = _cursor.getString(_cursorIndexOfType);
                } else {
                    _tmpAgreementEntity = null;
                }
                // Each row is wrapped in a new AgreementModel, and its agreementEntity field
                // carries the mapped entity.
                final AgreementModel _item = new AgreementModel();
                _item.agreementEntity = _tmpAgreementEntity;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAllAgreements() {
        // The shared statement is acquired before the transaction and released after it ends, so
        // it goes back to its slot even when the delete fails.
        final SupportSQLiteStatement _stmt = this.deleteAgreementStatement.acquire();
        this.database.beginTransaction();
        // setTransactionSuccessful is reached only if the delete does not throw. endTransaction
        // then commits; otherwise it rolls back.
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAgreementStatement.release(_stmt);
        }
    }

    @Override
    public void insertAgreements(List<AgreementEntity> agreements) {
        this.database.beginTransaction();
        try {
            // The whole list is inserted in one transaction. If one row throws, none of the rows
            // are kept, and an empty list commits with no change.
            this.agreementInsertionAdapter.insert(agreements);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertCustomerAgreement(CustomerAgreementEntity agreement) {
        this.database.beginTransaction();
        try {
            // Inserts a single entity; an existing row with the same agreement_id is replaced.
            this.customerAgreementInsertionAdapter.insert(agreement);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllCustomerAgreements() {
        // Follows the same acquire, transaction and release order as deleteAllAgreements, on the
        // customer table.
        final SupportSQLiteStatement _stmt = this.deleteCustomerAgreementStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteCustomerAgreementStatement.release(_stmt);
        }
    }

    @Override
    public List<CustomerAgreementEntity> findPendingCustomerAgreements() {
        final String _sql = "SELECT * FROM CustomerAgreementEntity WHERE type = 'I' AND is_accepted = '0'";
        // The query takes no arguments, so it is acquired with an argument count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfAgreementId = _cursor.getColumnIndexOrThrow("agreement_id");
            final int _cursorIndexOfPlacement = _cursor.getColumnIndexOrThrow("placement");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfIsMandatory = _cursor.getColumnIndexOrThrow("is_mandatory");
            final int _cursorIndexOfIsAccepted = _cursor.getColumnIndexOrThrow("is_accepted");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            // Sized from the row count, the same way as in findByType.
            final List<CustomerAgreementEntity> _result = new ArrayList<CustomerAgreementEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CustomerAgreementEntity _item;
                // Unlike findByType, each row becomes an entity directly, with no all-null check
                // and no wrapping model.
                _item = new CustomerAgreementEntity();
                _item.agreementId = _cursor.getInt(_cursorIndexOfAgreementId);
                _item.placement = _cursor.getString(_cursorIndexOfPlacement);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMandatory);
                _item.isMandatory = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAccepted);
                // is_accepted uses the same rule as is_mandatory: nonzero means true, and 0 means
                // false, which is what the pending filter selects.
                _item.isAccepted = _tmp_1 != 0;
                _item.type = _cursor.getString(_cursorIndexOfType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
