/*
 * Shows one level of the category menu. The category passed in the arguments heads the screen, and
 * its children, looked up in CategoryRepository by parent id, are inflated as clickable text rows.
 * The header pops one child-fragment level from the parent fragment and removes this category from
 * the repository's menu models. The all-categories row pops every level and clears those models,
 * and the all-products row opens ProductListActivity for this category. Row clicks go to
 * CategoryItemClickListener, which reads the CategoryModel stored in each row's tag.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.activities.ProductListActivity;
import mobile.kontigo.data.CategoryRepository;
import mobile.kontigo.models.CategoryModel;

public class CategoryFragment extends Fragment {

    private static final String TAG = "CategoryFragment";

    private CategoryModel category;
    private final View.OnClickListener itemClickListener = new CategoryItemClickListener(this);

    private void renderCategories() {
        CategoryRepository categoryRepository = CategoryRepository.getInstance(getActivity());
        // Children of the current category. An empty list leaves the container empty.
        ArrayList<CategoryModel> categories = categoryRepository.getCategoriesByParentId(category.getCategoryId());

        View root = getView();
        // getView() is null before onCreateView returns and after the view is destroyed; in either
        // case nothing is drawn.
        if (root != null) {
            ViewGroup categoryContainer = root.findViewById(R.id.categoryContainerLayout);
            // Clears earlier rows so that repeated calls do not duplicate them.
            categoryContainer.removeAllViews();

            LayoutInflater layoutInflater = getActivity().getLayoutInflater();

            for (int i = 0; i < categories.size(); i++) {
                CategoryModel category = categories.get(i);

                // attachToRoot is false, so the inflated TextView itself is returned and is added
                // to the container explicitly below.
                TextView textView = (TextView) layoutInflater.inflate(R.layout.category_item_02, categoryContainer, false);
                textView.setText(category.getCategoryName());
                textView.setOnClickListener(itemClickListener);
                // The tag carries the model to the shared click listener, which uses it to know
                // which row was tapped.
                textView.setTag(category);
                categoryContainer.addView(textView);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must hold a CategoryModel under category_model. Without arguments,
        // getArguments() returns null and this line throws.
        category = (CategoryModel) getArguments().getSerializable("category_model");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        String categoryName = category.getCategoryName();

        TextView allCategoriesTextView;

        TextView parentCategoryTextView = root.findViewById(R.id.parentCategoryTextView);
        parentCategoryTextView.setText(categoryName);
        parentCategoryTextView.setOnClickListener(view -> {
            CategoryRepository categoryRepository = CategoryRepository.getInstance(getActivity());
            // Undoes one level: removes this category from the repository's menu models, then pops
            // the top entry of the parent fragment's child back stack.
            categoryRepository.removeMenuModel(category);
            getParentFragment().getChildFragmentManager().popBackStack();
        });

        TextView allProductsTextView = root.findViewById(R.id.allProductsTextView);
        allProductsTextView.setText("WSZYSTKIE PRODUKTY");
        allProductsTextView.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ProductListActivity.class);
            intent.putExtra("category_model", category);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ProductListActivity in the task and
            // closes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });


        allCategoriesTextView = root.findViewById(R.id.allCategoryTextView);
        allCategoriesTextView.setOnClickListener(view -> {
            // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every entry on the
            // parent's child back stack; the repository's menu models are then cleared.
            getParentFragment().getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            CategoryRepository categoryRepository = CategoryRepository.getInstance(getActivity());
            categoryRepository.clearMenuModels();
        });

        // Called at the end of onViewCreated, when getView() already returns root, so the rows are
        // drawn.
        renderCategories();
    }
}
