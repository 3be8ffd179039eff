/*
 * Holds one token string read from the JSON key "xml-rpc".
 */
package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tokens {

    @Expose
    @SerializedName("xml-rpc")
    private String xmlRpc;

    /**
     * 
     * @return
     *     The xmlRpc
     */
    public String getXmlRpc() {
        return xmlRpc;
    }

    /**
     * 
     * @param xmlRpc
     *     The xml-rpc
     */
    public void setXmlRpc(String xmlRpc) {
        this.xmlRpc = xmlRpc;
    }

}
