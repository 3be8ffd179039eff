/*
 * Data block of the login reply: the Customer record, the cart pair and the text of an optional
 * dialog. Carts and Modal are the same classes the init data uses.
 */
package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Null when the key is missing, so check it before reading customer fields.
     */
    @Expose
    @SerializedName("customer")
    private Customer customer;
    @Expose
    @SerializedName("carts")
    private Carts carts;
    /**
     * Null when the reply has no modal key, so check it before reading its title or button text.
     */
    @Expose
    @SerializedName("modal")
    private Modal modal;

    /**
     * 
     * @return
     *     The customer
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * 
     * @param customer
     *     The customer
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * 
     * @return
     *     The carts
     */
    public Carts getCarts() {
        return carts;
    }

    /**
     * 
     * @param carts
     *     The carts
     */
    public void setCarts(Carts carts) {
        this.carts = carts;
    }

    /**
     * 
     * @return
     *     The modal
     */
    public Modal getModal() {
        return modal;
    }

    /**
     * 
     * @param modal
     *     The modal
     */
    public void setModal(Modal modal) {
        this.modal = modal;
    }

}
