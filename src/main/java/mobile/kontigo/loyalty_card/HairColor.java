package mobile.kontigo.loyalty_card;

/**
 * The strings, not the constant names, are what go into LoyaltyCardData.hairColor.
 */
public enum HairColor {
    BLACK("Black"),
    BLOND("Blond"),
    BROWN("Brown"),
    COLORFUL("Colorful"),
    GRAY("Gray"),
    RED("Red"),
    UNKNOWN("Unknown");

    private final String color;

    HairColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
