/*
 * Holds one sort choice: the code that identifies it, the label shown and whether it is the
 * current pick. The class is Serializable.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * One choice of a sort group, e.g. ascending or descending.
 */
public class SortAttributeModel implements Serializable {

    private String code;
    private String label;
    /**
     * Changed in place when the user picks a choice.
     */
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
