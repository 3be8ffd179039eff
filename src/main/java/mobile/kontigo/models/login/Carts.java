/*
 * Cart identifiers shared by the login and init data blocks: two cart id strings and a flag the
 * server sends about them.
 */
package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Carts {

    /**
     * Both ids are kept as strings even when numeric, so compare them as text.
     */
    @Expose
    @SerializedName("actual_cart")
    private String actualCart;
    @Expose
    @SerializedName("magento_cart")
    private String magentoCart;
    /**
     * This flag is taken as sent. Nothing here compares the two cart strings, so it is not derived
     * from them. It is boxed and null when absent.
     */
    @Expose
    @SerializedName("same")
    private Boolean same;

    /**
     * 
     * @return
     *     The actualCart
     */
    public String getActualCart() {
        return actualCart;
    }

    /**
     * 
     * @param actualCart
     *     The actual_cart
     */
    public void setActualCart(String actualCart) {
        this.actualCart = actualCart;
    }

    /**
     * 
     * @return
     *     The magentoCart
     */
    public String getMagentoCart() {
        return magentoCart;
    }

    /**
     * 
     * @param magentoCart
     *     The magento_cart
     */
    public void setMagentoCart(String magentoCart) {
        this.magentoCart = magentoCart;
    }

    /**
     * 
     * @return
     *     The same
     */
    public Boolean getSame() {
        return same;
    }

    /**
     * 
     * @param same
     *     The same
     */
    public void setSame(Boolean same) {
        this.same = same;
    }

}
