package mobile.kontigo;

/**
 * DEBUG is a constant false, so any code guarded by it never runs.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "mobile.kontigo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 50;
    public static final String VERSION_NAME = "1.4.24";
    public static final String BASE_URL = "https://backend.example";
}
