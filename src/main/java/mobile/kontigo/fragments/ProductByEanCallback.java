/*
 * Product lookup by scanned EAN for ScannerFragment. A found product releases the camera and opens
 * ProductDetailsActivity with it. REORDER_TO_FRONT brings an existing details activity forward.
 */
package mobile.kontigo.fragments;

import android.content.Intent;

import app.logging.AppLogger;

import mobile.kontigo.activities.ProductDetailsActivity;
import mobile.kontigo.api.ProductByEanRequest;
import mobile.kontigo.models.ProductModel;

class ProductByEanCallback extends ProductByEanRequest {
    final ScannerFragment fragment;

    ProductByEanCallback(ScannerFragment fragment, String ean) {
        super(ean);
        this.fragment = fragment;
    }

    @Override
    public void onResult(ProductModel product) {
        // A null result returns early, so the camera is not released and no screen is opened.
        if (product == null) {
            return;
        }
        this.fragment.releaseCamera();
        AppLogger.log("open product details");
        Intent intent = new Intent(this.fragment.getActivity(), ProductDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("product_model", product);
        this.fragment.getActivity().startActivity(intent);
    }
}
