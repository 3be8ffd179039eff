/*
 * Maps each favourite cosmetic category to the fixed string the fragment puts into the request's
 * category list.
 */
package mobile.kontigo.loyalty_card;

public enum FavoriteCosmeticCategory {
    MAKEUP("Makeup"),
    FACE_CARE("FaceCare"),
    BODY_CARE("BodyCare"),
    HAIR_COSMETICS("HairProducts"),
    ASIAN_COSMETICS("AsianCosmetics"),
    NAILS("Nails");

    private final String category;

    FavoriteCosmeticCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
