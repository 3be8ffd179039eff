// Stand-in for PayU's library: texts of the library's own screens.
package com.payu.android.front.sdk.payment_library_core.translation;

public interface Translation {
    String translate(TranslationKey key);
}
