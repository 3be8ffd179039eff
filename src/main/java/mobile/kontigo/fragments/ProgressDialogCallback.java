/*
 * Shows a please-wait dialog on ScannerFragment while a request runs. Success, completion and
 * error each call hideProgress, and an error also reports the product as not found.
 */
package mobile.kontigo.fragments;

import android.app.ProgressDialog;

import com.network.library.RequestCallback;

class ProgressDialogCallback implements RequestCallback {
    final ScannerFragment fragment;

    ProgressDialogCallback(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        this.fragment.hideProgress();
    }

    @Override
    public void onError(String message, String details) {
        this.fragment.hideProgress();
        this.fragment.showProductNotFound();
    }

    @Override
    public void onStart() {
        // A new dialog is built on every start, replacing whatever dialog the field referenced
        // before.
        this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity(), 0);
        this.fragment.progressDialog.setMessage("Proszę czekać...");
        this.fragment.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        this.fragment.hideProgress();
    }
}
