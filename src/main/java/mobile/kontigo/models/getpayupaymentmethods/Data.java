/*
 * Data block of the payment-method listing: a PaymentMethods group holding three lists, plus a
 * success flag. The method-listing reply holds it.
 */
package mobile.kontigo.models.getpayupaymentmethods;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName("payment_methods")
    private PaymentMethods paymentMethods;
    /**
     * Boxed Boolean, so it is null when the key is missing. Unboxing it in a condition then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * 
     * @return
     *     The paymentMethods
     */
    public PaymentMethods getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * 
     * @param paymentMethods
     *     The payment_methods
     */
    public void setPaymentMethods(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * 
     * @return
     *     The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
