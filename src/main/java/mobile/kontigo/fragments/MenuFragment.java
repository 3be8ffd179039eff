/*
 * Builds the side menu: a header with the customer's avatar and name or a login link, and a child
 * SubMenuFragment listing account actions and top-level categories. Each onResume replaces the
 * child fragment and replays every menu model stored in CategoryRepository through
 * FragmentNavigator.addSubMenu. As a result, submenus opened earlier by tapping categories that
 * have children are rebuilt when the fragment resumes. SubMenuFragment fills its category list
 * from the same repository, routes special category IDs to dedicated screens and turns banner
 * entries into product-list launches.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.logging.AppLogger;
import mobile.kontigo.R;
import mobile.kontigo.activities.AgreementsActivity;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.BrandsActivity;
import mobile.kontigo.activities.DeliveryAddressListActivity;
import mobile.kontigo.activities.OnlyHereActivity;
import mobile.kontigo.activities.OrderHistoryActivity;
import mobile.kontigo.activities.PaymentCardsActivity;
import mobile.kontigo.activities.ProductListActivity;
import mobile.kontigo.activities.SplashActivity;
import mobile.kontigo.activities.UserDataActivity;
import mobile.kontigo.data.CategoryRepository;
import mobile.kontigo.data.CustomerManager;
import mobile.kontigo.data.FragmentNavigator;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.CustomerModel;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.FilterOptionsModel;
import mobile.kontigo.models.MenuModel;

public class MenuFragment extends BaseCartFragment {

    private static final String menuTag = "MenuFragment";

    /**
     * Created once per fragment and attached to the login link on each onViewCreated.
     */
    private final View.OnClickListener loginClickListener = new LoginButtonClickListener(this);
    /**
     * Uses replace rather than add, so calling this on every onResume leaves a single
     * SubMenuFragment in the container. commit is asynchronous, so the new child's view does not
     * yet exist when this returns.
     */
    private void showSubMenu() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.subMenuFragment, new SubMenuFragment(), SubMenuFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Does nothing when the fragment has no view or there is no customer; otherwise Glide loads
     * whatever getAvatar returns into the header icon.
     */
    private void loadUserAvatar() {
        View view = getView();
        CustomerManager customerManager = CustomerManager.getInstance(getActivity());
        CustomerModel customerModel = customerManager.getCustomer();

        if (view != null && customerModel != null) {
            ImageView userIconImageView = view.findViewById(R.id.userIconImageView);
            Glide.with(getActivity())
                    .load(customerModel.getAvatar())
                    .into(userIconImageView);
        }
    }

    @Override
    public void onElementsCountChanged(Intent intent) {
        super.onElementsCountChanged(intent);
        String action = intent.getAction();

        switch (action) {
            case "update_user_avatar_action":
                loadUserAvatar();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        showSubMenu();

        // These are the submenus stored by categoryClickListener when a category with children was
        // tapped, replayed in the order the repository returns them.
        CategoryRepository categoryRepository = CategoryRepository.getInstance(getActivity());
        ArrayList<MenuModel> menuModels = categoryRepository.getMenuModels();

        for(MenuModel menuModel: menuModels) {
            FragmentNavigator.addSubMenu(this, menuModel);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView versionTextView = view.findViewById(R.id.versionTextView);
        // The version label is a fixed string, not read from the installed package.
        versionTextView.setText("v 1.4.24 production");
        TextView nameTextView = view.findViewById(R.id.nameTextView);
        CustomerManager customerManager = CustomerManager.getInstance(getActivity());
        boolean hasCustomer = customerManager.hasCustomer();

        TextView loginTextView = view.findViewById(R.id.loginTextView);
        loginTextView.setOnClickListener(loginClickListener);
        ImageView userIconImageView = view.findViewById(R.id.userIconImageView);

        // With a customer, the avatar and the full name (first and last name joined by one space)
        // are shown and the login link is hidden. Without one, the icon and name are hidden and
        // the login link keeps its layout visibility.
        if(hasCustomer) {
            loadUserAvatar();

            CustomerModel customer = customerManager.getCustomer();
            String fullName = customer.getFirstName() + " " + customer.getLastName();
            nameTextView.setText(fullName);
            nameTextView.setVisibility(View.VISIBLE);
            loginTextView.setVisibility(View.GONE);

        } else {
            userIconImageView.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Child fragment holding account links and the category list. Each listener calls
     * getActivity() at click time, so it acts on whatever activity hosts the menu at that moment.
     */
    public static class SubMenuFragment extends Fragment {

        /**
         * Does nothing on click; its view is also hidden in onViewCreated.
         */
        private final View.OnClickListener loyaltyCardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        /**
         * Every launch in this fragment uses FLAG_ACTIVITY_CLEAR_TOP. If the target activity is
         * already in the task, the activities above it are closed and it is brought forward
         * instead of a second copy being stacked.
         */
        private final View.OnClickListener orderHistoryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        private final View.OnClickListener agreementsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AgreementsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        /**
         * Clears the customer through CustomerManager, then finishes this activity together with
         * those below it that share its affinity, and then starts SplashActivity from the
         * finishing activity.
         */
        private final View.OnClickListener logoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerManager.getInstance(getActivity()).logout();
                ActivityCompat.finishAffinity(getActivity());

                Intent intent = new Intent(getActivity(), SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        private final View.OnClickListener deliveryAddressClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeliveryAddressListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        private final View.OnClickListener paymentCardsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaymentCardsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        private final View.OnClickListener userDataClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDataActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };

        /**
         * The tag is the CategoryModel set in loadCategories. "-1004" opens BrandsActivity,
         * "-5002" opens OnlyHereActivity, and "-5000" calls the host's onMatchCosmeticsClick,
         * which requires the host to be a BaseActivity. Any other category with children opens a
         * nested submenu in the parent MenuFragment and is stored so MenuFragment.onResume can
         * rebuild it. A category without children opens ProductListActivity with the model as
         * "category_model".
         */
        private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryModel categoryModel = (CategoryModel) v.getTag();

                if(categoryModel.getCategoryId().equals("-1004")) { // pokaz marki
                    Intent intent = new Intent(getActivity(), BrandsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if(categoryModel.getCategoryId().equals("-5002")) { // Tylko u nas
                    Intent intent = new Intent(getActivity(), OnlyHereActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if(categoryModel.getCategoryId().equals("-5000")) { // dopasuj kosmetyki
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    baseActivity.onMatchCosmeticsClick(null);
                } else {
                    AppLogger.log(menuTag, "mCategoryId: " + categoryModel.getCategoryId());
                    AppLogger.log(menuTag, "hasLeaf: " + categoryModel.hasLeaf());

                    if(categoryModel.hasLeaf()) {
                        FragmentNavigator.addSubMenu(getParentFragment(), categoryModel);
                        CategoryRepository categoryRepository = CategoryRepository.getInstance(getActivity());
                        categoryRepository.addMenuModel(categoryModel);

                    } else {
                        Intent intent = new Intent(getActivity(), ProductListActivity.class);
                        intent.putExtra("category_model", categoryModel);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        };

        /**
         * Lists the children of parent ID "2" from CategoryRepository and does nothing when the
         * fragment has no view. removeAllViews runs first so repeated calls do not duplicate rows.
         */
        private void loadCategories() {
            CategoryRepository categoryRepository = CategoryRepository.getInstance(getActivity());
            ArrayList<CategoryModel> categoryModels = categoryRepository.getCategoriesByParentId("2");
            View view = getView();

            if(view != null) {
                ViewGroup categoryContainerLayout = view.findViewById(R.id.categoryContainerLayout);
                categoryContainerLayout.removeAllViews();
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();

                for(int i = 0; i < categoryModels.size(); i++) {
                    final CategoryModel categoryModel = categoryModels.get(i);
                    TextView categoryTextView;

                    // "-5001" entries become banners rather than text rows. The image comes from
                    // getBanner_url, center-cropped by Glide, and a tap follows
                    // getBanner_redirect.
                    if(categoryModel.getCategoryId().equals("-5001")) { // dodaj banner
                        ViewGroup bannerContainerLayout = (ViewGroup) layoutInflater
                                .inflate(R.layout.banner_layout, categoryContainerLayout,false);
                        bannerContainerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The redirect is split on "_" and needs at least two parts. For
                                // example, "b_12" yields ["b","12"], while "b_" and "b" yield one
                                // part and the tap is ignored; any parts after the second are
                                // unused.
                                String[] variables = categoryModel.getBanner_redirect().split("_");

                                if (variables.length < 2) {
                                    return;
                                }

                                Intent intent;
                                // Prefix "b" opens a product list limited to one brand: an empty
                                // category plus a built "brand" filter whose single, preselected
                                // option has the second part as its value and the banner's label.
                                // Any other prefix treats the second part as a category ID, so
                                // "c_45" opens category "45" with an empty name.
                                if (variables[0].equals("b")) {
                                    CategoryModel category = new CategoryModel();
                                    category.setCategoryId("");
                                    category.setCategoryName("");
                                    FilterModel brandFilter = new FilterModel();
                                    brandFilter.setName("Marka");
                                    brandFilter.setCode("brand");
                                    brandFilter.setAttribute("brand");
                                    ArrayList<FilterOptionsModel> filterOptionsModels = new ArrayList<>();
                                    FilterOptionsModel filterOptionsModel = new FilterOptionsModel();
                                    filterOptionsModel.setValue(variables[1]);
                                    filterOptionsModel.setLabel(categoryModel.getLabel());
                                    filterOptionsModel.setSelected(true);
                                    filterOptionsModels.add(filterOptionsModel);
                                    brandFilter.setFilterOptionsList(filterOptionsModels);

                                    intent = new Intent(getActivity(), ProductListActivity.class);
                                    intent.putExtra("category_model", category);
                                    intent.putExtra("brand_filter", brandFilter);
                                    intent.putExtra("enable_back_button", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                } else {
                                    CategoryModel category = new CategoryModel();
                                    category.setCategoryName("");
                                    category.setCategoryId(variables[1]);
                                    intent = new Intent(getActivity(), ProductListActivity.class);
                                    intent.putExtra("enable_back_button", true);
                                    intent.putExtra("category_model", category);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }
                        });

                        categoryContainerLayout.addView(bannerContainerLayout);
                        ImageView bannerImageView = bannerContainerLayout.findViewById(R.id.bannerImageView);

                        Glide.with(getActivity())
                                .load(categoryModel.getBanner_url())
                                .apply(new RequestOptions().centerCrop())
                                .into(bannerImageView);

                    } else {
                        // Plain categories become text rows tagged with their model, which
                        // categoryClickListener reads back; "-5000" rows get a distinct text
                        // color.
                        categoryTextView = (TextView) layoutInflater.inflate(R.layout.category_item_01, categoryContainerLayout, false);
                        categoryTextView.setText(categoryModel.getCategoryName());
                        categoryTextView.setOnClickListener(categoryClickListener);
                        categoryTextView.setTag(categoryModel);
                        categoryContainerLayout.addView(categoryTextView);

                        if(categoryModel.getCategoryId().equals("-5000")) {
                            categoryTextView.setTextColor(getResources().getColor(R.color.colorText_02));
                        }
                    }
                }
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.sub_menu_layout, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Account links are shown only when there is a customer. Without one they are hidden
            // along with logout; with one, logout keeps its layout visibility. The loyalty card
            // link is hidden in both cases.
            boolean hasCustomer = CustomerManager.getInstance(getActivity()).hasCustomer();
            TextView logoutTextView = view.findViewById(R.id.logoutTextView);
            logoutTextView.setOnClickListener(logoutClickListener);

            TextView deliveryAddressTextView = view.findViewById(R.id.deliveryAddressTextView);
            deliveryAddressTextView.setOnClickListener(deliveryAddressClickListener);
            TextView paymentCardsTextView = view.findViewById(R.id.paymentCards);
            paymentCardsTextView.setOnClickListener(paymentCardsClickListener);
            TextView userDataTextView = view.findViewById(R.id.userDataTextView);
            userDataTextView.setOnClickListener(userDataClickListener);
            TextView orderHistoryTextView = view.findViewById(R.id.orderHistoryTextView);
            orderHistoryTextView.setOnClickListener(orderHistoryClickListener);
            TextView agreementsTextView = view.findViewById(R.id.agreementsTextView);
            agreementsTextView.setOnClickListener(agreementsClickListener);
            TextView loyaltyCardTextView = view.findViewById(R.id.loyaltyCardTextView);
            loyaltyCardTextView.setOnClickListener(loyaltyCardClickListener);

            loyaltyCardTextView.setVisibility(View.GONE);

            if(hasCustomer) {
                agreementsTextView.setVisibility(View.VISIBLE);
                userDataTextView.setVisibility(View.VISIBLE);
                deliveryAddressTextView.setVisibility(View.VISIBLE);
                orderHistoryTextView.setVisibility(View.VISIBLE);
                paymentCardsTextView.setVisibility(View.VISIBLE);
            } else {
                agreementsTextView.setVisibility(View.GONE);
                deliveryAddressTextView.setVisibility(View.GONE);
                orderHistoryTextView.setVisibility(View.GONE);
                userDataTextView.setVisibility(View.GONE);
                logoutTextView.setVisibility(View.GONE);
                paymentCardsTextView.setVisibility(View.GONE);
            }

            // Runs last, after listeners and visibility are set. It reads getView(), which already
            // returns the new view during onViewCreated.
            loadCategories();
        }
    }
}
