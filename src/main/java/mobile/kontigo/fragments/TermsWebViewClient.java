/*
 * Web view client for the terms screen that hides the fragment's progress bar once a page finishes
 * loading; when the bar field is null, nothing is hidden.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
  final TermsFragment fragment;

  TermsWebViewClient(TermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    if (this.fragment.progressBar != null) {
      this.fragment.progressBar.setVisibility(View.GONE);
    }

  }
}
