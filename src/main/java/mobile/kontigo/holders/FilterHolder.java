/*
 * Renders the currently selected filter options as removable chips in a FlowLayout row. onBind
 * walks every FilterModel in the product model's filter list and inflates one filter_item view for
 * each selected option. Each chip's listener receives the holder, the option, its label view, the
 * full filter list and the model.
 */
package mobile.kontigo.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.adapters.ProductListAdapter;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;
import mobile.kontigo.models.ProductModel;

import org.apmem.tools.layouts.FlowLayout;

public class FilterHolder extends BaseHolder<ProductModel> {

    final ProductListAdapter pProductListAdapter;
    final FlowLayout mFlowLayout;
    private final LayoutInflater mLayoutInflater;

    public FilterHolder(ProductListAdapter productListAdapter, ViewGroup parent) {
        super(productListAdapter.getLayoutInflater().inflate(R.layout.filter_holder_flow_layout, parent, false));
        mLayoutInflater = productListAdapter.getLayoutInflater();
        this.pProductListAdapter = productListAdapter;
        mFlowLayout = itemView.findViewById(R.id.flowLayout);
    }

    @Override
    public void onBind(ProductModel productModel) {
        ArrayList<FilterModel> filterList = productModel.getFilterList();

        // Old chips are removed first because the holder is recycled, and each bind would
        // otherwise add to the chips of the previous one.
        mFlowLayout.removeAllViews();


        // Chips follow filter order, then option order. For example, one filter with 1 of 3
        // options selected and another with 2 of 2 give three chips. A null filter list or option
        // list throws NullPointerException.
        for (int i = 0; i < filterList.size(); i++) {
            ArrayList<FilterOptionsModel> filterOptionsModelList = filterList.get(i).getFilterOptionsList();
            for (int j = 0; j < filterOptionsModelList.size(); j++) {
                FilterOptionsModel filterOption = filterOptionsModelList.get(j);
                if (filterOption.isSelected()) {
                    // The chip is inflated against the FlowLayout so it gets that layout's params,
                    // but attachToRoot is false because it is added explicitly below.
                    View filterItemHolder = mLayoutInflater.inflate(R.layout.filter_item, mFlowLayout, false);
                    TextView titleTextView = filterItemHolder.findViewById(R.id.titleTextView);
                    titleTextView.setText(filterOption.getLabel());
                    filterItemHolder.setOnClickListener(new RemoveFilterClickListener(this, filterOption, titleTextView, filterList, productModel));
                    mFlowLayout.addView(filterItemHolder);
                }
            }
        }
        mFlowLayout.invalidate();
    }
}
