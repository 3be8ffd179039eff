/*
 * Shared prepared statement that removes every customer agreement row. The data-access object
 * acquires it, runs it inside a transaction and releases it afterwards so the compiled statement
 * can be reused.
 */
package mobile.kontigo.repository.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteCustomerAgreementsStatement extends SharedSQLiteStatement {
    final AgreementDaoImpl dao;

    DeleteCustomerAgreementsStatement(AgreementDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM CustomerAgreementEntity";
        return _query;
    }
}
