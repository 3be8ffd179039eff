package mobile.kontigo.loyalty_card;

import java.util.ArrayList;

/**
 * Loyalty card form data for SetLoyaltyCardRequest. Optional text fields the form leaves empty
 * stay null; the two lists start empty.
 */
public class LoyaltyCardData {

    public final String firstName;
    public final String email;
    public final String phone;
    public final String password;
    public final String birthDate;
    public String lastName;
    public String street;
    public String building;
    public String apartment;
    public String postCode;
    public String city;
    /**
     * Marketing opt-ins as 1 or 0.
     */
    public int marketingEmail;
    public int marketingSms;
    public Gender gender = Gender.UNKNOWN;
    public String hairColor;
    public String eyeColor;
    public ArrayList<String> seasons = new ArrayList<>();
    public ArrayList<String> cosmeticCategories = new ArrayList<>();

    public LoyaltyCardData(String firstName, String email, String phone, String password, String birthDate) {
        this.firstName = firstName;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.birthDate = birthDate;
    }
}
