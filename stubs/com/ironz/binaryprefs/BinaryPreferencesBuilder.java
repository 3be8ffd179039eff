// Stand-in for the binary preferences library's builder: hands on to Android's SharedPreferences.
package com.ironz.binaryprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironz.binaryprefs.event.ExceptionHandler;

public final class BinaryPreferencesBuilder {
    private final Context context;
    private String name = "default";
    private ExceptionHandler exceptionHandler;

    public BinaryPreferencesBuilder(Context context) {
        this.context = context;
    }

    public BinaryPreferencesBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BinaryPreferencesBuilder exceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public SharedPreferences build() {
        try {
            // Backed by Android's SharedPreferences under that name instead of the library's own
            // binary file storage.
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (RuntimeException e) {
            if (exceptionHandler != null) {
                exceptionHandler.handle(e);
            }
            throw e;
        }
    }
}
