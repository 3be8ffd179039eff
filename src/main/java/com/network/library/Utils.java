package com.network.library;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated.
 */
public final class Utils {
  private Utils() {
    // This class is non-instantiable.
  }
}
