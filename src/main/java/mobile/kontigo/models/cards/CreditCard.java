package mobile.kontigo.models.cards;

import com.google.gson.annotations.SerializedName;

/**
 * One stored payment card of the customer. The hash identifies it when it is removed.
 */
public class CreditCard {

    @SerializedName("hash")
    private String hash;
    @SerializedName("name")
    private String cardName;
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("card_image")
    private String cardImage;

    public String getHash() {
        return hash;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardImage() {
        return cardImage;
    }

}
