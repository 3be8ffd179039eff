/*
 * Build-time constants describing the library: package name, build type, flavor and version
 * numbers.
 */
package com.network.library;

public final class LibraryConfig {

  public static final String LIBRARY_PACKAGE_NAME = "com.network.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.5.4";
  public static final int MAJOR_VERSION = 3;

  /**
   * Seeds DebugLog's enabled flag.
   */
  public static final boolean DEBUG_ENABLED = false;
}
