/*
 * Holds the migration from schema version 2 to 3, adding frequency.
 */
package cloud.priravo.analytics.database;

import androidx.room.migration.Migration;

public final class Migrations {

    public static final Migration MIGRATION_2_3 = new AddFrequencyMigration(2, 3);

}
