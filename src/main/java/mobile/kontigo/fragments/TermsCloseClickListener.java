package mobile.kontigo.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so close runs once for each
 * debounced click.
 */
class TermsCloseClickListener extends DebouncingOnClickListener {
  final TermsFragment_ViewBinding binding;
  final TermsFragment fragment;

  TermsCloseClickListener(TermsFragment_ViewBinding binding, TermsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.close();
  }
}
