package cloud.priravo.utils;

/**
 * Null-safe equality: two nulls are equal, a null and a non-null are not.
 */
public final class ObjectEquality {

    private ObjectEquality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }
}
