/*
 * Extends the product model with the details of one placed order: creation time, order number,
 * status, instructions, payment method, shipping description, grand total, and shipping and
 * billing addresses. Because it inherits from ProductModel, it can be passed wherever a
 * ProductModel is expected and carries that class's view type and list fields. It only stores
 * values and computes nothing.
 */
package mobile.kontigo.models;

/**
 * Model of order details
 */
public class OrderDetailsModel extends ProductModel {

    private String created_at;
    private String increment_id;
    private String status;
    private String instructions;
    /**
     * paymentMethod starts as an empty string, and the constructor sets status to one too, so
     * neither is null unless a setter passes null. The other strings start null.
     */
    private String paymentMethod = "";
    private String shipping_description;
    /**
     * Defaults to 0.0 until set.
     */
    private double base_grand_total;

    /**
     * The two addresses are separate references and both start null.
     */
    private DeliveryAddressModel shippingAddress;
    private DeliveryAddressModel billingAddress;

    public OrderDetailsModel() {
        status = "";
    }

    public double getBase_grand_total() {
        return base_grand_total;
    }

    public DeliveryAddressModel getBillingAddress() {
        return billingAddress;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIncrement_id() {
        return increment_id;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public DeliveryAddressModel getShippingAddress() {
        return shippingAddress;
    }

    public String getShipping_description() {
        return shipping_description;
    }

    public String getStatus() {
        return status;
    }

    public void setBase_grand_total(double base_grand_total) {
        this.base_grand_total = base_grand_total;
    }

    public void setBillingAddress(DeliveryAddressModel billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setIncrement_id(String increment_id) {
        this.increment_id = increment_id;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setShippingAddress(DeliveryAddressModel shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setShipping_description(String shipping_description) {
        this.shipping_description = shipping_description;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
