/*
 * Shared prepared statement that empties the agreement table. Room compiles its SQL from
 * createQuery on first use and lends the compiled statement to callers between acquire and
 * release.
 */
package mobile.kontigo.repository.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAgreementsStatement extends SharedSQLiteStatement {
    final AgreementDaoImpl dao;

    DeleteAgreementsStatement(AgreementDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM AgreementEntity";
        return _query;
    }
}
