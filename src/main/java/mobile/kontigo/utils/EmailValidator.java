package mobile.kontigo.utils;

import android.util.Patterns;

public final class EmailValidator {

    private EmailValidator() {
    }

    /**
     * The same pattern as the login form's check; an empty address is invalid.
     */
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
