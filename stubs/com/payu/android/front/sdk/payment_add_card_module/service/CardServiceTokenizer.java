// Stand-in for PayU's library: turns the card typed into the form into a card payment method.
package com.payu.android.front.sdk.payment_add_card_module.service;

public interface CardServiceTokenizer {
    void addCardWithAgreement(String posId);
}
