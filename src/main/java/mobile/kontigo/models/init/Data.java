/*
 * Data block of the device-initialisation reply. It holds two token strings, the cart pair, start
 * settings and the text of an optional dialog. Carts and Modal are reused from the login package,
 * so the same JSON shapes parse the same way in both replies, and InitDeviceResponse holds this
 * block.
 */
package mobile.kontigo.models.init;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobile.kontigo.models.login.Carts;
import mobile.kontigo.models.login.Modal;

public class Data {

    /**
     * The accessors use a capital S (getSTokenSoap) while the field and JSON key start with a
     * lowercase s. Gson binds by field, so the accessor names don't affect parsing.
     */
    @Expose
    @SerializedName("sTokenSoap")
    private String sTokenSoap;
    /**
     * This is the same Carts class the login data uses, with its two cart strings and the flag
     * about them.
     */
    @Expose
    @SerializedName("carts")
    private Carts carts;
    /**
     * This is the Settings class of this package, whose only value is a start category id.
     */
    @Expose
    @SerializedName("settings")
    private Settings settings;
    @Expose
    @SerializedName("modal")
    private Modal modal;
    /**
     * Null when the key is missing. It is kept as a raw string with no format check.
     */
    @Expose
    @SerializedName("sTokenXmlRpc")
    private String sTokenXmlRpc;

    /**
     * 
     * @return
     *     The sTokenSoap
     */
    public String getSTokenSoap() {
        return sTokenSoap;
    }

    /**
     * 
     * @param sTokenSoap
     *     The sTokenSoap
     */
    public void setSTokenSoap(String sTokenSoap) {
        this.sTokenSoap = sTokenSoap;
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
     *     The settings
     */
    public Settings getSettings() {
        return settings;
    }

    /**
     * 
     * @param settings
     *     The settings
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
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

    /**
     * 
     * @return
     *     The sTokenXmlRpc
     */
    public String getSTokenXmlRpc() {
        return sTokenXmlRpc;
    }

    /**
     * 
     * @param sTokenXmlRpc
     *     The sTokenXmlRpc
     */
    public void setSTokenXmlRpc(String sTokenXmlRpc) {
        this.sTokenXmlRpc = sTokenXmlRpc;
    }

}
