/*
 * Callback receiving a current value alongside its maximum whenever a size changes.
 */
package com.network.library;

public interface SizeChangeListener {

  public void onSizeChanged(int current, int max);
}
