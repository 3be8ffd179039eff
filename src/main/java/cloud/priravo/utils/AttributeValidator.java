/*
 * Both key and value must be non-null and match \w+, so an empty string fails. The map form
 * returns false at the first bad entry and accepts an empty map.
 */
package cloud.priravo.utils;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Attribute keys and values may hold only letters, digits and underscores.
 */
public final class AttributeValidator {

    private static final Pattern VALID = Pattern.compile("\\w+");

    private AttributeValidator() {
    }

    public static boolean isValid(String key, String value) {
        return key != null && value != null && VALID.matcher(key).matches() && VALID.matcher(value).matches();
    }

    public static boolean isValid(Map<String, String> attributes) {
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (!isValid(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        return true;
    }
}
