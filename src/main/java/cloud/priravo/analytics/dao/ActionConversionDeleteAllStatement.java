/*
 * Provides the parameter-free DELETE that ActionConversionDaoImpl.deleteAll compiles once through
 * SharedSQLiteStatement and reuses across calls; it removes every ActionConversion row.
 */
package cloud.priravo.analytics.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ActionConversionDeleteAllStatement extends SharedSQLiteStatement {
    final ActionConversionDaoImpl dao;

    ActionConversionDeleteAllStatement(ActionConversionDaoImpl dao,
            RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM ActionConversion";
        return query;
    }
}
