/*
 * Provides the parameter-free DELETE that BeaconScanDaoImpl.removeAll compiles once through
 * SharedSQLiteStatement and reuses, clearing every BeaconScan row.
 */
package cloud.priravo.analytics.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class BeaconScanDeleteAllStatement extends SharedSQLiteStatement {
    final BeaconScanDaoImpl dao;

    BeaconScanDeleteAllStatement(BeaconScanDaoImpl dao,
            RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM BeaconScan";
        return query;
    }
}
