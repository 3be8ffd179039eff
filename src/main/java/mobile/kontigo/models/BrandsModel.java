/*
 * Holds a brand's id, url and label, set and read through plain accessors; unlike BannerModel it
 * is not Serializable.
 */
package mobile.kontigo.models;

/**
 * Model of Brand
 */
public class BrandsModel {

    private String brandId;
    private String url;
    private String label;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
