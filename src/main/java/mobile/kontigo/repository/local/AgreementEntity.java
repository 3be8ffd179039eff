/*
 * Describes a row of the agreement table that can also be read from JSON. Each public field
 * carries both the column name Room stores it under and the key Gson reads it from, and the two
 * names are the same. agreement_id is the primary key, so inserting another entity with the same
 * id replaces the stored one. The class implements Serializable.
 */
package mobile.kontigo.repository.local;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "AgreementEntity")
public class AgreementEntity implements Serializable {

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

    @ColumnInfo(name = "type")
    @SerializedName("type")
    public String type;

}
