/*
 * Click handler for one category. A tap opens ProductListActivity from the fragment's activity
 * with that category and a back-button flag. FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked
 * above an existing ProductListActivity in the task.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.ProductListActivity;
import mobile.kontigo.models.CategoryModel;

class CategoryClickListener implements View.OnClickListener {
    final MainFragment fragment;
    final CategoryModel category;

    CategoryClickListener(MainFragment fragment, CategoryModel category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), ProductListActivity.class);
        intent.putExtra("enable_back_button", true);
        // CategoryModel is passed as an intent extra, so it must be a Serializable or Parcelable
        // type for this overload to apply.
        intent.putExtra("category_model", this.category);
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivity(intent);
    }
}
