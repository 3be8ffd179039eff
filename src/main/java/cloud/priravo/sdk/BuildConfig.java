package cloud.priravo.sdk;

/**
 * Build constants; VERSION_NAME and SDK_VERSION hold the same value here.
 */
final public class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cloud.priravo.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.5.2";
  public static final String BUILD_HASH = "a985f28d";
  public static final String SDK_VERSION = "2.5.2";
}
