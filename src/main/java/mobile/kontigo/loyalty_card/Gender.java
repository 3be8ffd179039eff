/*
 * Enum of genders, each carrying the integer code that getType returns.
 */
package mobile.kontigo.loyalty_card;

public enum Gender {

    /*
    0 - Unknown
    1 - Male
    2 - Female
     */
    MAN(1),
    WOMAN(2),
    UNKNOWN(0);

    private int type;

    Gender(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
