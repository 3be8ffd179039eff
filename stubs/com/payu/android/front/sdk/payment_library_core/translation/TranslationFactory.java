// Stand-in for PayU's library: gives the app's language (Polish) for every key.
package com.payu.android.front.sdk.payment_library_core.translation;

public final class TranslationFactory {
    private TranslationFactory() {
    }

    public static Translation getInstance() {
        return key -> key.text;
    }
}
