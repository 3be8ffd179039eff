/*
 * Holds one store's details and a selection flag as public fields, with no logic or validation.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of Kontigo store
 */
public class KontigoStoreModel implements Serializable {

    public String title;
    public String id;
    public String address;
    public String ext_show_id;
    public String name;
    public String phone;

    public String sKontigo;

    public boolean isSelected;

}
