package pl.syvelia.paymentsmobile.dotpay.utils;

import pl.syvelia.paymentsmobile.dotpay.model.Json.Field;
import pl.syvelia.paymentsmobile.dotpay.model.Json.Form;
import pl.syvelia.paymentsmobile.dotpay.model.MerchantInformation;

/**
 * Reads the server's credit_card form for a stored card: a form that asks for a card number to
 * store means the server does not know the card.
 */
public class PaymentCardValidator {

    private static boolean asks(MerchantInformation merchantInformation, String fieldName) {
        for (Form form : merchantInformation.getForms())
            if (form.getForm_name().equalsIgnoreCase("credit_card"))
                for (Field field : form.getFields())
                    if (field.getName().equalsIgnoreCase(fieldName)) return true;
        return false;
    }

    public static boolean isCardRegistered(MerchantInformation merchantInformation) {
        return !(asks(merchantInformation, "credit_card_number") && asks(merchantInformation, "credit_card_store"));
    }

    public static boolean isCVVRequired(MerchantInformation merchantInformation) {
        return asks(merchantInformation, "credit_card_security_code");
    }
}
