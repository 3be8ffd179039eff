/*
 * ButterKnife click binding for RestorePasswordFragment. The debouncing base class drops repeat
 * clicks that arrive before the main thread's next pass, then calls doClick, which forwards to
 * onRecoveryPasswordClick.
 */
package mobile.kontigo.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecoveryPasswordClickListener extends DebouncingOnClickListener {
    final RestorePasswordFragment_ViewBinding binding;
    final RestorePasswordFragment fragment;

    RecoveryPasswordClickListener(RestorePasswordFragment_ViewBinding binding, RestorePasswordFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onRecoveryPasswordClick();
    }
}
