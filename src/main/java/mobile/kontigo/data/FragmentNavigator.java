/*
 * Static helpers each build one fragment, optionally pack its arguments into a Bundle, and commit
 * a transaction on the activity's support fragment manager, or on a fragment's child manager for
 * submenus. Every Context parameter is cast to AppCompatActivity, so any other context throws
 * ClassCastException. Most screens replace the content of contentFrameLayout without a back-stack
 * entry. The sort, cosmetics results and submenu screens are added on top and recorded on the back
 * stack, so Back removes them. Filter, menu and submenu screens use their own containers, and some
 * fragments are tagged with their simple class name so other code can find them by tag.
 */
package mobile.kontigo.data;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.fragments.AgreementsFragment;
import mobile.kontigo.fragments.BrandsFragment;
import mobile.kontigo.fragments.CartFragment;
import mobile.kontigo.fragments.CartSuccessFragment;
import mobile.kontigo.fragments.CategoryFragment;
import mobile.kontigo.fragments.CosmeticsResultFragment;
import mobile.kontigo.fragments.DeliveryAddressFragment;
import mobile.kontigo.fragments.DeliveryAddressesFragment;
import mobile.kontigo.fragments.DeliveryMethodFragment;
import mobile.kontigo.fragments.FavoritesFragment;
import mobile.kontigo.fragments.FilterDetailsFragment;
import mobile.kontigo.fragments.FilterFragment;
import mobile.kontigo.fragments.LoginFragment;
import mobile.kontigo.fragments.LoginOrRegisterFragment;
import mobile.kontigo.fragments.MainFragment;
import mobile.kontigo.fragments.MatchCosmeticsFragment;
import mobile.kontigo.fragments.MenuFragment;
import mobile.kontigo.fragments.OnlyHereFragment;
import mobile.kontigo.fragments.OrderDetailsFragment;
import mobile.kontigo.fragments.OrderHistoryFragment;
import mobile.kontigo.fragments.OrderSummaryFragment;
import mobile.kontigo.fragments.PaymentCardsFragment;
import mobile.kontigo.fragments.PaymentMethodFragment;
import mobile.kontigo.fragments.PriceFilterFragment;
import mobile.kontigo.fragments.ProductDetailsFragment;
import mobile.kontigo.fragments.ProductListFragment;
import mobile.kontigo.fragments.QuickSearchFragment;
import mobile.kontigo.fragments.RegisterFragment;
import mobile.kontigo.fragments.RestorePasswordFragment;
import mobile.kontigo.fragments.ScannerFragment;
import mobile.kontigo.fragments.ShippingFragment;
import mobile.kontigo.fragments.SortFragment;
import mobile.kontigo.fragments.UserDataFragment;
import mobile.kontigo.loyalty_card.AssignLoyaltyCardFragment;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.FilterModel;
import mobile.kontigo.models.MenuModel;

import org.json.JSONObject;

/**
 * Class to redirect user to different fragments
 */
public class FragmentNavigator {


    /**
     * Shows order summary screen
     *
     * @param context context
     */
    public static void showOrderSummaryScreen(Context context) {
        //get Fragment Manager, needed to do fragment transfers
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        // commit only schedules the transaction, so the new fragment is not attached until the
        // main thread runs it, and code right after this method cannot find it yet.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment cartFragment = new OrderSummaryFragment();
        // replace removes whatever sits in contentFrameLayout, including fragments stacked there
        // with add, and with no back-stack entry, Back cannot return to them.
        ft.replace(R.id.contentFrameLayout, cartFragment);
        ft.commit();
    }

    /**
     * Shows shipping screen
     *
     * @param context context
     */

    public static void showShippingScreen(Context context) {
        // Each of these methods creates a new fragment instance on every call, so opening the same
        // screen twice rebuilds it instead of reusing the one shown.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new ShippingFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        // commit throws IllegalStateException once the activity has saved its state, so these
        // helpers may only be called while the activity is active.
        ft.commit();
    }

    /**
     * Adds sort screen on top of the current content
     *
     * @param context context
     */
    public static void showSortScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new SortFragment();
        // add keeps the current content in the container and draws the sort screen over it.
        ft.add(R.id.contentFrameLayout, fragment);
        // TRANSIT_FRAGMENT_OPEN plays the standard open animation, and the reverse one when Back
        // pops the entry.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Back pops the sort screen and leaves the content beneath it unchanged; with a null name,
        // the entry can be popped only by position, not by name.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Shows user data screen
     *
     * @param context context
     */
    public static void showUserDataScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new UserDataFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * Shows agreements screen
     *
     * @param context context
     */
    public static void showAgreementsScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new AgreementsFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows filter list fragment
     *
     * @param context         context
     * @param categoryModel   category model
     * @param categoryIdsJson category ids as json
     * @param filterModels    filters model
     * @param searchQuery     search query
     */

