/*
 * Room database over two tables, AgreementEntity and CustomerAgreementEntity. createOpenHelper
 * wires the schema delegate and identity hash into an open helper made by the configured factory.
 * The invalidation tracker watches both tables so observers hear about changes. clearAllTables
 * empties both tables in one transaction, then compacts the file. agreementDao hands out one
 * lazily created DAO shared by all callers.
 */
package mobile.kontigo.repository.local;

import androidx.room.AgreementsOpenHelperDelegate;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AgreementsDatabase_Impl extends AgreementsDatabase {
  /**
   * The field is volatile so the unlocked read in agreementDao sees a fully built DAO published by
   * another thread.
   */
  private volatile AgreementDao _agreementDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash must equal the one createAllTables writes into room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new AgreementsOpenHelperDelegate(this, 4), "30e97915ab9eea07d94473ebccb40e5b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The configured factory supplies the concrete helper, so the database can be built with a
    // different helper factory.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "AgreementEntity","CustomerAgreementEntity");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws if this runs on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AgreementEntity`");
      _db.execSQL("DELETE FROM `CustomerAgreementEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the WAL contents back into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AgreementDao agreementDao() {
    // The fast path takes no lock once the DAO exists.
    if (_agreementDao != null) {
      return _agreementDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads arriving together do not each create a DAO.
        if(_agreementDao == null) {
          _agreementDao = new AgreementDaoImpl(this);
        }
        return _agreementDao;
      }
    }
  }
}
