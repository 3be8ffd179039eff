/*
 * Holds one banner's link, brand, category, label and type, all as Strings filled through setters.
 * The class is Serializable, so it can travel whole in a Bundle or Intent extra.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Home screen banner; the whole model travels under "banner_model".
 */
public class BannerModel implements Serializable {

    private String url;
    private String brandId;
    private String categoryId;
    /**
     * Kept as the server's text, not converted to a boolean, so a reader has to compare the string
     * itself.
     */
    private String isInNavigation;
    private String label;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIsInNavigation() {
        return isInNavigation;
    }

    public void setIsInNavigation(String isInNavigation) {
        this.isInNavigation = isInNavigation;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
