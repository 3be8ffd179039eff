/*
 * Robolectric tests that drive the app through its own screens: each test starts it with
 * Screens.startApp, moves on by calling BaseActivity handlers or clicking views found by their
 * text, and asserts on the texts, counts, badges, toasts and dialogs that result. The helpers
 * below stack on one another: rows lays a RecyclerView out so each adapter position has a bound
 * view, texts, names, row and click read or tap those rows, and find searches a view tree for an
 * exact text. Signed-in tests first call signIn, which registers a fresh customer and logs in
 * through run, a BackgroundTask followed by Screens.settle.
 */
package mobile.kontigo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.network.library.BackgroundTask;
import com.network.library.NetworkManager;
import com.network.library.RequestCreator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import mobile.kontigo.R;
import mobile.kontigo.Screens;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.FullScreenGalleryImageActivity;
import mobile.kontigo.activities.FullScreenProductVideoActivity;
import mobile.kontigo.activities.LoginActivity;
import mobile.kontigo.api.AddReviewRequest;
import mobile.kontigo.api.LoginRequest;
import mobile.kontigo.api.RegisterRequest;
import mobile.kontigo.fragments.ScannerFragment;
import mobile.kontigo.models.AgreementModel;
import mobile.kontigo.models.GalleryModel;
import mobile.kontigo.repository.local.AgreementsDatabase;
import mobile.kontigo.review.ReviewListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.shop.Catalog;

