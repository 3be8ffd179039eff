/*
 * Provides the parameter-free DELETE that BeaconActionDaoImpl.removeAll compiles once through
 * SharedSQLiteStatement and reuses, clearing every BeaconAction row.
 */
package cloud.priravo.analytics.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class BeaconActionDeleteAllStatement extends SharedSQLiteStatement {
    final BeaconActionDaoImpl dao;

    BeaconActionDeleteAllStatement(BeaconActionDaoImpl dao,
            RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM BeaconAction";
        return query;
    }
}
