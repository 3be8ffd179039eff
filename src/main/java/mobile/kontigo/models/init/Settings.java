/*
 * Holds the start settings from the init reply, which is a single category id.
 */
package mobile.kontigo.models.init;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    /**
     * A primitive int, so a missing or null key leaves it at 0, which can't be told apart from an
     * id of 0.
     */
    @Expose
    @SerializedName("start_category_id")
    private int startCategoryId;

    /**
     * 
     * @return
     *     The startCategoryId
     */
    public int getStartCategoryId() {
        return startCategoryId;
    }

    /**
     * 
     * @param startCategoryId
     *     The start_category_id
     */
    public void setStartCategoryId(int startCategoryId) {
        this.startCategoryId = startCategoryId;
    }

}
