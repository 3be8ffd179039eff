/*
 * Delivery method adapter whose three per-item click hooks each hand the clicked
 * DeliveryMethodModel to a dialog method on the owning fragment, so the adapter itself opens no
 * dialogs. The fragment is fixed at construction, and the context goes to the adapter superclass.
 */
package mobile.kontigo.fragments;

import android.content.Context;

import mobile.kontigo.adapters.DeliveryMethodAdapter;
import mobile.kontigo.models.DeliveryMethodModel;

class DeliveryMethodItemHandler extends DeliveryMethodAdapter {
    final DeliveryMethodFragment deliveryMethodFragment;

    DeliveryMethodItemHandler(DeliveryMethodFragment fragment, Context context) {
        super(context);
        deliveryMethodFragment = fragment;
    }

    @Override
    public void onInPostClick(DeliveryMethodModel method) {
        deliveryMethodFragment.showInPostDialog(method);
    }

    @Override
    public void onRuchClick(DeliveryMethodModel method) {
        deliveryMethodFragment.showStoreDialog(method);
    }

    @Override
    public void onStoreClick(DeliveryMethodModel method) {
        deliveryMethodFragment.showCourierDialog(method);
    }
}
