/*
 * Date utilities for ordering payment methods and judging a payment's age. The comparator orders
 * by last-use date. isOlderThanData parses a result's creation time in DATE_FORMAT, converts days
 * to minutes and hands over to isOlderThanTime, which compares against the current clock.
 */
package pl.syvelia.paymentsmobile.dotpay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import pl.syvelia.paymentsmobile.dotpay.model.Json.PaymentResult;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentMethod;

public class DateHelper {
    /** The server's format of creation_datetime. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Oldest use first; a method never used counts as oldest. */
    public static final Comparator<PaymentMethod> METHOD_PAYMENTS_COMPARATOR = (a, b) ->
            Long.compare(time(a.getRegistrationDate()), time(b.getRegistrationDate()));

    /**
     * Null maps to 0 ms, the epoch, which is why an unused method sorts before any dated one: null
     * against a dated method compares as -1.
     */
    private static long time(Date date) { return date == null ? 0 : date.getTime(); }

    public static Date generateDate() { return new Date(); }

    /** A result without a readable creation date is never too old. */
    public static boolean isOlderThanData(PaymentResult paymentResult, int days) {
        try {
            // A new SimpleDateFormat is made on each call, with Locale.US so that digits parse the
            // same on every device. The parsed time is read in the device's default time zone.
            Date created = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(paymentResult.getCreation_datetime());
            // Days become minutes in int arithmetic: 30 days gives 43200 minutes, which becomes
            // 2,592,000,000 ms. days must stay below about 1.49 million for the product to fit in
            // an int.
            return isOlderThanTime(created.getTime(), days * 24 * 60);
        } catch (ParseException | NullPointerException e) {
            // A null result, a null creation time or unparseable text all count as not older.
            return false;
        }
    }

    public static boolean isOlderThanTime(long time, int minutes) {
        // The multiplication uses a long, so the minutes-to-ms conversion cannot overflow. The
        // comparison is strict, so an age equal to the limit is not older.
        return System.currentTimeMillis() - time > minutes * 60_000L;
    }
}
