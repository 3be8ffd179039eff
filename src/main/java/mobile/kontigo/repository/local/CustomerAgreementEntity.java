package mobile.kontigo.repository.local;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Agreement row plus the customer's is_accepted flag, keyed by agreement_id so there is one row
 * per agreement. Unlike AgreementEntity, it is not Serializable.
 */
@Entity(tableName = "CustomerAgreementEntity")
public class CustomerAgreementEntity {

    @PrimaryKey
    @ColumnInfo(name = "agreement_id")
    @SerializedName("agreement_id")
    public int agreementId;

    @ColumnInfo(name = "placement")
    @SerializedName("placement")
    public String placement;

    @ColumnInfo(name = "name")
    @SerializedName("name")
    public String name;

    @ColumnInfo(name = "description")
    @SerializedName("description")
    public String description;

    @ColumnInfo(name = "is_mandatory")
    @SerializedName("is_mandatory")
    public boolean isMandatory;

    /**
     * Primitive, so a reply without "is_accepted" parses as false. With type 'I',
     * findPendingCustomerAgreements then returns that row as pending.
     */
    @ColumnInfo(name = "is_accepted")
    @SerializedName("is_accepted")
    public boolean isAccepted;

    @ColumnInfo(name = "type")
    @SerializedName("type")
    public String type;

}
