/*
 * One RecyclerView adapter serves several product screens. Each ProductModel's own view type picks
 * the holder: order details, order list, horizontal product, filter bar or an ordinary product.
 * Ordinary products use list or grid holders, depending on the mode set through
 * setProductAdapterType. The cart and refresh methods are empty hooks, and setProductList calls
 * calculateCartSummary after each append so subclasses can recompute totals.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.holders.BaseHolder;
import mobile.kontigo.holders.FilterHolder;
import mobile.kontigo.holders.OrderDetailsHolder;
import mobile.kontigo.holders.OrderListHolder;
import mobile.kontigo.holders.ProductGridHolder;
import mobile.kontigo.holders.ProductListHolder;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.utils.ProductAdapterType;

public class ProductListAdapter extends RecyclerView.Adapter<BaseHolder<ProductModel>> {

    private final ArrayList<ProductModel> mProductList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Grid is the default mode. It is read only when a holder is created.
     */
    private ProductAdapterType mCurrentProductAdapterType = ProductAdapterType.GRID;

    public ProductListAdapter(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    public void calculateCartSummary() {
    }

    public void clearProducts() {
        mProductList.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model, so one list can mix filter rows, order rows and
        // product rows.
        return mProductList.get(position).getViewType();
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    protected ArrayList<ProductModel> getProductList() {
        return mProductList;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<ProductModel> holder, int position) {
        holder.onBind(mProductList.get(position));
    }

    @NonNull
    @Override
    public BaseHolder<ProductModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Known view types get fixed holders. Any other value counts as an ordinary product and
        // falls to the mode switch.
        switch (viewType) {
            case ProductModel.ORDER_DETAILS_VIEW_TYPE:
                return new OrderDetailsHolder(this, parent);
            case ProductModel.ORDER_LIST_VIEW_TYPE:
                return new OrderListHolder(this, parent);
            case ProductModel.HORIZONTAL_LIST:
                View horizontalProductItem = getLayoutInflater().inflate(R.layout.horizontal_product_item, parent, false);
                return new ProductGridHolder(horizontalProductItem, mContext);
            case ProductModel.FILTER_VIEW:
                return new FilterHolder(this, parent);
            default:
                // Any other view type is a product shown in the current list or grid mode
                switch (mCurrentProductAdapterType) {
                    case LIST:
                        return new ProductListHolder(this, parent);
                    case GRID:
                    default:
                        View verticalProductItem = getLayoutInflater().inflate(R.layout.vertical_product_item, parent, false);
                        return new ProductGridHolder(verticalProductItem, mContext);
                }
        }
    }

    public void refreshProductList() {
    }

    public void reloadCartProductList() {
    }

    public void removeFilterModel(ProductModel productModel) {
        mProductList.remove(productModel);
        notifyDataSetChanged();
    }

    public void removeProductFromCart(ProductModel productModel) {
        mProductList.remove(productModel);
    }

    /**
     * No redraw is triggered here. The new mode applies only to holders created after this call,
     * so callers usually reset the list or the RecyclerView afterwards.
     */
    public void setProductAdapterType(ProductAdapterType productAdapterType) {
        mCurrentProductAdapterType = productAdapterType;
    }

    /**
     * Items are appended, not replaced, which suits loading more pages. To show a fresh list, call
     * clearProducts first.
     */
    public void setProductList(ArrayList<ProductModel> categroyArticleList) {
        mProductList.addAll(categroyArticleList);
        notifyDataSetChanged();
        calculateCartSummary();
    }

    /**
     * Products are matched by hash. Only the first matching item is updated, and the whole list is
     * redrawn even when nothing matches.
     */
    public void updateFavorite(ProductModel productModel) {
        for (int i = 0; i < getItemCount(); i++) {
            ProductModel article = mProductList.get(i);
            if (productModel.getProductHash().equals(article.getProductHash())) {
                article.setIsFavorite(productModel.getIsFavorite());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A filter row of view type 5 is added at the top only when at least one filter is selected.
     * No redraw happens here, so the caller must notify or follow with setProductList.
     */
    public void updateFilters(ArrayList<FilterModel> filterModelArrayList) {
        if (filterModelArrayList != null && filterModelArrayList.size() > 0 && ProductModel.haveSelectedFilters(filterModelArrayList)) {
            ProductModel productModel = new ProductModel();
            productModel.setViewType(5);
            productModel.setFilterList(filterModelArrayList);
            mProductList.add(0, productModel);
        }
    }
}
