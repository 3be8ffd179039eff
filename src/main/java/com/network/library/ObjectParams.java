/*
 * Collects named values of any type in a HashMap; getParams returns that same map, not a copy.
 */
package com.network.library;

import java.util.HashMap;

public class ObjectParams {
  private final HashMap<String, Object> values = new HashMap<String, Object>();

  public HashMap<String, Object> getParams() {
    return values;
  }

  public void put(String key, Object value) {
    values.put(key, value);
  }
}
