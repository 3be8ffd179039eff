/*
 * Binds one product into a grid cell: ButterKnife wires the views in the constructor, and onBind
 * stores the ProductModel and sets the favourite state, names, availability, price layout and
 * image. setProductPrice picks one of four price branches: promotion with team price, promotion
 * alone, team price alone, or regular. Each branch splits a double into whole and two-digit parts.
 * setFieldVisibility runs afterwards and has the final say on which price layouts show. The click
 * handlers share the stored model to add it to the cart, toggle its favourite flag, or open the
 * details screen with the host activity's category extra.
 */
package mobile.kontigo.holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;

import mobile.kontigo.R;
import mobile.kontigo.activities.BaseActivity;
import mobile.kontigo.activities.ProductDetailsActivity;
import mobile.kontigo.data.CartManager;
import mobile.kontigo.data.FavoriteManager;
import mobile.kontigo.models.CategoryModel;
import mobile.kontigo.models.ProductModel;
import mobile.kontigo.utils.PriceFormat;

public class ProductGridHolder extends BaseHolder<ProductModel> implements View.OnClickListener {

    private final DecimalFormat mPriceFormat = new PriceFormat().getPriceFormat();

    /**
     * The views below are injected by ButterKnife.bind in the constructor and are null before that
     * call.
     */
    @BindView(R.id.isNewTextView)
    TextView mIsNewTextView;
    @BindView(R.id.basePriceTextView)
    TextView mBasePriceTextView;
    @BindView(R.id.brandTextView)
    TextView mBrandTextView;
    @BindView(R.id.nameTextView)
    TextView mNameTextView;
    @BindView(R.id.productIconImageView)
    ImageView mIconImageView;
    @BindView(R.id.addToCartButton)
    Button mAddToCartButton;
    @BindView(R.id.productInaccessible)
    TextView mProductInaccessible;
    @BindView(R.id.favouriteCheckBox)
    CheckBox mFavoritesCheckBox;

    @BindView(R.id.kontigoPriceLayout)
    LinearLayout kontigoPriceLayout;
    @BindView(R.id.basePriceLayout)
    LinearLayout basePriceLayout;
    @BindView(R.id.promotionPriceLayout)
    LinearLayout promotionPriceLayout;
    @BindView(R.id.kontigoText)
    TextView kontigoText;
    @BindView(R.id.kontigoImageView)
    ImageView kontigoLogoImageView;

    @BindView(R.id.kontigoBigPriceTextView)
    TextView kontigoBigPrice;
    @BindView(R.id.kontigoSmallPriceTextView)
    TextView kontigoSmallPrice;
    @BindView(R.id.baseBigPriceTextView)
    TextView baseBigPrice;
    @BindView(R.id.baseSmallPriceTextView)
    TextView baseSmallPrice;

    @BindView(R.id.promotionBigPriceTextView)
    TextView promotionBigPrice;
    @BindView(R.id.promotionSmallPriceTextView)
    TextView promotionSmallPrice;

    private final Context mContext;
    /**
     * onBind sets this field, and every price helper and click handler reads it, so onBind must
     * run before any of them.
     */
    private ProductModel mProductModel;

