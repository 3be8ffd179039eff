/*
 * Dropdown adapter for quick product search that highlights the typed words in each product name.
 * setProducts takes the results together with the query, and when there is more than one result it
 * appends a sentinel row. getView draws that sentinel as a "Pokaż wszystkie" button, which calls
 * the subclass's showAll through ProductSearchShowAllListener. Every other row opens product
 * details through OpenProductDetailsListener.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobile.kontigo.R;
import mobile.kontigo.models.ProductModel;

public abstract class ProductSearchAdapter extends BaseAdapter {
    private final ArrayList<ProductModel> products = new ArrayList<>();
    private final LayoutInflater inflater;
    private String searchQuery = "";
    final Context context;

    protected ProductSearchAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public abstract void showAll();

    /**
     * The sentinel is a bare ProductModel with view type 4. It is added only for two or more
     * results, so a single hit shows no show-all row.
     */
    public void setProducts(ArrayList<ProductModel> products, String searchQuery) {
        this.searchQuery = searchQuery;
        this.products.clear();
        this.products.addAll(products);
        if (products.size() > 1) {
            ProductModel showAllProductModel = new ProductModel();
            showAllProductModel.setViewType(4);

            this.products.add(showAllProductModel);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public ProductModel getItem(int i) {
        return this.products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the sentinel's background, gravity and colour
        // never carry over to a normal product row.
        view = inflater.inflate(R.layout.quick_search_item, viewGroup, false);
        TextView nameTextView = view.findViewById(R.id.nameTextView);
        ProductModel product = this.products.get(i);
        if (product.getViewType() == 4) {
            nameTextView.setText("Pokaż wszystkie");
            nameTextView.setBackgroundResource(R.drawable.bg_selector_01);
            nameTextView.setGravity(Gravity.CENTER);
            nameTextView.setTextColor(Color.WHITE);
            view.setOnClickListener(new ProductSearchShowAllListener(this));
        } else {
            SpannableString str = new SpannableString(product.getProductFullName());
            // The query is lowercased and split on single spaces. Each word is quoted so that
            // regex characters match literally.
            String[] keywords = this.searchQuery.toLowerCase().split(" ");
            // Matching runs on a lowercased copy while the spans go on the original-case text, so
            // matching ignores case but the display keeps it. For example, the query "red dress"
            // on "Red Summer Dress" colours positions 0–3 and 11–16.
            SpannableString spannable = new SpannableString(product.getProductFullName().toLowerCase());
            for (String keyword : keywords) {
                Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(spannable);
                while (matcher.find()) {
                    str.setSpan(new ForegroundColorSpan(Color.parseColor("#2195ad")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            nameTextView.setText(str);
            view.setOnClickListener(new OpenProductDetailsListener(this, product));
        }
        return view;
    }
}
