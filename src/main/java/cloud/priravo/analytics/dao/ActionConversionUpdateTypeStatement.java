/*
 * Provides the conditional UPDATE that ActionConversionDaoImpl.updateType binds with the new type,
 * the uuid and the new type again, so a row's type is only ever raised.
 */
package cloud.priravo.analytics.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ActionConversionUpdateTypeStatement extends SharedSQLiteStatement {
    final ActionConversionDaoImpl dao;

    ActionConversionUpdateTypeStatement(ActionConversionDaoImpl dao,
            RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE ActionConversion SET type = ? WHERE actionInstanceUuid == ? AND type < ?";
        return query;
    }
}
