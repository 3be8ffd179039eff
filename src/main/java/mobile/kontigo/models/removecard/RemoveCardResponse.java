/*
 * Gives the top-level shape of the card removal reply as Gson parses it: a data object, the
 * description block from this package and a numeric status. Each field is null when its key is
 * missing, including status, because it is a boxed Integer rather than an int.
 */
package mobile.kontigo.models.removecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveCardResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("description")
    @Expose
    private Description description;
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
