package mobile.kontigo.loyalty_card;

/**
 * The strings, not the constant names, are what go into LoyaltyCardData.eyeColor.
 */
public enum EyeColor {
    BLUE("Blue"),
    BROWN("Brown"),
    GREEN("Green"),
    UNKNOWN("Unknown");

    private final String color;

    EyeColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
