/*
 * Builds the single Room analytics database for the graph. An upgrade from version 2 runs
 * MIGRATION_2_3, and any other upgrade with no migration path drops and recreates the database,
 * which loses stored analytics.
 */
package cloud.priravo.di;

import android.content.Context;

import androidx.room.Room;

import cloud.priravo.analytics.database.AnalyticsDatabase;
import cloud.priravo.analytics.database.Migrations;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DatabaseModule {

    @Provides
    @Singleton
    AnalyticsDatabase provideAnalyticsDatabase(Context context) {
        return Room.databaseBuilder(context, AnalyticsDatabase.class, "cloud_priravo_analytics_db")
                .addMigrations(Migrations.MIGRATION_2_3)
                .fallbackToDestructiveMigration()
                .build();
    }
}
