package mobile.kontigo.models;

import com.google.gson.annotations.SerializedName;

/**
 * Model of RUCH point
 */
public class RuchModel {

    /**
     * @return label of single ruch point
     */
    public String getLabel() {
        // Null parts print as "null", e.g. city "Lodz", street null, building "5" gives "Lodz null
        // 5".
        return String.format("%s %s %s", city, street, building);
    }

    /**
     * @return formatted opening hours of the ruch point
     */
    public String getOpenHours() {
        // A null open_hour comes back as the text "null".
        return String.format("%s", open_hour);
    }

    /**
     * Serialized names must be the same as the keys in the response json
     */
    @SerializedName("code")
    public String code;
    @SerializedName("city")
    public String city;
    @SerializedName("street")
    public String street;
    @SerializedName("building")
    public String building;
    @SerializedName("open_hour")
    public String open_hour;

    public RuchModel() {}
}