    public static void showFilterList(Context context, CategoryModel categoryModel, String categoryIdsJson, ArrayList<FilterModel> filterModels, String searchQuery) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("category_model", categoryModel);
        args.putSerializable("filter_list", filterModels);
        args.putString("category_ids_json", categoryIdsJson);
        args.putString("search_query", searchQuery);
        // Arguments set on a fragment are kept by the fragment manager and handed back when the
        // fragment is recreated, so the filter screen can still read these four values after a
        // configuration change.
        fragment.setArguments(args);
        // The filter list goes into filterListFrameLayout instead of the main content area, and
        // its tag lets other code look it up with findFragmentByTag.
        ft.replace(R.id.filterListFrameLayout, fragment, FilterFragment.class.getSimpleName());
        // There is no back-stack entry here, so Back does not close the filter list, and showing
        // it again replaces the previous instance.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    public static void showFilterDetails(Context context, FilterModel filterModel) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle args = new Bundle();
        args.putSerializable("filter_model", filterModel);
        Fragment fragment = new FilterDetailsFragment();
        fragment.setArguments(args);
        // Filter details use their own container, filterDetailsFrameLayout, so replacing the
        // details never touches the filter list in its separate container.
        ft.replace(R.id.filterDetailsFrameLayout, fragment, FilterDetailsFragment.class.getSimpleName());
        // With no transition and no back-stack entry, each call swaps the details in place.
        ft.commit();
    }

    /**
     * Shows cosmetics matching results
     *
     * @param context            context
     * @param matchCosmeticsJSON match cosmetics request
     */
    public static void showMatchCosmetics(Context context, JSONObject matchCosmeticsJSON) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment matchCosmeticFragment = new CosmeticsResultFragment();
        Bundle args = new Bundle();
        // JSONObject is neither Serializable nor Parcelable, so the request travels as its string
        // form, and a null request throws NullPointerException here.
        args.putString("match_cosmetics_request", matchCosmeticsJSON.toString());
        matchCosmeticFragment.setArguments(args);
        // The results are added over the current content with a back-stack entry, so Back returns
        // to the screen beneath them.
        ft.add(R.id.contentFrameLayout, matchCosmeticFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Adds submenu to the given fragment
     *
     * @param fragment  parent fragment
     * @param menuModel selected menu model
     */
    public static void addSubMenu(Fragment fragment, final MenuModel menuModel) {
        // The parent fragment's child manager is used, so the submenu lives in the parent's own
        // subMenuFragment container and its back-stack entries belong to that manager, not to the
        // activity's.
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        // The selected MenuModel goes under the key category_model, the same key showFilterList
        // uses for a CategoryModel.
        args.putSerializable("category_model", menuModel);
        Fragment subMenuFragment = new CategoryFragment();
        subMenuFragment.setArguments(args);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.subMenuFragment, subMenuFragment);
        ft.addToBackStack(null);
        // commit is asynchronous here; unlike the MenuFragment overload, nothing forces the
        // transaction to run before returning.
        ft.commit();
    }

    /**
     * Shows submenu
     *
     * @param menuFragment menu fragment
     * @param menuModel    selected menu_fragment model
     */

    public static void addSubMenu(MenuFragment menuFragment, final MenuModel menuModel) {
        // Java picks this overload whenever the argument's static type is MenuFragment; a
        // MenuFragment held in a Fragment variable goes to the other overload, which also sets an
        // open transition.
        FragmentManager fragmentManager = menuFragment.getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putSerializable("category_model", menuModel);
        Fragment subMenuFragment = new CategoryFragment();
        subMenuFragment.setArguments(args);
        ft.add(R.id.subMenuFragment, subMenuFragment);
        ft.addToBackStack(null);
        ft.commit();
        // The commit runs at once, so the submenu is attached when this method returns. It must
        // not be called while this manager is already executing a transaction.
        fragmentManager.executePendingTransactions();
    }

    /**
     * goes to assign loyalty card fragment
     *
     * @param context context
     */
    public static void showLoyaltyCardScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment assignFragment = new AssignLoyaltyCardFragment();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The loyalty card screen is added and tagged but not put on the back stack, so Back does
        // not remove it; it stays over the content until it is removed by tag or replaced.
        ft.add(R.id.contentFrameLayout, assignFragment, AssignLoyaltyCardFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * shows brands screen
     *
     * @param context context
     */
    public static void showBrandsScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new BrandsFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows cart screen
     *
     * @param context context
     */
    public static void showCartScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        // The fragment is created before the transaction begins; the order makes no difference,
        // because nothing runs until commit.
        Fragment fragment = new CartFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows cart success screen
     *
     * @param context context
     */
    public static void showCartSuccessScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new CartSuccessFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows delivery address screen
     *
     * @param context context
     */
    public static void showDeliveryAddressScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new DeliveryAddressFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows delivery addresses screen
     *
     * @param context context
     */
    public static void showDeliveryAddressesScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new DeliveryAddressesFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows delivery method screen
     *
     * @param context context
     */
    public static void showDeliveryMethodScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new DeliveryMethodFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows favorites screen
     *
     * @param context context
     */
    public static void showFavoritesScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new FavoritesFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows login screen
     *
     * @param context context
     */
    public static void showLoginScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new LoginFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows login or register screen
     *
     * @param context context
     */
    public static void showLoginOrRegisterScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new LoginOrRegisterFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * clears back stack and shows main screen
     *
     * @param context context
     */
    public static void showMainScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the activity's back stack
        // synchronously, so added overlays such as sort or cosmetics results are gone before the
        // replace.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new MainFragment();
        // The tag is MainFragment's simple name, so the main screen can be found with
        // findFragmentByTag once shown.
        ft.replace(R.id.contentFrameLayout, fragment, MainFragment.class.getSimpleName());
        ft.commit();
        // Forces the replace to run before returning, so the main screen is attached when the
        // caller continues.
        fm.executePendingTransactions();
    }

    /**
     * shows match cosmetics screen
     *
     * @param context context
     */
    public static void showMatchCosmeticsScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new MatchCosmeticsFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows menu
     *
     * @param context context
     */

    public static void showMenuScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new MenuFragment();
        // The menu uses menuFrameLayout, so contentFrameLayout is untouched, and each new
        // MenuFragment brings a fresh child manager with an empty submenu back stack.
        ft.replace(R.id.menuFrameLayout, fragment, MenuFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * shows only here screen
     *
     * @param context context
     */
    public static void showOnlyHereScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new OnlyHereFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows order details screen
     *
     * @param context context
     */
    public static void showOrderDetailsScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new OrderDetailsFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows order history screen
     *
     * @param context context
     */
    public static void showOrderHistoryScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new OrderHistoryFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows payment cards screen
     *
     * @param context context
     */
    public static void showPaymentCardsScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new PaymentCardsFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows payment method screen
     *
     * @param context context
     */
    public static void showPaymentMethodScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new PaymentMethodFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows price filter screen
     *
     * @param context context
     */
    public static void showPriceFilterScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new PriceFilterFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows product details screen
     *
     * @param context context
     */
    public static void showProductDetailsScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new ProductDetailsFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows product list screen
     *
     * @param context context
     */
    public static void showProductListScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new ProductListFragment();
        // The tag lets other code reach the product list while it is shown; a later replace in the
        // same container removes both the fragment and its tag.
        ft.replace(R.id.contentFrameLayout, fragment, ProductListFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * shows quick search screen
     *
     * @param context context
     */
    public static void showQuickSearchScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new QuickSearchFragment();
        // Tagged like the product list, so the quick search screen can be found by its simple
        // class name.
        ft.replace(R.id.contentFrameLayout, fragment, QuickSearchFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * goes to restore password fragment
     *
     * @param context context
     */
    public static void showRestorePasswordScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new RestorePasswordFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        ft.commit();
    }

    /**
     * shows register screen
     *
     * @param context context
     */
    public static void showRegisterScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new RegisterFragment();
        ft.replace(R.id.contentFrameLayout, fragment);
        // Like most screens here, this replaces the content with no back-stack entry, so Back goes
        // to the activity instead of undoing this change.
        ft.commit();

    }

    /**
     * adds scanner fragment
     *
     * @param context context
     */
    public static void showScanScreen(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new ScannerFragment();
        // The scanner is added over the current content with no back-stack entry or transition, so
        // the screen underneath stays attached until code removes the scanner, for example through
        // its ScannerFragment tag.
        ft.add(R.id.contentFrameLayout, fragment, ScannerFragment.class.getSimpleName());
        ft.commit();
    }
}
