/*
 * Data block of the card-list reply, holding a success flag and the cards read from
 * "credit_card_list". GetCardsResponse holds it as its data field.
 */
package mobile.kontigo.models.cards;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    @SerializedName("success")
    private Boolean success;

    /**
     * If the key is absent the list stays empty. An explicit JSON null replaces it with null.
     */
    @SerializedName("credit_card_list")
    private ArrayList<CreditCard> creditCardArrayList = new ArrayList<CreditCard>();

    public ArrayList<CreditCard> getCreditCardArrayList() {
        return creditCardArrayList;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCreditCardArrayList(ArrayList<CreditCard> creditCardArrayList) {
        this.creditCardArrayList = creditCardArrayList;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
