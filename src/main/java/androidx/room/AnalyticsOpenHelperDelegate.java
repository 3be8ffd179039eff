/*
 * Builds, removes and checks the analytics schema for Room's open helper. createAllTables and
 * dropAllTables create or drop the BeaconScan, BeaconAction and ActionConversion tables. onCreate
 * and onOpen pass the connection to the AnalyticsDatabase_Impl instance and its callbacks, and
 * validateMigration compares the migrated schema with the expected one. It reads the database's
 * mCallbacks and writes its mDatabase directly, so it shares state with the instance given by
 * AnalyticsDatabase_Impl.createOpenHelper, which also supplies version 3.
 */
package androidx.room;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cloud.priravo.analytics.database.AnalyticsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AnalyticsOpenHelperDelegate extends RoomOpenHelper.Delegate {
  final AnalyticsDatabase_Impl database;

  public AnalyticsOpenHelperDelegate(final AnalyticsDatabase_Impl db, final int version) {
    super(version);
    this.database = db;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase _db) {
    // Column definitions here must match the TableInfo built in validateMigration column for
    // column. IF NOT EXISTS lets the call run on a file that already has the table.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconScan` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trigger` INTEGER NOT NULL, `pid` TEXT, `createdAt` INTEGER NOT NULL, `geohash` TEXT, `mac` TEXT, `rssi` INTEGER, `frequency` INTEGER, `pairingId` TEXT)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconAction` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionId` TEXT, `timeOfPresentation` INTEGER NOT NULL, `trigger` INTEGER NOT NULL, `pid` TEXT, `geohash` TEXT, `actionInstanceUuid` TEXT)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `ActionConversion` (`actionInstanceUuid` TEXT NOT NULL, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, `geohash` TEXT, PRIMARY KEY(`actionInstanceUuid`))");
    // The master table keeps a single row, with id 42, holding the schema identity hash. INSERT OR
    // REPLACE overwrites that row instead of adding another, and the same hash string is passed to
    // RoomOpenHelper in AnalyticsDatabase_Impl.createOpenHelper.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e15e974ec739809c0b60cf7d7b38004c\")");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase _db) {
    // Only the three entity tables are dropped. room_master_table stays, and createAllTables
    // replaces its row when the tables are rebuilt.
    _db.execSQL("DROP TABLE IF EXISTS `BeaconScan`");
    _db.execSQL("DROP TABLE IF EXISTS `BeaconAction`");
    _db.execSQL("DROP TABLE IF EXISTS `ActionConversion`");
  }

  @Override
  protected void onCreate(final SupportSQLiteDatabase _db) {
    // A null callback list means none were registered; otherwise each callback is told in list
    // order.
    if (database.mCallbacks != null) {
      for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
        database.mCallbacks.get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase _db) {
    // The connection is stored before the invalidation tracker is set up and before any callback
    // runs, so both find the database object already holding it.
    database.mDatabase = _db;
    database.internalInitInvalidationTracker(_db);
    if (database.mCallbacks != null) {
      for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
        database.mCallbacks.get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(final SupportSQLiteDatabase _db) {
    // Each Column takes a name, an SQL type, a not-null flag and a primary key position, where 0
    // means outside the key and 1 is the first key column. Each map is sized to its column count,
    // nine here.
    final HashMap<String, TableInfo.Column> _columnsBeaconScan = new HashMap<String, TableInfo.Column>(9);
    _columnsBeaconScan.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", true, 1));
    _columnsBeaconScan.put("trigger", new TableInfo.Column("trigger", "INTEGER", true, 0));
    _columnsBeaconScan.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
    _columnsBeaconScan.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0));
    _columnsBeaconScan.put("geohash", new TableInfo.Column("geohash", "TEXT", false, 0));
    _columnsBeaconScan.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
    _columnsBeaconScan.put("rssi", new TableInfo.Column("rssi", "INTEGER", false, 0));
    // For example, after MIGRATION_2_3 runs ALTER TABLE BeaconScan ADD COLUMN frequency INTEGER,
    // the new column is nullable and outside the key, which matches this entry. A migration that
    // left it out would fail the check below.
    _columnsBeaconScan.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0));
    _columnsBeaconScan.put("pairingId", new TableInfo.Column("pairingId", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconScan = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesBeaconScan = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoBeaconScan = new TableInfo("BeaconScan", _columnsBeaconScan, _foreignKeysBeaconScan, _indicesBeaconScan);
    // TableInfo.read takes the schema as SQLite reports it. Any difference in columns, foreign
    // keys or indices throws with both descriptions, and the tables after it are not checked.
    final TableInfo _existingBeaconScan = TableInfo.read(_db, "BeaconScan");
    if (! _infoBeaconScan.equals(_existingBeaconScan)) {
      throw new IllegalStateException("Migration didn't properly handle BeaconScan(cloud.priravo.analytics.model.BeaconScan).\n"
              + " Expected:\n" + _infoBeaconScan + "\n"
              + " Found:\n" + _existingBeaconScan);
    }
    final HashMap<String, TableInfo.Column> _columnsBeaconAction = new HashMap<String, TableInfo.Column>(7);
    _columnsBeaconAction.put("databaseId", new TableInfo.Column("databaseId", "INTEGER", true, 1));
    _columnsBeaconAction.put("actionId", new TableInfo.Column("actionId", "TEXT", false, 0));
    _columnsBeaconAction.put("timeOfPresentation", new TableInfo.Column("timeOfPresentation", "INTEGER", true, 0));
    _columnsBeaconAction.put("trigger", new TableInfo.Column("trigger", "INTEGER", true, 0));
    _columnsBeaconAction.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
    _columnsBeaconAction.put("geohash", new TableInfo.Column("geohash", "TEXT", false, 0));
    _columnsBeaconAction.put("actionInstanceUuid", new TableInfo.Column("actionInstanceUuid", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconAction = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesBeaconAction = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoBeaconAction = new TableInfo("BeaconAction", _columnsBeaconAction, _foreignKeysBeaconAction, _indicesBeaconAction);
    final TableInfo _existingBeaconAction = TableInfo.read(_db, "BeaconAction");
    if (! _infoBeaconAction.equals(_existingBeaconAction)) {
      throw new IllegalStateException("Migration didn't properly handle BeaconAction(cloud.priravo.analytics.model.BeaconAction).\n"
              + " Expected:\n" + _infoBeaconAction + "\n"
              + " Found:\n" + _existingBeaconAction);
    }
    final HashMap<String, TableInfo.Column> _columnsActionConversion = new HashMap<String, TableInfo.Column>(4);
    // This table's key is the text actionInstanceUuid rather than an auto-incremented id, so that
    // column is not-null with key position 1.
    _columnsActionConversion.put("actionInstanceUuid", new TableInfo.Column("actionInstanceUuid", "TEXT", true, 1));
    _columnsActionConversion.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
    _columnsActionConversion.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    _columnsActionConversion.put("geohash", new TableInfo.Column("geohash", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysActionConversion = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesActionConversion = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoActionConversion = new TableInfo("ActionConversion", _columnsActionConversion, _foreignKeysActionConversion, _indicesActionConversion);
    final TableInfo _existingActionConversion = TableInfo.read(_db, "ActionConversion");
    if (! _infoActionConversion.equals(_existingActionConversion)) {
      throw new IllegalStateException("Migration didn't properly handle ActionConversion(cloud.priravo.analytics.model.ActionConversion).\n"
              + " Expected:\n" + _infoActionConversion + "\n"
              + " Found:\n" + _existingActionConversion);
    }
  }
}
