/*
 * Menu entry for a product category. It extends MenuModel with plain get/set pairs for a banner
 * image and redirect, the category and parent ids, the name, the level, a label and a hasLeaf
 * flag. No values are checked or derived: each setter stores its argument as given, and each
 * getter returns it unchanged.
 */
package mobile.kontigo.models;

public class CategoryModel extends MenuModel {

    private String banner_url;
    private String banner_redirect;
    private String categoryId;
    private String parentId;
    private String categoryName;
    /**
     * Level is held as text, not a number, so callers must parse it before comparing levels
     * numerically.
     */
    private String level;
    private boolean hasLeaf;
    private String label;

    public String getBanner_redirect() {
        return banner_redirect;
    }

    public void setBanner_redirect(String banner_redirect) {
        this.banner_redirect = banner_redirect;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Has no get or is prefix, unlike the other getters.
     */
    public boolean hasLeaf() {
        return hasLeaf;
    }

    public void setHasLeaf(boolean hasLeaf) {
        this.hasLeaf = hasLeaf;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
