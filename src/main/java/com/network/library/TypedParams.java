/*
 * Stores parameters as text in one string map, converting numbers to strings on the way in.
 */
package com.network.library;

import java.util.HashMap;

public class TypedParams {
    private final HashMap<String, String> params = new HashMap<String, String>();

    public HashMap<String, String> getParams() {
        return params;
    }

    public void putString(String key, String value) {
        params.put(key, value);
    }

    /**
     * Numbers go through String.valueOf, so putInt with 5 gives "5" and putDouble with 2 gives
     * "2.0"; a repeated key overwrites the earlier entry.
     */
    public void putDouble(String key, double value) {
        params.put(key, String.valueOf(value));
    }

    public void putFloat(String key, float value) {
        params.put(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        params.put(key, String.valueOf(value));
    }
}