    public ProductGridHolder(View v, Context context) {
        super(v);
        v.setOnClickListener(this);
        // Binding must happen before the next lines touch injected views. The base-price text
        // starts struck through from here on.
        ButterKnife.bind(this, v);
        mContext = context;
        mBasePriceTextView.setPaintFlags(mBasePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        kontigoText.setText(Html.fromHtml("Cena" + "<br>" + "w" + "<font color='#DA31BD'> team</font>"));
    }

    /**
     * Takes the integer part from the double's decimal string: 19.99 becomes "19.99", is split at
     * the dot, and gives 19.
     */
    private String getFirstDoubleDigits(double price) {
        String[] priceString = String.valueOf(price).split("\\.");
        int priceBigPart = Integer.parseInt(priceString[0]);
        return String.valueOf(priceBigPart);
    }

    private String getLastDoubleDigits(double price) {
        // Cents come from a scaled remainder, nudged by 0.001 so binary rounding does not lose a
        // cent. For 19.99, 19.991 times 100 is 1999.1, modulo 100 is 99.1, and the cast gives 99.
        // For 5.5 the result is 50, padded to two digits.
        int priceSmallPart = (int) (((price + 0.001) * 100) % 100);

        return String.format("%02d", priceSmallPart);
    }

    /**
     * Called after setProductPrice, so the visibility chosen here for the new badge, base and team
     * price layouts, promotion layout and team logo replaces what the price branches set.
     */
    private void setFieldVisibility() {
        boolean isPromotion = mProductModel.isPromotion();
        boolean isKontigoTeam = mProductModel.isKontigoTeam();
        boolean isNews = mProductModel.isNews();

        mIsNewTextView.setVisibility(isNews ? View.VISIBLE : View.GONE);
        basePriceLayout.setVisibility(isKontigoTeam ? View.GONE : View.VISIBLE);
        kontigoPriceLayout.setVisibility(isKontigoTeam ? View.VISIBLE : View.GONE);
        // The promotion layout shows only for a promotion that also has a team price, or whose
        // special price differs from the regular price, matching the branch tests in
        // setProductPrice.
        promotionPriceLayout.setVisibility(isPromotion && (isKontigoTeam
                || mProductModel.getProductPrice() != mProductModel.getSpecialPrice())
                ? View.VISIBLE : View.GONE);
        kontigoLogoImageView.setVisibility(isKontigoTeam ? View.VISIBLE : View.GONE);
    }

    /**
     * Team price alone: the team price is split into whole and cent parts, and the regular price
     * is shown struck through as plain text.
     */
    private void setKontigoTeamPrice(double productPrice, double kontigoPrice) {
        kontigoBigPrice.setText(getFirstDoubleDigits(kontigoPrice));
        kontigoSmallPrice.setText(getLastDoubleDigits(kontigoPrice));
        mBasePriceTextView.setVisibility(View.VISIBLE);
        mBasePriceTextView.setText(productPrice + "");
        mBasePriceTextView.setPaintFlags(baseBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * regular product
     */
    private void setPrice(double productPrice) {
        // The regular price is split into parts, and the separate struck-through old price is
        // hidden.
        baseBigPrice.setText(getFirstDoubleDigits(productPrice));
        baseSmallPrice.setText(getLastDoubleDigits(productPrice));
        mBasePriceTextView.setVisibility(View.GONE);
        // Strike-through is cleared explicitly because setPromotionPrice may have struck these
        // views during an earlier bind of this recycled cell.
        baseBigPrice.setPaintFlags(baseBigPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        baseSmallPrice.setPaintFlags(baseSmallPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void setProductIsInaccessible() {
        boolean isInaccessible = mProductModel.isInaccessible();
        // INVISIBLE keeps the label's and button's space, so the cell height stays the same for
        // available and unavailable products.
        mProductInaccessible.setVisibility(isInaccessible
                ? View.VISIBLE
                : View.INVISIBLE);
        mAddToCartButton.setVisibility(isInaccessible ? View.INVISIBLE : View.VISIBLE);
        mAddToCartButton.setText("Do koszyka");

    }

    /**
     * Branches are tried in order and the first match returns. For example, a promotion with price
     * 20.0 equal to special price 20.0 and no team price falls through to setPrice.
     */
    private void setProductPrice() {
        boolean isPromotion = mProductModel.isPromotion();
        boolean isKontigoTeam = mProductModel.isKontigoTeam();
        double productPrice = mProductModel.getProductPrice();
        double specialPrice = mProductModel.getSpecialPrice();
        double kontigoPrice = mProductModel.getKontigoPrice();


        if (isPromotion && isKontigoTeam) {
            setPromotionAndKontigoPrice(productPrice, specialPrice, kontigoPrice);
            return;
        }

        if (isPromotion && (productPrice != specialPrice)) {
            setPromotionPrice(productPrice, specialPrice);
            return;
        }

        if (isKontigoTeam) {
            setKontigoTeamPrice(productPrice, kontigoPrice);
            return;
        }

        setPrice(productPrice);
    }

    /**
     * product that has both: Kontigo team price and promotion
     */
    private void setPromotionAndKontigoPrice(double productPrice, double specialPrice, double kontigoPrice) {
        // Shows the team price, the promotion price and the struck-through regular price all at
        // once, and hides the base layout.
        kontigoPriceLayout.setVisibility(View.VISIBLE);
        basePriceLayout.setVisibility(View.GONE);
        mBasePriceTextView.setVisibility(View.VISIBLE);
        promotionPriceLayout.setVisibility(View.VISIBLE);

        kontigoBigPrice.setText(getFirstDoubleDigits(kontigoPrice));
        kontigoSmallPrice.setText(getLastDoubleDigits(kontigoPrice));

        promotionBigPrice.setText(getFirstDoubleDigits(specialPrice));
        promotionSmallPrice.setText(getLastDoubleDigits(specialPrice));

        mBasePriceTextView.setText(productPrice + "");
        mBasePriceTextView.setPaintFlags(mBasePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * product that has a promotion and no Kontigo team price
     */
    private void setPromotionPrice(double productPrice, double specialPrice) {
        // The regular price stays in the base layout, struck through, beside the special price.
        // The team layout and the plain-text old price are hidden.
        kontigoPriceLayout.setVisibility(View.GONE);
        mBasePriceTextView.setVisibility(View.GONE);
        basePriceLayout.setVisibility(View.VISIBLE);
        promotionPriceLayout.setVisibility(View.VISIBLE);

        promotionBigPrice.setText(getFirstDoubleDigits(specialPrice));
        promotionSmallPrice.setText(getLastDoubleDigits(specialPrice));

        baseBigPrice.setText(getFirstDoubleDigits(productPrice));
        baseSmallPrice.setText(getLastDoubleDigits(productPrice));

        baseBigPrice.setPaintFlags(baseBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        baseSmallPrice.setPaintFlags(baseSmallPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /**
     * An unavailable product only shows a toast. Otherwise one unit is added by its product hash,
     * with the last two arguments null.
     */
    @OnClick(R.id.addToCartButton)
    void addProductToCartClick() {
        if (mProductModel.isInaccessible()) {
            BaseActivity.showToast(mContext, "Produkt chwilowo niedostępny");
        } else {
            CartManager.addToCart(mContext, mProductModel.getProductHash(), 1, null, null);
        }
    }

    /**
     * Reads the model's current flag, where 1 means favourite, asks FavoriteManager for the
     * opposite value, and passes the checkbox along.
     */
    @OnClick(R.id.favouriteCheckBox)
    void addToProductToFavorites() {
        boolean isFavorite = mProductModel.getIsFavorite() == 1;
        FavoriteManager.toggleFavorite(mContext, mProductModel, isFavorite ? 0 : 1, mFavoritesCheckBox);
    }

    @Override
    public void onBind(ProductModel productModel) {
        mProductModel = productModel;

        boolean isFavorite = mProductModel.getIsFavorite() == 1;

        // The checkbox is reset from the model on every bind, so a recycled cell does not keep
        // another product's state.
        mFavoritesCheckBox.setChecked(isFavorite);
        mBrandTextView.setText(productModel.getBrandName());
        mNameTextView.setText(productModel.getProductName());

        setProductIsInaccessible();
        setProductPrice();
        setFieldVisibility();

        String[] pictureArray = productModel.getPictureArray();


        // The first picture is resized to 500x500, with the placeholder shown while loading and on
        // error. RESOURCE disk caching stores the resized result.
        if (pictureArray.length > 0) {

            Glide.with(mContext)
                    .load(pictureArray[0])
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.k_no_product_icon_holder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.k_no_product_icon_holder)
                            .override(500, 500))
                    .into(mIconImageView);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.k_no_product_icon_holder)
                    .into(mIconImageView);
        }
        // Taps on the team price area show an explanatory toast and are not passed to the cell's
        // own click handler.
        kontigoPriceLayout.setOnClickListener(v -> BaseActivity.showToast(mContext, "Skorzystaj z ceny specjalnej dla uczestników programu Kontigo #TEAM"));

    }

    @Override
    public void onClick(View view) {
        try {
            // The category extra is read from the host activity's intent and passed along. If
            // mContext is not an AppCompatActivity, the cast throws, the catch prints the trace,
            // and nothing opens.
            CategoryModel categoryModel = (CategoryModel) ((AppCompatActivity) mContext).getIntent().getSerializableExtra("category_model");

            Intent intent = new Intent(mContext, ProductDetailsActivity.class);
            // REORDER_TO_FRONT brings an existing details activity to the top of the task instead
            // of creating another.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("product_model", mProductModel);
            intent.putExtra("category_model", categoryModel);

            // View type 3 opens without the shared-element transition. Other types animate
            // mIconImageView under the name product_image, which needs mContext to be an Activity.
            if (mProductModel.getViewType() != 3) {
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(((Activity) mContext), mIconImageView, "product_image");

                mContext.startActivity(intent, options.toBundle());
            } else {
                mContext.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
