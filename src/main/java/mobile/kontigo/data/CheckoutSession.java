/*
 * Holds the four checkout choices (delivery address, billing address, delivery method and payment
 * method) in one process-wide instance that checkout screens write and read. isComplete is true
 * only once all four are non-null, and clear resets them so the next checkout starts empty. The
 * setters store the objects exactly as passed.
 */
package mobile.kontigo.data;

import com.google.gson.Gson;

import mobile.kontigo.models.DeliveryAddressModel;
import mobile.kontigo.models.DeliveryMethodModel;
import mobile.kontigo.models.PaymentMethodModel;

/**
 * holds the delivery and payment choices of the current checkout
 */
public class CheckoutSession {
    private static CheckoutSession instance;
    private DeliveryAddressModel deliveryAddress;
    private DeliveryMethodModel deliveryMethod;
    private PaymentMethodModel paymentMethod;
    private DeliveryAddressModel billingAddress;

    public static synchronized CheckoutSession getInstance() {
        if (instance == null)
            instance = new CheckoutSession();

        return instance;
    }

    public void clear() {
        deliveryAddress = null;
        billingAddress = null;
        deliveryMethod = null;
        paymentMethod = null;
    }

    public void setDeliveryAddress(DeliveryAddressModel deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryMethod(DeliveryMethodModel deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setPaymentMethod(PaymentMethodModel paymentMethod) {
        // Each call serializes the whole model to JSON with Gson and logs it at error level,
        // including when a null model is set.
        timber.log.Timber.e("set payment method: %s", new Gson().toJson(paymentMethod));
        this.paymentMethod = paymentMethod;
    }

    public DeliveryAddressModel getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setBillingAddress(DeliveryAddressModel billingAddress) {
        this.billingAddress = billingAddress;
    }

    public DeliveryMethodModel getDeliveryMethod() {
        return deliveryMethod;
    }

    public PaymentMethodModel getPaymentMethod() {
        return paymentMethod;
    }

    public DeliveryAddressModel getBillingAddress() {
        return billingAddress;
    }

    public boolean isComplete() {
        // The billing address is a separate requirement, so setting only the delivery address
        // leaves this false.
        return deliveryAddress != null &&
                billingAddress != null &&
                deliveryMethod != null &&
                paymentMethod != null;
    }
}
