/*
 * Runnable that InvoiceCheckedListener posts to the scroll container; when it runs it scrolls to
 * the bottom, and the owner reference is only stored.
 */
package mobile.kontigo.fragments;

import androidx.core.widget.NestedScrollView;

class ScrollToBottomRunnable implements Runnable {
  final InvoiceCheckedListener owner;
  final NestedScrollView scrollView;

  ScrollToBottomRunnable(InvoiceCheckedListener owner, NestedScrollView scrollView) {
    this.owner = owner;
    this.scrollView = scrollView;
  }

  @Override
  public void run() {
    // 130 is View.FOCUS_DOWN
    this.scrollView.fullScroll(130);
  }
}
