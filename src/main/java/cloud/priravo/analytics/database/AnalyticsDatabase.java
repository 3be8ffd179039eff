/*
 * Declares the Room database holding the BeaconScan, BeaconAction and ActionConversion tables and
 * one DAO accessor for each, which AnalyticsDatabase_Impl implements.
 */
package cloud.priravo.analytics.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import cloud.priravo.analytics.dao.ActionConversionDao;
import cloud.priravo.analytics.dao.BeaconActionDao;
import cloud.priravo.analytics.dao.BeaconScanDao;
import cloud.priravo.analytics.model.ActionConversion;
import cloud.priravo.analytics.model.BeaconAction;
import cloud.priravo.analytics.model.BeaconScan;

/**
 * Version 3 must equal the version AnalyticsDatabase_Impl passes to its open helper delegate, and
 * is the end point of Migrations.MIGRATION_2_3.
 */
@Database(entities = {BeaconScan.class, BeaconAction.class, ActionConversion.class}, version = 3, exportSchema = false)
public abstract class AnalyticsDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "cloud_priravo_analytics_db";

    public abstract BeaconScanDao beaconScanDao();

    public abstract BeaconActionDao beaconActionDao();

    public abstract ActionConversionDao actionConversionDao();

}
