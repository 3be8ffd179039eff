/*
 * Holds a delivery or billing address and validates it. The street field packs street name,
 * building number and apartment number as newline-separated parts. getStreet, getNrBuilding and
 * getNrApartment split them back out, and getName and getNameWithOutNewLine join everything into
 * multi-line and one-line labels. isDeliveryAddressSheetCorrect checks fields in a fixed order and
 * shows a dialog for the first problem.
 */
package mobile.kontigo.models;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import mobile.kontigo.dialogs.MessageDialog;

public class DeliveryAddressModel implements Serializable, Cloneable {

    private String             firstName;
    private String                   lastName;
    private String                   city;
    private String                   street;
    private String                   postcode;
    private String                   country;
    private String                   email;
    private String                   company;
    private String                   telephone;
    private String                   nip;
    /**
     * Null until setAddressHash is called. While it is null, getNameWithOutNewLine returns a fixed
     * new-address label.
     */
    private String                   customerAddressHash = null;

    private boolean isDefaultBilling = false;
    private boolean isDefaultShipping = false;
    /**
     * When true, validation also requires a NIP, and checks it before any other field.
     */
    private boolean mForceAddInvoice = false;
    private boolean isNewAddress = false;
    private boolean saveInCustomerAddressBook = false;

    public DeliveryAddressModel() {
    }

    private boolean hasForceAddInvoice() {
        return mForceAddInvoice;
    }

    /**
     * Object.clone copies field by field. Every field is a String or a primitive, so the copy
     * shares no mutable state with the original.
     */
    @Override
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable.
            throw new Error("Something impossible just happened");
        }

    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the first newline-separated part of street: 'Long\n12\n5' gives 'Long'. A street
     * that starts with a newline, such as '\n12', yields an empty name, which validation then
     * rejects.
     */
    public String getStreet() {

        if (!TextUtils.isEmpty(street)) {
            String[] tempList = street.split("\n");
            if (tempList.length > 0) {
                return tempList[0];
            } else return street;
        }
        return "";
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Three-line label. Line one is the names; line two is street and building, plus /apartment
     * when one is present; line three is postcode and city; a final line gives the phone after
     * 'tel.'. A null field prints as the text null. Example: street 'Long\n12\n5' gives 'Long
     * 12/5' on the second line.
     */
    public String getName() {

        return "" + getFirstName() + " " + getLastName() + "\n"
                + getStreet() + " " + getNrBuilding()
                + (TextUtils.isEmpty(getNrApartment()) ? "" : "/" + getNrApartment()) + "\n"
                + getPostcode() + " " + getCity()
                + "\ntel. " + getPhone();
    }

    /**
     * Single-line variant: newlines inside the names, postcode and city are removed, and the parts
     * are joined with commas. With a null address hash it returns the fixed label without reading
     * other fields. Otherwise the first name, last name, postcode and city must be non-null,
     * because replaceAll is called on each.
     */
    public String getNameWithOutNewLine() {
        return (getAddressHash() == null ? "Nowy adres" : getFirstName().replaceAll("\n", "") + " " + getLastName().replaceAll("\n", "") +
                ", " + getStreet() + " " + getNrBuilding()
                + (TextUtils.isEmpty(getNrApartment()) ? "" : "/" + getNrApartment()) + ", "
                + getPostcode().replaceAll("\n", "")
                + " " + getCity().replaceAll("\n", "")
                + ", tel. " + getPhone());
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return telephone;
    }

    public String getNip() {
        return nip;
    }

    public String getAddressHash() {
        return customerAddressHash;
    }

    /**
     * Second part of street, or empty when there are fewer than two parts: 'Long\n12' gives '12'.
     */
    public String getNrBuilding() {
        if (!TextUtils.isEmpty(street)) {
            String[] tempList = street.split("\n");
            if (tempList.length > 1) {
                return tempList[1];
            }
        }
        return "";
    }

    /**
     * Third part of street, or empty: 'Long\n12' gives '', so the labels omit the /apartment
     * suffix.
     */
    public String getNrApartment() {
        if (!TextUtils.isEmpty(street)) {
            String[] tempList = street.split("\n");
            if (tempList.length > 2) {
                return tempList[2];
            }
        }
        return "";
    }

    public boolean isDefaultShipping() {
        return isDefaultShipping;
    }

    public boolean isDefaultBilling() {
        return isDefaultBilling;
    }

    /**
     * Reports only the first failure, in this order: forced NIP, first name, last name, street,
     * building number, postcode presence, postcode length, city, phone. The dialog is shown from
     * here, so context must be able to host one. Returns false after showing it, and true when
     * every check passes.
     */
    public boolean isDeliveryAddressSheetCorrect(Context context) {
        Dialog messageDialog = null;

        if (hasForceAddInvoice() && TextUtils.isEmpty(getNip())) {
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole nip");
        } else if (TextUtils.isEmpty(getFirstName())) {
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole imię");
        } else if (TextUtils.isEmpty(getLastName())) {
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole nazwisko");
        } else if (TextUtils.isEmpty(getStreet())) {
            // getStreet is empty when street is empty or its first part is, so a value such as
            // '\n12' fails here.
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole ulica");
        } else if (TextUtils.isEmpty(getNrBuilding())) {
            // The building number is the second newline-separated part of street, so a street
            // without a newline fails here.
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole numer domu");
        } else if (TextUtils.isEmpty(getPostcode())) {
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole kod pocztowy");
        } else if (getPostcode().length() < 6){
            messageDialog = new MessageDialog(context, "Nieprawidłowy format kodu pocztowego");
        } else if (TextUtils.isEmpty(getCity())) {
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole miasto");
        } else if (TextUtils.isEmpty(getPhone())) {
            messageDialog = new MessageDialog(context, "Proszę uzupełnic pole telefon");
        }

        if (messageDialog != null) {
            messageDialog.show();
            return false;
        }

        return true;

    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Expects street name, building and apartment joined with newlines, because the getters split
     * on '\n'.
     */
    public void setStreet(String street) {
        this.street = street;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setFirstName(String first_name) {
        this.firstName = first_name;
    }

    public void setLastName(String last_name) {
        this.lastName = last_name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhone(String phone) {
        this.telephone = phone;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public void setAddressHash(String addressHash) {
        this.customerAddressHash = addressHash;
    }

    public void setDefaultShipping(boolean defaultShipping) {
        this.isDefaultShipping = defaultShipping;
    }

    public void setDefaultBilling(boolean isBillingAddress) {
        this.isDefaultBilling = isBillingAddress;
    }

    /**
     * A NIP alone counts as an invoice request, whatever the force flag says.
     */
    public boolean hasInvoice() {
        return !TextUtils.isEmpty(getNip());
    }

    /**
     * Makes the NIP mandatory in isDeliveryAddressSheetCorrect.
     */
    public void setForceAddInvoice(boolean forceAddInvoice) {
        this.mForceAddInvoice = forceAddInvoice;
    }

    public void setIsNewAddress(boolean isNewAddress) {
        this.isNewAddress = isNewAddress;
    }

    public boolean isNewAddress() {
        return isNewAddress;
    }

    public boolean isSaveInAddressBook() {
        return saveInCustomerAddressBook;
    }

    public void setSaveInCustomerAddressBook(boolean saveInCustomerAddressBook) {
        this.saveInCustomerAddressBook = saveInCustomerAddressBook;
    }
}
