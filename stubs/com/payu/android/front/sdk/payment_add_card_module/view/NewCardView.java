// Stand-in for PayU's library: the card form (number, expiry date, CVV).
package com.payu.android.front.sdk.payment_add_card_module.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.payu.android.front.sdk.payment_library_payment_methods.model.CardPaymentMethod;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewCardView extends LinearLayout {
    private final EditText number;
    private final EditText expiry;
    private final EditText cvv;

    public NewCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = addField("Numer karty", InputType.TYPE_CLASS_NUMBER);
        expiry = addField("Data ważności MM/RR", InputType.TYPE_CLASS_DATETIME);
        cvv = addField("CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    private EditText addField(String hint, int inputType) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field);
        return field;
    }

    /** The typed card under the given token, or null, with the wrong fields marked, when it is not a valid card. */
    public CardPaymentMethod toCardPaymentMethod(String token) {
        String digits = number.getText().toString().replaceAll("[ -]", "");
        Matcher date = Pattern.compile("(\\d{2})/(\\d{2})").matcher(expiry.getText().toString().trim());
        boolean valid = mark(number, digits.matches("\\d{12,19}") && passesLuhn(digits), "Nieprawidłowy numer karty");
        valid &= mark(expiry, date.matches() && isCurrent(Integer.parseInt(date.group(1)), 2000 + Integer.parseInt(date.group(2))), "Nieprawidłowa data ważności");
        valid &= mark(cvv, cvv.getText().toString().matches("\\d{3,4}"), "Kod CVV ma 3 lub 4 cyfry");
        return valid ? new CardPaymentMethod(token, digits.replaceAll("\\d(?=\\d{4})", "*"), date.group(1), "20" + date.group(2)) : null;
    }

    private static boolean mark(EditText field, boolean valid, String error) {
        field.setError(valid ? null : error);
        return valid;
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean isCurrent(int month, int year) {
        Calendar now = Calendar.getInstance();
        return month >= 1 && month <= 12 && year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
    }
}
