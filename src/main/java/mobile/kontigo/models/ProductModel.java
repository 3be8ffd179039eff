/*
 * Holds a product's data for display and ordering: names, texts, several prices, flags, picture
 * URLs, and lists of delivery methods, filters, variant products and gallery items. The view type
 * constants let one list of ProductModel objects carry different kinds of row, and
 * OrderDetailsModel extends this class to reuse it. haveSelectedFilters is the only logic here and
 * reports whether any option in a filter list is selected. Everything else stores and returns
 * values as given.
 */
package mobile.kontigo.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model of product.
 */
public class ProductModel implements Serializable {

    /**
     * View type values. A new product starts as PRODUCT_VIEW_TYPE, and setViewType changes it.
     */
    public static final int PRODUCT_VIEW_TYPE = 0;

    public static final int ORDER_DETAILS_VIEW_TYPE = 1;

    public static final int ORDER_LIST_VIEW_TYPE = 2;

    public static final int HORIZONTAL_LIST = 3;

    public static final int SEARCH_SHOW_ALL = 4;
    public static final int FILTER_VIEW = 5;

    /**
     * The lists start empty, so their getters return a non-null list unless a setter stored null.
     * The getters return the stored list itself, so adding to it changes this model.
     */
    private ArrayList<DeliveryMethodModel> deliveryMethodList = new ArrayList<>();
    private ArrayList<FilterModel> filterList = new ArrayList<>();
    /**
     * Variants are ProductModel objects themselves, so a variant can carry its own variant list.
     */
    private ArrayList<ProductModel> variantsProductList = new ArrayList<>();
    private ArrayList<GalleryModel> galleryList = new ArrayList<>();

    private int viewType = PRODUCT_VIEW_TYPE;
    private String productName;
    private String productDescription;
    private String productHash;
    private String productFullName;
    private String application;
    private String compositions;
    /**
     * isFavorite is an int, not a boolean, and its value is passed through unchanged.
     */
    private int isFavorite;
    private int cartCount;
    /**
     * price, kontigoPrice, specialPrice and priceInCart are independent doubles that start at 0.0;
     * none is computed from another here.
     */
    private double price;
    private double kontigoPrice;
    private double specialPrice;
    /**
     * Starts as an empty array rather than null.
     */
    private String[] pictureArray = {};
    private boolean kontigoTeam;
    private String supplierAddress;
    private String brandName;
    private double priceInCart;
    /**
     * Set to false in the constructor as well as by default.
     */
    private boolean inaccessible;

    /**
     * saveText and saveTextKontigo are separate texts; neither is built from the prices here.
     */
    private String saveText;
    private String saveTextKontigo;

    /**
     * Category ids are kept as a single String.
     */
    private String categoryIds;

    /**
     * isNews is set through setIsNews.
     */
    private boolean isNews;
    private boolean promotion;

    public ProductModel() {
        inaccessible = false;
    }

    /**
     * @param  filtersList - the filters, that contain options values
     *
     * @return true - if has selected filter option and false if nothing is selected
     */
    public static boolean haveSelectedFilters(ArrayList<FilterModel> filtersList) {

        // Stops at the first selected option it finds. Unlike FilterModel.hasSelectedItems, it
        // does not check for null, so the list and every filter's option list must be non-null. An
        // empty list returns false.
        for (int i = 0; i < filtersList.size(); i++) {
            FilterModel filterModel = filtersList.get(i);
            ArrayList<FilterOptionsModel> optionsList = filterModel.getFilterOptionsList();

            for (int j = 0; j < optionsList.size(); j++) {
                FilterOptionsModel filterOptionsModel = optionsList.get(j);
                if (filterOptionsModel.isSelected()) {
                    return true;
                }
            }
        }

        return false;
    }

    public String getApplication() {

        return application;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public String getCompositions() {
        return compositions;
    }

    public ArrayList<DeliveryMethodModel> getDeliveryMethodList() {
        return deliveryMethodList;
    }

    public ArrayList<FilterModel> getFilterList() {
        return filterList;
    }

    public ArrayList<GalleryModel> getGalleryList() {
        return galleryList;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public double getKontigoPrice() {
        return kontigoPrice;
    }

    public String[] getPictureArray() {
        return pictureArray;
    }

    public double getPriceInCart() {
        return priceInCart;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductFullName() {
        return productFullName;
    }

    public String getProductHash() {
        return productHash;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * getProductPrice and setProductPrice read and write the price field.
     */
    public double getProductPrice() {
        return price;
    }

    public String getSaveText() {
        return saveText;
    }

    public String getSaveTextKontigo() {
        return saveTextKontigo;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public ArrayList<ProductModel> getVariantsProductList() {
        return variantsProductList;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isInaccessible() {
        return inaccessible;
    }

    public boolean isKontigoTeam() {
        return kontigoTeam;
    }

    public boolean isNews() {
        return isNews;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setCompositions(String compositions) {
        this.compositions = compositions;
    }

    public void setDeliveryMethodList(ArrayList<DeliveryMethodModel> deliveryMethodList) {
        this.deliveryMethodList = deliveryMethodList;
    }

    public void setFilterList(ArrayList<FilterModel> filterList) {
        this.filterList = filterList;
    }

    public void setGalleryList(ArrayList<GalleryModel> galleryList) {
        this.galleryList = galleryList;
    }

    public void setInaccessible(boolean inaccessible) {
        this.inaccessible = inaccessible;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsNews(boolean isNews) {
        this.isNews = isNews;
    }

    public void setKontigoPrice(double kontigoPrice) {
        this.kontigoPrice = kontigoPrice;
    }

    public void setKontigoTeam(boolean kontigoTeam) {
        this.kontigoTeam = kontigoTeam;
    }

    /**
     * Stores the given array without copying it.
     */
    public void setPictureArray(String[] pictureArray) {
        this.pictureArray = pictureArray;
    }

    public void setPriceInCart(double priceInCart) {
        this.priceInCart = priceInCart;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductFullName(String productFullName) {
        this.productFullName = productFullName;
    }

    public void setProductHash(String productHash) {
        this.productHash = productHash;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(double price) {
        this.price = price;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public void setSaveText(String saveText) {
        this.saveText = saveText;
    }

    public void setSaveTextKontigo(String saveTextKontigo) {
        this.saveTextKontigo = saveTextKontigo;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    /**
     * Replaces the whole list reference, so later changes to the passed list show in this model.
     */
    public void setVariantsProductList(ArrayList<ProductModel> variantsProductList) {
        this.variantsProductList = variantsProductList;
    }

    /**
     * Any int is accepted; the constants above are the values this class defines.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
