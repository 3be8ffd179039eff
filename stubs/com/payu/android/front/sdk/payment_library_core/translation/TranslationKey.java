// Stand-in for PayU's library: keys of the library's texts.
package com.payu.android.front.sdk.payment_library_core.translation;

public enum TranslationKey {
    ENTER_CVV2("Podaj kod CVV2/CVC2"), OK("OK"), CANCEL("Anuluj");

    final String text;

    TranslationKey(String text) {
        this.text = text;
    }
}
