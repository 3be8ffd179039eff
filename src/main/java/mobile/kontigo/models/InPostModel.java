/*
 * Holds one parcel locker as sent by the server, with field names kept in its snake_case form and
 * every value a String. Callers can read back only name, street, building number and town through
 * getters. The other fields are only set, and they travel with the object when it is serialized.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of InPost parcel locker
 */
public class InPostModel implements Serializable {

    private String id;
    private String name;
    private String type;
    private String postcode;
    private String province;
    private String street;
    private String buildingnumber;
    /**
     * The coordinates are kept as text, so anyone needing numbers must parse them, and a malformed
     * value fails at that point, not here.
     */
    private String latitude;
    private String longitude;
    /**
     * These field names keep their underscores, and the setter names follow them exactly.
     */
    private String location_description;
    private String created_at;
    private String modified_by;
    private String delete_yn;
    private String town;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuildingnumber() {
        return buildingnumber;
    }

    public void setBuildingnumber(String buildingnumber) {
        this.buildingnumber = buildingnumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLocation_description(String location_description) {
        this.location_description = location_description;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public void setDelete_yn(String delete_yn) {
        this.delete_yn = delete_yn;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
