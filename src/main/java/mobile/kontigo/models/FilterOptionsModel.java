/*
 * Holds one filter option, with label, value and count kept as Strings. selected can be changed in
 * place as the user picks options. The class is Serializable, so a list of options can be passed
 * between screens.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * One option of a filter. The price filter keeps its bounds in min and max.
 */
public class FilterOptionsModel implements Serializable {

    private String label;
    private String value;
    /**
     * A String, so a count is shown as sent rather than used in arithmetic.
     */
    private String count;
    private boolean selected;
    /**
     * The bounds stay 0 for any option whose setters are never called.
     */
    private int min;
    private int max;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
