package mobile.kontigo.loyalty_card;

/**
 * The strings, not the constant names, are what go into LoyaltyCardData.seasons.
 */
public enum FavoriteSeason {
    SPRING("spring"),
    SUMMER("summer"),
    AUTUMN("autumn"),
    WINTER("winter");

    private final String season;

    FavoriteSeason(String season) {
        this.season = season;
    }

    public String getSeason() {
        return season;
    }
}
