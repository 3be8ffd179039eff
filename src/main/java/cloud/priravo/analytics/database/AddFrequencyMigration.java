/*
 * Room migration that adds a nullable INTEGER frequency column to BeaconScan, matching what
 * AnalyticsOpenHelperDelegate.validateMigration expects afterwards.
 */
package cloud.priravo.analytics.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AddFrequencyMigration  extends Migration {
    AddFrequencyMigration(int migrationStart, int migrationEnd) {
        super(migrationStart, migrationEnd);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE BeaconScan "
                + " ADD COLUMN frequency INTEGER");
    }
}
