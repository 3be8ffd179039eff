/*
 * Click handler that expands or collapses one section of the product details screen and swaps the
 * arrow icon on its title.
 */
package mobile.kontigo.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobile.kontigo.R;

class ToggleSectionListener implements View.OnClickListener {
    final TextView textView;
    final RelativeLayout layout;
    final ProductDetailsFragment fragment;

    ToggleSectionListener(ProductDetailsFragment productDetailsFragment, RelativeLayout relativeLayout, TextView textView) {
        this.fragment = productDetailsFragment;
        this.layout = relativeLayout;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as expanded: a visible section is hidden and gets the k_arrow_01
        // icon. A section that is GONE or INVISIBLE is shown and gets k_arrow_02.
        if (this.layout.getVisibility() == View.VISIBLE) {
            this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_01, 0);
            this.layout.setVisibility(View.GONE);
            return;
        }
        this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.k_arrow_02, 0);
        this.layout.setVisibility(View.VISIBLE);
    }
}
