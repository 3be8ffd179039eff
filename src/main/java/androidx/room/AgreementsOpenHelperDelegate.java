/*
 * Supplies the schema hooks that Room's open helper calls for the agreements database: creating
 * and dropping the two agreement tables, running the registered callbacks on create and on open,
 * and checking after a migration that each live table matches the expected columns. The table
 * shapes are written twice, once as SQL in createAllTables and once as column descriptions in
 * validateMigration, so a column change must be made in both places. On open, the connection is
 * handed to the owning database object and its invalidation tracking starts before any callback
 * runs.
 */
package androidx.room;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

import mobile.kontigo.repository.local.AgreementsDatabase_Impl;

public class AgreementsOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database object; the hooks below read its callback list and set its connection field.
     */
    final AgreementsDatabase_Impl db;

    /**
     * The version number is kept by the base delegate, not by this class.
     */
    public AgreementsOpenHelperDelegate(final AgreementsDatabase_Impl db, final int version) {
        super(version);
        this.db = db;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets these statements run on a file that already holds the tables.
        // Booleans are stored as INTEGER NOT NULL and strings as nullable TEXT, which matches the
        // column checks in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgreementEntity` (`agreement_id` INTEGER NOT NULL, `placement` TEXT, `name` TEXT, `description` TEXT, `is_mandatory` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`agreement_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerAgreementEntity` (`agreement_id` INTEGER NOT NULL, `placement` TEXT, `name` TEXT, `description` TEXT, `is_mandatory` INTEGER NOT NULL, `is_accepted` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`agreement_id`))");
        // Room reads this row on later opens to compare the stored schema identity. INSERT OR
        // REPLACE keeps a single row under the fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"30e97915ab9eea07d94473ebccb40e5b\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; the master table stays, and createAllTables
        // rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `AgreementEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerAgreementEntity`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is null when none were registered, so it is checked before the loop.
        // The size is read once before iterating.
        if (this.db.mCallbacks != null) {
            for (int _i = 0, _size = this.db.mCallbacks.size(); _i < _size; _i++) {
                ((RoomDatabase.Callback) this.db.mCallbacks.get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that the invalidation tracker and the callbacks that
        // follow work against an opened database.
        this.db.mDatabase = _db;
        this.db.internalInitInvalidationTracker(_db);
        if (this.db.mCallbacks != null) {
            for (int _i = 0, _size = this.db.mCallbacks.size(); _i < _size; _i++) {
                ((RoomDatabase.Callback) this.db.mCallbacks.get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column is given by name, declared type, not-null flag and primary key
        // position. Here agreement_id is position 1 and every other column is 0, and no foreign
        // keys or indices are expected.
        final HashMap<String, TableInfo.Column> _columnsAgreementEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsAgreementEntity.put("agreement_id", new TableInfo.Column("agreement_id", "INTEGER", true, 1));
        _columnsAgreementEntity.put("placement", new TableInfo.Column("placement", "TEXT", false, 0));
        _columnsAgreementEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAgreementEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsAgreementEntity.put("is_mandatory", new TableInfo.Column("is_mandatory", "INTEGER", true, 0));
        _columnsAgreementEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgreementEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgreementEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgreementEntity = new TableInfo("AgreementEntity", _columnsAgreementEntity, _foreignKeysAgreementEntity, _indicesAgreementEntity);
        // TableInfo.read inspects the live table. Any difference in columns, types, nullability or
        // key position makes equals false, and the open fails with both shapes in the message.
        final TableInfo _existingAgreementEntity = TableInfo.read(_db, "AgreementEntity");
        if (! _infoAgreementEntity.equals(_existingAgreementEntity)) {
            throw new IllegalStateException("Migration didn't properly handle AgreementEntity(mobile.kontigo.repository.local.AgreementEntity).\n"
                    + " Expected:\n" + _infoAgreementEntity + "\n"
                    + " Found:\n" + _existingAgreementEntity);
        }
        // The same check is run for the customer table, which adds the not-null is_accepted column
        // for seven columns in all.
        final HashMap<String, TableInfo.Column> _columnsCustomerAgreementEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsCustomerAgreementEntity.put("agreement_id", new TableInfo.Column("agreement_id", "INTEGER", true, 1));
        _columnsCustomerAgreementEntity.put("placement", new TableInfo.Column("placement", "TEXT", false, 0));
        _columnsCustomerAgreementEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCustomerAgreementEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCustomerAgreementEntity.put("is_mandatory", new TableInfo.Column("is_mandatory", "INTEGER", true, 0));
        _columnsCustomerAgreementEntity.put("is_accepted", new TableInfo.Column("is_accepted", "INTEGER", true, 0));
        _columnsCustomerAgreementEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerAgreementEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerAgreementEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerAgreementEntity = new TableInfo("CustomerAgreementEntity", _columnsCustomerAgreementEntity, _foreignKeysCustomerAgreementEntity, _indicesCustomerAgreementEntity);
        final TableInfo _existingCustomerAgreementEntity = TableInfo.read(_db, "CustomerAgreementEntity");
        if (! _infoCustomerAgreementEntity.equals(_existingCustomerAgreementEntity)) {
            throw new IllegalStateException("Migration didn't properly handle CustomerAgreementEntity(mobile.kontigo.repository.local.CustomerAgreementEntity).\n"
                    + " Expected:\n" + _infoCustomerAgreementEntity + "\n"
                    + " Found:\n" + _existingCustomerAgreementEntity);
        }
    }
}
