// Stand-in for PayU's library: why a card could not be added.
package com.payu.android.front.sdk.payment_add_card_module.service;

public class Error {
}
