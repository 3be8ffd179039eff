/*
 * Room data-access contract for the two agreement tables: querying agreements by type, clearing
 * them and replacing them in bulk, and storing, clearing and listing pending customer agreements.
 */
package mobile.kontigo.repository.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import mobile.kontigo.models.AgreementModel;

@Dao
public interface AgreementDao {

    @Query("SELECT * FROM AgreementEntity WHERE type = :type")
    List<AgreementModel> findByType(String type);

    @Query("DELETE FROM AgreementEntity")
    void deleteAllAgreements();

    /**
     * REPLACE overwrites a row that has the same agreement_id instead of failing on the primary
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAgreements(List<AgreementEntity> agreements);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCustomerAgreement(CustomerAgreementEntity agreement);

    @Query("DELETE FROM CustomerAgreementEntity")
    void deleteAllCustomerAgreements();

    @Query("SELECT * FROM CustomerAgreementEntity WHERE type = 'I' AND is_accepted = '0'")
    List<CustomerAgreementEntity> findPendingCustomerAgreements();

}
