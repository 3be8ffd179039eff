package mobile.kontigo.models;

/**
 * Model of RUCH Place
 */
public class RUCHPlaceModel {

    /**
     * A label and value pair with public fields, both null until assigned.
     */
    public String label;
    public String value;

}
