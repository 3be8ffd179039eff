/*
 * Gson adapter that writes and reads dates as UTC text in one fixed millisecond pattern, mapping
 * JSON null to a null Date both ways.
 */
package cloud.priravo.sdk.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ISO8601TypeAdapter {

    /**
     * Dates as ISO 8601 in UTC, e.g. 2020-05-01T12:00:00.000Z.
     */
    public static final TypeAdapter<Date> DATE_ADAPTER = new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            out.value(value == null ? null : format().format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // JSON null must be consumed with nextNull, or the reader stays on that token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return format().parse(in.nextString());
            } catch (ParseException e) {
                // Text not matching the pattern is rethrown as an IOException, the only checked
                // exception read may throw.
                throw new IOException(e);
            }
        }
    };

    private ISO8601TypeAdapter() {
    }

    private static SimpleDateFormat format() {
        // A fresh formatter per call, as SimpleDateFormat is not synchronized and the adapter is
        // shared; the quoted Z is literal, and the UTC zone below makes the times UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
