/*
 * Customer record returned inside the login data: identity, contact, store and group ids, default
 * address references, timestamps, loyalty details and a token. Every field is a String, even ids,
 * dates and flags, so Gson reads each JSON value as text and callers parse it themselves. Any
 * missing key leaves its field null, and the setters overwrite values with no checks.
 */
package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    /**
     * Read as a string, not a boolean, so a check must compare text. Gson turns a JSON boolean or
     * number here into its string form.
     */
    @Expose
    @SerializedName("disable_auto_group_change")
    private String disableAutoGroupChange;
    /**
     * Holds whatever text the server sends, unchecked. No URL or path parsing happens here.
     */
    @Expose
    @SerializedName("avatar")
    private String avatar;
    /**
     * loyalty_guid is stored as opaque text and never parsed.
     */
    @Expose
    @SerializedName("loyalty_guid")
    private String loyaltyGuid;
    /**
     * Stored and returned exactly as received. Nothing here hashes, compares or clears it.
     */
    @Expose
    @SerializedName("password_hash")
    private String passwordHash;
    /**
     * Store, website and group ids are strings. Convert them with Integer.parseInt before numeric
     * use; it throws NumberFormatException on non-numeric or null text.
     */
    @Expose
    @SerializedName("store_id")
    private String storeId;
    /**
     * Gender is text as sent, not an enum, so any value the server uses passes through.
     */
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * There is no format check on the email; an empty string and null both pass through.
     */
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * created_in is free text, unlike the id fields.
     */
    @Expose
    @SerializedName("created_in")
    private String createdIn;
    /**
     * Timestamps stay as unparsed text in whatever format the server sends, so parse them with a
     * matching pattern.
     */
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Date of birth is raw text with no parsing or validation, and null when absent.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    /**
     * First and last names are separate fields. Nothing here joins or trims them, so callers build
     * any display name themselves.
     */
    @Expose
    @SerializedName("lastname")
    private String lastname;
    /**
     * created_at and updated_at are independent strings; nothing here orders or compares them.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * A token string carried with the customer record. It is stored as received and changes only
     * through setToken.
     */
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("firstname")
    private String firstname;
    @Expose
    @SerializedName("group_id")
    private String groupId;
    /**
     * Default shipping and billing hold references as strings, and each is null when its key is
     * absent.
     */
    @Expose
    @SerializedName("default_shipping")
    private String defaultShipping;
    @Expose
    @SerializedName("default_billing")
    private String defaultBilling;
    @Expose
    @SerializedName("website_id")
    private String websiteId;
    /**
     * The card number is kept as a string, so leading zeros survive; don't convert it to a number.
     */
    @Expose
    @SerializedName("loyalty_card_number")
    private String loyaltyCardNumber;

    /**
     * 
     * @return
     *     The disableAutoGroupChange
     */
    public String getDisableAutoGroupChange() {
        // Returns the raw text. Null means the key was absent or null in the JSON.
        return disableAutoGroupChange;
    }

    /**
     * 
     * @param disableAutoGroupChange
     *     The disable_auto_group_change
     */
    public void setDisableAutoGroupChange(String disableAutoGroupChange) {
        this.disableAutoGroupChange = disableAutoGroupChange;
    }

    /**
     * 
     * @return
     *     The avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 
     * @param avatar
     *     The avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 
     * @return
     *     The loyaltyGuid
     */
    public String getLoyaltyGuid() {
        return loyaltyGuid;
    }

    /**
     * 
     * @param loyaltyGuid
     *     The loyalty_guid
     */
    public void setLoyaltyGuid(String loyaltyGuid) {
        this.loyaltyGuid = loyaltyGuid;
    }

    /**
     * 
     * @return
     *     The passwordHash
     */
    public String getPasswordHash() {
        return passwordHash;
    }

    /**
     * 
     * @param passwordHash
     *     The password_hash
     */
    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    /**
     * 
     * @return
     *     The storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * 
     * @param storeId
     *     The store_id
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * 
     * @return
     *     The gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * 
     * @param gender
     *     The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The createdIn
     */
    public String getCreatedIn() {
        return createdIn;
    }

    /**
     * 
     * @param createdIn
     *     The created_in
     */
    public void setCreatedIn(String createdIn) {
        this.createdIn = createdIn;
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 
     * @param updatedAt
     *     The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * 
     * @return
     *     The dob
     */
    public String getDob() {
        return dob;
    }

    /**
     * 
     * @param dob
     *     The dob
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * 
     * @return
     *     The lastname
     */
    public String getLastname() {
        return lastname;
    }

    /**
     * 
     * @param lastname
     *     The lastname
     */
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * 
     * @param createdAt
     *     The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 
     * @return
     *     The token
     */
    public String getToken() {
        return token;
    }

    /**
     * 
     * @param token
     *     The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 
     * @return
     *     The firstname
     */
    public String getFirstname() {
        return firstname;
    }

    /**
     * 
     * @param firstname
     *     The firstname
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    /**
     * 
     * @return
     *     The groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 
     * @param groupId
     *     The group_id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 
     * @return
     *     The defaultShipping
     */
    public String getDefaultShipping() {
        return defaultShipping;
    }

    /**
     * 
     * @param defaultShipping
     *     The default_shipping
     */
    public void setDefaultShipping(String defaultShipping) {
        this.defaultShipping = defaultShipping;
    }

    /**
     * 
     * @return
     *     The defaultBilling
     */
    public String getDefaultBilling() {
        return defaultBilling;
    }

    /**
     * 
     * @param defaultBilling
     *     The default_billing
     */
    public void setDefaultBilling(String defaultBilling) {
        this.defaultBilling = defaultBilling;
    }

    /**
     * 
     * @return
     *     The websiteId
     */
    public String getWebsiteId() {
        return websiteId;
    }

    /**
     * 
     * @param websiteId
     *     The website_id
     */
    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    /**
     * 
     * @return
     *     The loyaltyCardNumber
     */
    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    /**
     * 
     * @param loyaltyCardNumber
     *     The loyalty_card_number
     */
    public void setLoyaltyCardNumber(String loyaltyCardNumber) {
        this.loyaltyCardNumber = loyaltyCardNumber;
    }

}
