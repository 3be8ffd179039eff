/*
 * Pins the behaviour of the email, date and phone validators and of the price format with fixed
 * good and bad inputs.
 */
package mobile.kontigo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void emailValidator() {
        // An empty address, one without "@" and one with nothing after "@" are all rejected.
        assertTrue(EmailValidator.isValidEmail("jan.kowalski@example.pl"));
        assertFalse(EmailValidator.isValidEmail(""));
        assertFalse(EmailValidator.isValidEmail("jan.kowalski"));
        assertFalse(EmailValidator.isValidEmail("jan@"));
    }

    @Test
    public void dateValidator() {
        // The leap day 2000-02-29 passes while 30 February and month 13 fail, so real calendar
        // dates are checked. A missing day or a day-first dotted form also fails.
        assertTrue(DateValidator.isValidDate("1990-05-12"));
        assertTrue(DateValidator.isValidDate("2000-02-29"));
        assertFalse(DateValidator.isValidDate("1990-02-30"));
        assertFalse(DateValidator.isValidDate("1990-13-01"));
        assertFalse(DateValidator.isValidDate("1990-05-"));
        assertFalse(DateValidator.isValidDate("12.05.1990"));
    }

    @Test
    public void phoneNumberValidator() {
        // Eleven digits starting with 48 pass. The shorter, longer and dashed forms fail, and so
        // do nine digits without the 48.
        assertTrue(PhoneNumberValidator.validPhoneNumber("48501234567"));
        assertFalse(PhoneNumberValidator.validPhoneNumber("48"));
        assertFalse(PhoneNumberValidator.validPhoneNumber("4850123456"));
        assertFalse(PhoneNumberValidator.validPhoneNumber("485012345678"));
        assertFalse(PhoneNumberValidator.validPhoneNumber("501234567"));
        assertFalse(PhoneNumberValidator.validPhoneNumber("48501-34567"));
    }

    @Test
    public void priceFormatHasTwoDecimalsAndAComma() {
        // The format always shows two decimals after a comma, with no grouping: 1234.567 rounds to
        // "1234,57".
        DecimalFormat format = new PriceFormat().getPriceFormat();
        assertEquals("12,50", format.format(12.5));
        assertEquals("0,00", format.format(0));
        assertEquals("1234,57", format.format(1234.567));
    }
}
