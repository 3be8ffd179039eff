/*
 * Top-level shape of the card-list reply: a status string, a Description with message and error
 * fields, and a Data block holding the success flag and the cards. Each getter returns the nested
 * object as parsed, or null when its key was missing.
 */
package mobile.kontigo.models.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCardsResponse {

    @Expose
    @SerializedName("description")
    private Description description;
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * 
     * @return
     *     The description
     */
    public Description getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
