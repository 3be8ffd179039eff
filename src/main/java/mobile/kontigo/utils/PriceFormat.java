package mobile.kontigo.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Prices with two fixed decimals and a comma separator, so 12.5 is shown as "12,50".
 */
public class PriceFormat {

    public DecimalFormat getPriceFormat() {
        DecimalFormat format = new DecimalFormat("0.00");
        // Set explicitly, since a pattern-only DecimalFormat takes its separator from the locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        format.setDecimalFormatSymbols(symbols);
        return format;
    }
}
