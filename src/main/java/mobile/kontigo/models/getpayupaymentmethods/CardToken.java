package mobile.kontigo.models.getpayupaymentmethods;

/**
 * A saved card in PaymentMethods' list: its token and masked number.
 */
public class CardToken {

    private String value;
    private String cardNumberMasked;

    public String getValue() {
        return value;
    }

    public String getCardNumberMasked() {
        return cardNumberMasked;
    }
}
