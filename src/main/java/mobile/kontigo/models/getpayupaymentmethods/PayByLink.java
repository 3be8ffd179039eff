package mobile.kontigo.models.getpayupaymentmethods;

/**
 * A pay-by-link method in PaymentMethods' list: its code and name.
 */
public class PayByLink {

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
