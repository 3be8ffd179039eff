// Stand-in for PayU's library: a tokenised card.
package com.payu.android.front.sdk.payment_library_payment_methods.model;

public class CardPaymentMethod extends PaymentMethod {
    private final String cardNumberMasked;
    private final String cardExpirationMonth;
    private final String cardExpirationYear;

    public CardPaymentMethod(String token, String cardNumberMasked, String cardExpirationMonth, String cardExpirationYear) {
        super(cardNumberMasked, token, PaymentType.CARD);
        this.cardNumberMasked = cardNumberMasked;
        this.cardExpirationMonth = cardExpirationMonth;
        this.cardExpirationYear = cardExpirationYear;
    }

    public String getCardNumberMasked() {
        return cardNumberMasked;
    }

    public String getCardExpirationMonth() {
        return cardExpirationMonth;
    }

    public String getCardExpirationYear() {
        return cardExpirationYear;
    }
}
