/*
 * Holds a customer's profile as plain fields with getters and setters. The fields cover avatar,
 * names, email, loyalty guid and card number, default shipping and billing references, two cart
 * identifiers, an isSame flag, and the four texts of a modal: title, description, yes label and no
 * label. Nothing is validated or derived; every field stays null or false until its setter runs.
 */
package mobile.kontigo.models;

public class CustomerModel {
    private String avatar;
    private String firstName;
    private String lastName;
    private String email;
    private String loyaltyGuid;
    /**
     * LoyaltyCardActivity renders this value as an EAN-13 barcode. A non-numeric value, or one
     * whose length is not 12 or 13, leaves only the text form on screen.
     */
    private String loyaltyCardNumber;
    private String defaultShipping;
    private String defaultBilling;
    private String magentoCart;
    private String actualCart;
    /**
     * False until setSame is called.
     */
    private boolean isSame;
    /**
     * Texts for a yes/no dialog. Nothing here checks that all four are set together.
     */
    private String modalTitle;
    private String modalDescription;
    private String modalYes;
    private String modalNo;

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLoyaltyCardNumber() {
        return loyaltyCardNumber;
    }

    public String getDefaultShipping() {
        return defaultShipping;
    }

    public String getDefaultBilling() {
        return defaultBilling;
    }

    public String getMagentoCart() {
        return magentoCart;
    }

    public String getActualCart() {
        return actualCart;
    }

    /**
     * isSame and setSame form the JavaBean pair for a boolean property named same.
     */
    public boolean isSame() {
        return isSame;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoyaltyCardNumber(String loyaltyCardNumber) {
        this.loyaltyCardNumber = loyaltyCardNumber;
    }

    public void setDefaultShipping(String defaultShipping) {
        this.defaultShipping = defaultShipping;
    }

    public void setDefaultBilling(String defaultBilling) {
        this.defaultBilling = defaultBilling;
    }

    public void setMagentoCart(String mangetoCart) {
        this.magentoCart = mangetoCart;
    }

    public void setActualCart(String actualCart) {
        this.actualCart = actualCart;
    }

    public void setSame(boolean same) {
        isSame = same;
    }

    public String getLoyaltyGuid() {
        return loyaltyGuid;
    }

    public void setLoyaltyGuid(String loyaltyGuid) {
        this.loyaltyGuid = loyaltyGuid;
    }

    public String getModalTitle() {
        return modalTitle;
    }

    public void setModalTitle(String modalTitle) {
        this.modalTitle = modalTitle;
    }

    public String getModalDescription() {
        return modalDescription;
    }

    public void setModalDescription(String modalDescription) {
        this.modalDescription = modalDescription;
    }

    public String getModalYes() {
        return modalYes;
    }

    public void setModalYes(String modalYes) {
        this.modalYes = modalYes;
    }

    public String getModalNo() {
        return modalNo;
    }

    public void setModalNo(String modalNo) {
        this.modalNo = modalNo;
    }
}
