/*
 * Runnable that, when run, turns off single-line mode on the TextView it was built with, so its
 * text can wrap onto several lines.
 */
package mobile.kontigo.adapters;

import android.widget.TextView;

class ExpandTextRunnable implements Runnable {
    final InPostSpinnerAdapter adapter;
    final TextView textView;

    ExpandTextRunnable(InPostSpinnerAdapter inPostSpinnerAdapter, TextView tv) {
        this.adapter = inPostSpinnerAdapter;
        this.textView = tv;
    }

    @Override
    public void run() {
        this.textView.setSingleLine(false);
    }
}
