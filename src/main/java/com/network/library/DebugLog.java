/*
 * Static logging helpers that write at warn level through android.util.Log only while the enabled
 * flag is set, and prefix every message with "DEBUG:" and a space. Overloads without a tag also
 * use "DEBUG:" as the tag. Numbers become text by string concatenation, so log(3) gives "DEBUG: 3"
 * and log("Net", 0.5f) gives tag "Net" with "DEBUG: 0.5". Any exception thrown while logging is
 * printed rather than passed on.
 */
package com.network.library;

import android.util.Log;

public class DebugLog {

  /**
   * Public and non-final, so it can be switched at runtime; it starts as
   * LibraryConfig.DEBUG_ENABLED, which is false.
   */
  public static boolean enabled = LibraryConfig.DEBUG_ENABLED;
  private static final String TAG = "DEBUG:";

  public static void log(double message) {
    if (enabled) {
      try {
        String sMessage = TAG + " " + message;
        Log.w(TAG, sMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void log(float message) {
    if (enabled) {
      try {
        String sMessage = TAG + " " + message;
        Log.w(TAG, sMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void log(int message) {
    if (enabled) {
      try {
        String sMessage = TAG + " " + message;
        Log.w(TAG, sMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void log(String message) {
    if (enabled) {
      try {
        String sMessage = TAG + " " + message;
        Log.w(TAG, sMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void log(String tag, float message) {
    if (enabled) {
      try {
        String sMessage = TAG + " " + message;
        Log.w(tag, sMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void log(String tag, int message) {
    if (enabled) {
      try {
        String sMessage = TAG + " " + message;
        Log.w(tag, sMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void log(String tag, String message) {
    if (enabled) {
      try {
        String sMessage = TAG + " " + message;
        Log.w(tag, sMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
