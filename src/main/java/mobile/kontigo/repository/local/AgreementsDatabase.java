/*
 * Defines the Room database for the two agreement tables at schema version 4, reached through one
 * lazily built shared instance.
 */
package mobile.kontigo.repository.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {AgreementEntity.class,CustomerAgreementEntity.class}, version = 4,exportSchema = false )
public abstract class AgreementsDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "agreements.db";
    private static AgreementsDatabase instance;

    // Synchronized, so concurrent first calls build only one database. Queries are allowed on the
    // main thread. When the version changes and no migration is given, the tables are dropped and
    // recreated, losing the stored agreements.
    public static synchronized AgreementsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, AgreementsDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract AgreementDao agreementDao();
}
