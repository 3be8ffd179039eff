package mobile.kontigo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateValidator {

    private DateValidator() {
    }

    /**
     * True for a real calendar date written as yyyy-MM-dd, the form the birth date field builds,
     * e.g. "1990-05-12"; "1990-02-30" and "12.05.1990" are rejected.
     */
    public static boolean isValidDate(String date) {
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
