package mobile.kontigo.fragments;

import mobile.kontigo.api.GetTotalPriceCartRequest;
import mobile.kontigo.models.TotalPriceModel;

/**
 * Total-price request whose result goes straight to the owning OrderSummaryFragment through
 * displayTotals.
 */
class TotalPriceCallback
        extends GetTotalPriceCartRequest {
    final OrderSummaryFragment parent;

    TotalPriceCallback(OrderSummaryFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onResult(TotalPriceModel totalPrice)
            throws Exception {
        this.parent.displayTotals(totalPrice);
    }
}