/** Product page, scanner, match cosmetics, reviews, favourites and brands, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueProductTest {

    /**
     * Runs before every test, so each one starts with Screens.enableClicks applied.
     */
    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @Test
    public void productPageShowsGalleryVideoRelatedProductsDeliveryAndAddsToCart() {
        // product reaches this page through the promotions list, so the product must be listed
        // there.
        Activity details = product(Screens.startApp(), "Paleta cieni Nude");
        assertEquals("Aurea Paleta cieni Nude", text(details, R.id.fullNameTextView));
        // The four price views are joined with single spaces, so the expected string reads as
        // regular 54 and 99 followed by promotion 49 and 99.
        assertEquals("54 99 49 99", text(details, R.id.kontigoBigPriceTextView) + " " + text(details, R.id.kontigoSmallPriceTextView)
                + " " + text(details, R.id.promotionBigPriceTextView) + " " + text(details, R.id.promotionSmallPriceTextView));
        ViewPager gallery = details.findViewById(R.id.galleyListViewPager);
        // The gallery adapter is expected to hold exactly two pages for this product.
        assertEquals(2, gallery.getAdapter().getCount());

        details.findViewById(R.id.productImageView).performClick();
        // The image tap must start a new screen within the 20000 ms limit given to
        // Screens.waitForNext.
        Activity image = Screens.waitForNext(details, 20000);
        assertTrue(image instanceof FullScreenGalleryImageActivity);
        // The tapped image travels as a GalleryModel under the "gallery_model" extra; only the end
        // of its URL is checked.
        assertTrue(((GalleryModel) image.getIntent().getSerializableExtra("gallery_model")).url.endsWith("/img/p1003.png"));

        ((YouTubePlayerView) details.findViewById(R.id.youtube_player_view)).enterFullScreen();
        // Entering full screen on the player view is expected to open the separate video screen
        // rather than stay on the page.
        Activity video = Screens.waitForNext(details, 20000);
        assertTrue(video instanceof FullScreenProductVideoActivity);
        assertTrue(((GalleryModel) video.getIntent().getSerializableExtra("gallery_model")).url.endsWith("/videos/nude-palette"));

        details.findViewById(R.id.deliveryMethodTextView).performClick();
        // The delivery list needs one row for each entry of Catalog.SHIPPING.
        assertEquals(Catalog.SHIPPING.size(), ((RecyclerView) details.findViewById(R.id.deliveryRecyclerView)).getAdapter().getItemCount());
        // The related-products list only has to contain the mascara, so extra rows or a changed
        // order still pass.
        assertTrue(names(details.findViewById(R.id.categoryProductRecyclerView)).contains("Tusz do rzęs Volume"));
        details.findViewById(R.id.addToCartTextView).performClick();
        details.findViewById(R.id.addToCartButton).performClick();
        Screens.settle(details, 10000);
        // The cart badge is read after the two add-to-cart taps have settled; "2" is expected.
        assertEquals("2", badge(details, "Koszyk"));

        // Tapping a suggested product opens that product's own page, where the variant section is
        // shown.
        click(details.findViewById(R.id.perfectlyWithProductRecyclerView), "Pomadka matowa Czerwień");
        Activity lipstick = Screens.waitForNext(details, 20000);
        assertEquals(View.VISIBLE, lipstick.findViewById(R.id.variantProductTitleTextView).getVisibility());
        // The variant list must hold exactly the one other lipstick, in that form.
        assertEquals(List.of("Pomadka błyszcząca Róż"), names(lipstick.findViewById(R.id.variantProductRecyclerView)));
    }

    @Test
    public void scannedEansOpenTheirProductPagesWithNoNotFound() throws Exception {
        ScannerFragment scanner = scanner(Screens.startApp());
        // Catalog.PRODUCTS index 7 is the product whose page title is asserted next.
        detect(scanner, Catalog.PRODUCTS.get(7).ean);
        Activity details = Screens.waitForNext(scanner.getActivity(), 20000);
        assertEquals("Krem nawilżający do twarzy", text(details, R.id.titleTextView));
        // After settling, no dialog may still be showing, so a not-found message must not have
        // appeared for a known EAN.
        Screens.settle(scanner.getActivity(), 2000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());

        // The same fragment handles a second scan, so scanning more than once has to keep working.
        detect(scanner, Catalog.PRODUCTS.get(3).ean);
        assertEquals("Pomadka matowa Czerwień", text(Screens.waitForNext(scanner.getActivity(), 20000), R.id.titleTextView));
    }

    @Test
    public void unknownEanShowsNotFound() throws Exception {
        ScannerFragment scanner = scanner(Screens.startApp());
        // An EAN that no catalogue product carries.
        detect(scanner, "5900000000002");
        Screens.settle(scanner.getActivity(), 10000);
        // getLatestDialog gives the last dialog shown, which must be the not-found message and
        // still visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).startsWith("W naszej ofercie nie ma jeszcze tego produktu"));
    }

    @Test
    public void matchCosmeticsShowsEyeLipAndSkinProductsForTheChoices() {
        BaseActivity main = (BaseActivity) Screens.startApp();
        // The handler is called directly with a null view instead of a real toolbar click.
        main.onMatchCosmeticsClick(null);
        // A dialog comes up first; its confirm button leads on to the match screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        Activity match = Screens.waitForNext(main, 20000);
        choose(match, R.id.lipsRadioButton, "Matowe");
        choose(match, R.id.skinRadioButton, "Jasny");
        // Two options are picked in the eyes dialog and confirmed together, since choose confirms
        // once after all its names.
        choose(match, R.id.eyesRadioButton, "Niebieskie", "Dzienny");
        choose(match, R.id.hairRadioButton, "Blond");
        match.findViewById(R.id.showProductsButton).performClick();
        Screens.settle(match, 10000);
        // assertEquals on lists fixes both the products and their order in each section.
        assertEquals(List.of("Tusz do rzęs Volume", "Paleta cieni Nude"), names(match.findViewById(R.id.eyesRecyclerView)));
        assertEquals(List.of("Pomadka matowa Czerwień"), names(match.findViewById(R.id.lipsRecyclerView)));
        assertEquals(List.of("Podkład Satin jasny", "Krem nawilżający do twarzy"), names(match.findViewById(R.id.skinRecyclerView)));
    }

    @Test
    public void reviewsPreviewAddAndFullList() {
        Activity main = Screens.startApp();
        // Signing in first matters: the review form below is prefilled with the nickname "Ewa"
        // from signIn's registration.
        signIn(main);
        Activity details = product(main, "Tusz do rzęs Volume");
        RecyclerView preview = details.findViewById(R.id.reviewRecyclerView);
        assertTrue(texts(preview, R.id.reviewTitleTextView).contains("Świetny tusz"));
        assertTrue(texts(preview, R.id.addedByTextView).contains("Dodano przez: Ania"));
        // The preview shows the review date in "yyyy-MM-dd HH:mm:ss" form.
        assertTrue(texts(preview, R.id.dateTextView).contains("2020-01-12 10:15:00"));

        // Opening the review form takes a short settle before its fields are read.
        details.findViewById(R.id.reviewTextView).performClick();
        Screens.settle(details, 1000);
        assertEquals("Ewa", text(details, R.id.reviewUserNickEditText));
        ((TextView) details.findViewById(R.id.reviewTitleEditText)).setText("Polecam");
        ((TextView) details.findViewById(R.id.reviewEditText)).setText("Trzyma się cały dzień.");
        ((RatingBar) details.findViewById(R.id.rateBarProduct)).setRating(5);
        ((RatingBar) details.findViewById(R.id.rateBarQuality)).setRating(4);
        ((RatingBar) details.findViewById(R.id.rateBarPrice)).setRating(2);
        // Sends the review with the title, text and three ratings set above.
        details.findViewById(R.id.addReviewButton).performClick();
        Screens.settle(details, 10000);
        assertEquals("Recenzja została wysłana", ShadowToast.getTextOfLatestToast());
        // The preview is re-laid out after the send, and the new review must be its first row.
        View newest = rows(preview).get(0);
        assertEquals("Polecam", text(newest, R.id.reviewTitleTextView));
        assertEquals("Dodano przez: Ewa", text(newest, R.id.addedByTextView));
        assertEquals(5f, ((RatingBar) newest.findViewById(R.id.rateBarProduct)).getRating(), 0);
        assertEquals(4f, ((RatingBar) newest.findViewById(R.id.rateBarQuality)).getRating(), 0);
        assertEquals(2f, ((RatingBar) newest.findViewById(R.id.rateBarPrice)).getRating(), 0);

        // The full list must show the new review first and still hold the older ones.
        details.findViewById(R.id.showAllReviewButton).performClick();
        Activity all = Screens.waitForNext(details, 20000);
        List<String> titles = texts(all.findViewById(R.id.recyclerView), R.id.reviewTitleTextView);
        assertEquals("Polecam", titles.get(0));
        assertTrue(titles.containsAll(List.of("Świetny tusz", "Dobry")));
    }

    @Test
    public void fullReviewListLoadsTheNextPageAtItsEnd() {
        Activity main = Screens.startApp();
        signIn(main);
        List<RequestCreator> reviews = new ArrayList<>();
        // 52 reviews for product "p1010", titled "Opinia 1" to "Opinia 52", each rated 4 on all
        // three scales.
        for (int i = 1; i <= 52; i++) reviews.add(new AddReviewRequest("p1010", "Ola", "Opinia " + i, "Tekst", 4, 4, 4));
        // All 52 go out in one task, in list order, before the list screen is opened.
        run(main, reviews.toArray(new RequestCreator[0]));
        // The review list is built straight from its class with the "product_hash" extra; setup
        // takes it through create, start and resume.
        Activity all = Robolectric.buildActivity(ReviewListActivity.class, new Intent().putExtra("product_hash", "p1010")).setup().get();
        Screens.settle(all, 10000);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The first load holds 50 of the 52 reviews.
        assertEquals(50, list.getAdapter().getItemCount());
        // Scrolling 100000 px reaches the end of the list, where the next page is expected to
        // load.
        list.scrollBy(0, 100000);
        Screens.settle(all, 10000);
        List<String> titles = texts(list, R.id.reviewTitleTextView);
        // Both pages together give 52 rows, newest first: "Opinia 52" at index 0 and "Opinia 1" at
        // index 51.
        assertEquals(52, titles.size());
        assertEquals("Opinia 52", titles.get(0));
        assertEquals("Opinia 1", titles.get(51));
    }

    @Test
    public void guestFavouriteAndReviewGoToLogin() {
        // No signIn here, so the page is seen by a guest.
        Activity details = product(Screens.startApp(), "Tusz do rzęs Volume");
        CheckBox heart = details.findViewById(R.id.favouriteCheckBox);
        heart.performClick();
        // The heart stays unchecked for a guest; the tap starts the login screen instead.
        assertFalse(heart.isChecked());
        // getNextStartedActivity takes the next queued intent, so each login check consumes its
        // own intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The review form sheet stays hidden for a guest.
        assertEquals(View.GONE, details.findViewById(R.id.reviewSheetLayout).getVisibility());
        details.findViewById(R.id.reviewUserInfoTextView).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesFromListAndProductPageShowOnFavouritesScreenWithBadge() {
        BaseActivity main = (BaseActivity) Screens.startApp();
        signIn(main);
        // brandList also checks the A-Z order of the brands on the way.
        Activity list = brandList(main, "Nordvik");
        RecyclerView products = list.findViewById(R.id.recyclerView);
        row(products, "Krem nawilżający do twarzy").findViewById(R.id.favouriteCheckBox).performClick();
        Screens.settle(list, 10000);
        // Favouriting from the list row alone raises the badge to "1".
        assertEquals("1", badge(list, "Ulubione"));
        click(products, "Serum z witaminą C");
        Activity details = Screens.waitForNext(list, 20000);
        details.findViewById(R.id.favouriteCheckBox).performClick();
        Screens.settle(details, 10000);
        assertEquals("2", badge(details, "Ulubione"));
        // The earlier list's row for the serum must now show as checked too, after being re-laid
        // out by row.
        assertTrue(((CheckBox) row(products, "Serum z witaminą C").findViewById(R.id.favouriteCheckBox)).isChecked());
        ((BaseActivity) details).onFavoritesClick(null);
        Activity favourites = Screens.waitForNext(details, 20000);
        // The favourites screen lists both products in the order they were added.
        assertEquals(List.of("Krem nawilżający do twarzy", "Serum z witaminą C"), names(favourites.findViewById(R.id.recyclerView)));
    }

    @Test
    public void brandsAndOnlyHereOpenTheBrandsProducts() {
        Activity nordvik = brandList(Screens.startApp(), "Nordvik");
        assertEquals(List.of("Krem nawilżający do twarzy", "Serum z witaminą C", "Balsam do ciała Migdał"), names(nordvik.findViewById(R.id.recyclerView)));

        while (shadowOf(nordvik).getNextStartedActivity() != null) ;
        ((BaseActivity) nordvik).onOpenMenuClick(null);
        // The menu entry is found by its exact text anywhere under the menu frame.
        find(nordvik.findViewById(R.id.menuFrameLayout), "Tylko u nas").performClick();
        Activity onlyHere = Screens.waitForNext(nordvik, 20000);
        RecyclerView logos = onlyHere.findViewById(R.id.recyclerView);
        // Exactly one brand logo is shown on this screen.
        assertEquals(1, rows(logos).size());
        rows(logos).get(0).findViewById(R.id.imageView).performClick();
        Activity aurea = Screens.waitForNext(onlyHere, 20000);
        // Tapping the logo opens the Aurea products in this order.
        assertEquals(List.of("Paleta cieni Nude", "Podkład Satin jasny", "Podkład Satin średni"), names(aurea.findViewById(R.id.recyclerView)));
    }

    // ---- helpers

    /** Opens the promotions list from the toolbar and the product of that name from it. */
    private static Activity product(Activity main, String name) {
        ((BaseActivity) main).onPromotionClick(null);
        // The promotions list is expected to open within 20000 ms.
        Activity list = Screens.waitForNext(main, 20000);
        click(list.findViewById(R.id.recyclerView), name);
        return Screens.waitForNext(list, 20000);
    }

    /** Opens the brands A-Z from the menu, checks their order and opens that brand's products. */
    private static Activity brandList(Activity main, String brand) {
        ((BaseActivity) main).onOpenMenuClick(null);
        // The brands entry is matched by its exact text anywhere in the menu frame.
        find(main.findViewById(R.id.menuFrameLayout), "Marki").performClick();
        Activity brands = Screens.waitForNext(main, 20000);
        RecyclerView list = brands.findViewById(R.id.recyclerView);
        // Every caller checks this order, so adding a brand changes all of them.
        assertEquals(List.of("Aurea", "Lumira", "Nordvik", "Velora"), texts(list, R.id.brandTextView));
        click(list, brand);
        return Screens.waitForNext(brands, 20000);
    }

    /** Registers a fresh customer and logs in, through the app's own requests. */
    private static void signIn(Activity activity) {
        // System.nanoTime makes each address new, so repeated sign-ins don't reuse an email.
        String email = "c" + System.nanoTime() + "@example.com";
        // Loads the stored agreements of type "M" and marks each one accepted for the
        // registration.
        List<AgreementModel> agreements = AgreementsDatabase.getInstance(activity.getApplicationContext()).agreementDao().findByType("M");
        for (AgreementModel agreement : agreements) agreement.isAccepted = true;
        // Register runs before login in the same task, so the login uses the account just created.
        run(activity, new RegisterRequest("Ewa", "Test", email, "Haslo1234", agreements) {}, new LoginRequest(email, "Haslo1234"));
    }

    private static void run(Activity activity, RequestCreator... requests) {
        // One task per call carries all the given requests.
        BackgroundTask task = NetworkManager.getInstance(activity.getApplicationContext()).createTask(activity, false);
        for (RequestCreator request : requests) task.addRequest(request);
        // The task runs on a new single-thread executor, and settle then waits up to 20000 ms for
        // it.
        task.executeOnExecutor(Executors.newSingleThreadExecutor());
        Screens.settle(activity, 20000);
    }

    private static ScannerFragment scanner(Activity main) {
        // Camera permission and the camera feature are set so the scanner screen can start with a
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((BaseActivity) main).onScannerClick(null);
        // The scanner screen is taken as a FragmentActivity so its fragments can be searched.
        FragmentActivity scan = (FragmentActivity) Screens.waitForNext(main, 20000);
        // Returns the first ScannerFragment found; with none, the test fails with "no scanner".
        for (Fragment f : scan.getSupportFragmentManager().getFragments()) if (f instanceof ScannerFragment) return (ScannerFragment) f;
        throw new AssertionError("no scanner");
    }

    /** Hands a detected barcode to the scanner as the detector's processor does. */
    private static void detect(ScannerFragment scanner, String ean) throws Exception {
        // A bare Barcode with only displayValue set, which is the field given the EAN here.
        Barcode barcode = new Barcode();
        barcode.displayValue = ean;
        SparseArray<Barcode> items = new SparseArray<>();
        // A single detection, stored at key 0.
        items.put(0, barcode);
        // handleDetections is private, so it is looked up and made accessible before being called.
        Method handle = ScannerFragment.class.getDeclaredMethod("handleDetections", Detector.Detections.class);
        handle.setAccessible(true);
        // The Detections wrap empty frame metadata, with true passed as the detector-operational
        // flag.
        handle.invoke(scanner, new Detector.Detections<>(items, new Frame.Metadata(), true));
    }

    /** Opens a match-cosmetics picker, picks the options of those names and confirms. */
    private static void choose(Activity match, int button, String... options) {
        // Each option button opens its own picker dialog, taken as the latest one shown.
        match.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        for (String option : options) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // getView with a null convertView builds a fresh row each time, and the click goes
                // to that row's radio button.
                View row = list.getAdapter().getView(i, null, list);
                // Rows without a radio button are skipped; an option is clicked only on an exact
                // text match.
                if (row.findViewById(R.id.radioButton) != null && option.equals(text(row, R.id.radioButton))) row.findViewById(R.id.radioButton).performClick();
            }
        }
        // Confirms once, after every named option has been clicked.
        dialog.findViewById(R.id.confirmButton).performClick();
    }

    private static String badge(Activity activity, String label) {
        // The label's parent is the toolbar item, and the item's child at index 1 is read as the
        // badge.
        ViewGroup item = (ViewGroup) find(activity.findViewById(R.id.contentFrameLayout), label).getParent();
        TextView badge = (TextView) item.getChildAt(1);
        // A badge that is not visible reads as "", not as its stale text.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static List<View> rows(RecyclerView list) {
        // Measuring and laying out at 10000 by 100000 px binds every row that fits in that area; a
        // position left unbound makes findViewHolderForAdapterPosition return null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 10000, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Rows without the given id are skipped, so the result can be shorter than the adapter.
        for (View row : rows(list)) if (row.findViewById(id) != null) texts.add(text(row, id));
        return texts;
    }

    private static List<String> names(RecyclerView list) {
        // Product lists are read through their nameTextView.
        return texts(list, R.id.nameTextView);
    }

    private static View row(RecyclerView list, String text) {
        // Returns the first row containing the exact text anywhere in its tree; with none, the
        // test fails.
        for (View row : rows(list)) if (find(row, text) != null) return row;
        throw new AssertionError("no row " + text);
    }

    private static void click(RecyclerView list, String text) {
        // The tap goes to the row's root view.
        row(list, text).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Both overloads assume the id resolves to a TextView; other views fail the cast.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        // Depth-first, checking a view before its children; only exact whole-text matches count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        // With no match anywhere in the tree, the result is null.
        return null;
    }
}
