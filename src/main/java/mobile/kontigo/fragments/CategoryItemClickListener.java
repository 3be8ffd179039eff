/*
 * Click handler shared by every category row. When the row's model reports hasLeaf(), it opens a
 * nested sub-menu through FragmentNavigator and records the model in CategoryRepository; otherwise
 * it opens ProductListActivity for that category.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.view.View;

import mobile.kontigo.activities.ProductListActivity;
import mobile.kontigo.data.CategoryRepository;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.models.CategoryModel;

class CategoryItemClickListener implements View.OnClickListener {

    final CategoryFragment owner;

    CategoryItemClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Relies on CategoryFragment setting each row's tag to its CategoryModel.
        CategoryModel model = (CategoryModel) v.getTag();
        if (model.hasLeaf()) {
            FragmentNavigator.addSubMenu(owner.getParentFragment(), model);
            CategoryRepository.getInstance(owner.getActivity()).addMenuModel(model);
        } else {
            Intent intent = new Intent(owner.getActivity(), ProductListActivity.class);
            intent.putExtra("category_model", model);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivity(intent);
        }
    }
}
