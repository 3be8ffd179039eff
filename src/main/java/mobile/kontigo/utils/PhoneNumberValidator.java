package mobile.kontigo.utils;

public final class PhoneNumberValidator {

    private PhoneNumberValidator() {
    }

    /**
     * The phone field prefixes the country code 48, so a valid number is 48 and nine digits, e.g.
     * "48501234567".
     */
    public static boolean validPhoneNumber(String phoneNumber) {
        return phoneNumber.matches("48\\d{9}");
    }
}
