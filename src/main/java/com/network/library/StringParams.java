/*
 * String-to-string HashMap holder; putting an existing key replaces its value, and getValues
 * exposes the map itself.
 */
package com.network.library;

import java.util.HashMap;

public class StringParams {
  private final HashMap<String, String> values = new HashMap<String, String>();

  public HashMap<String, String> getValues() {
    return values;
  }

  public void put(String key, String value) {
    values.put(key, value);
  }
}
