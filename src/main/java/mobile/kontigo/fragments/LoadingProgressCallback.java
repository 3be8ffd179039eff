/*
 * Ties the product details progress bar to a network task: the bar is shown when the task starts
 * and hidden on success, while error and completion leave it as it is.
 */
package mobile.kontigo.fragments;

import android.view.View;

import com.network.library.RequestCallback;

class LoadingProgressCallback implements RequestCallback {
  final ProductDetailsFragment fragment;

  LoadingProgressCallback(ProductDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onError(String errorMessage, String errorCode) {
  }

  @Override
  public void onStart() {
    this.fragment.categoryProductProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onSuccess() {
    this.fragment.categoryProductProgressBar.setVisibility(View.GONE);
  }
}
