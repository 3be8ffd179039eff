package cloud.priravo.utils;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    public interface Filter<T> {
        boolean matches(T item);
    }

    private ListUtils() {
    }

    /**
     * Returns a new list with the items the filter accepts, in their original order.
     */
    public static <T> List<T> filter(List<T> items, Filter<T> filter) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (filter.matches(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
