/*
 * Implements AnalyticsDatabase on Room. It lazily creates one DAO of each kind per database, wipes
 * all three tables on request, registers them for change tracking, and builds the SQLite open
 * helper around AnalyticsOpenHelperDelegate. createOpenHelper is where the schema version and
 * identity hash meet the delegate that creates and checks the tables.
 */
package cloud.priravo.analytics.database;

import androidx.room.AnalyticsOpenHelperDelegate;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cloud.priravo.analytics.dao.ActionConversionDao;
import cloud.priravo.analytics.dao.ActionConversionDaoImpl;
import cloud.priravo.analytics.dao.BeaconActionDao;
import cloud.priravo.analytics.dao.BeaconActionDaoImpl;
import cloud.priravo.analytics.dao.BeaconScanDao;
import cloud.priravo.analytics.dao.BeaconScanDaoImpl;

public class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  /**
   * Volatile so that a DAO published by one thread is seen fully built on another thread's
   * lock-free read in the accessor.
   */
  private volatile BeaconScanDao _beaconScanDao;

  private volatile ActionConversionDao _actionConversionDao;

  private volatile BeaconActionDao _beaconActionDao;

  /**
   * Double-checked lazy creation: the unlocked read is the fast path, and the second check inside
   * the lock stops two racing threads from each building a DAO. The other two accessors work the
   * same way.
   */
  @Override
  public ActionConversionDao actionConversionDao() {
    if (_actionConversionDao != null) {
      return _actionConversionDao;
    } else {
      synchronized(this) {
        if(_actionConversionDao == null) {
          _actionConversionDao = new ActionConversionDaoImpl(this);
        }
        return _actionConversionDao;
      }
    }
  }

  @Override
  public BeaconActionDao beaconActionDao() {
    if (_beaconActionDao != null) {
      return _beaconActionDao;
    } else {
      synchronized(this) {
        if(_beaconActionDao == null) {
          _beaconActionDao = new BeaconActionDaoImpl(this);
        }
        return _beaconActionDao;
      }
    }
  }

  @Override
  public BeaconScanDao beaconScanDao() {
    if (_beaconScanDao != null) {
      return _beaconScanDao;
    } else {
      synchronized(this) {
        if(_beaconScanDao == null) {
          _beaconScanDao = new BeaconScanDaoImpl(this);
        }
        return _beaconScanDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BeaconScan`");
      _db.execSQL("DELETE FROM `BeaconAction`");
      _db.execSQL("DELETE FROM `ActionConversion`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs and its cursor is closed at once.
      // VACUUM follows only outside a transaction, because SQLite refuses to vacuum inside one, as
      // when this call is nested in an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "BeaconScan","BeaconAction","ActionConversion");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 must equal the @Database version, and the first hash must equal the one
    // createAllTables writes to room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new AnalyticsOpenHelperDelegate(this, 3), "e15e974ec739809c0b60cf7d7b38004c", "211673d80ee7c7d592b9c823c13f22f6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
