package pl.syvelia.paymentsmobile.dotpay.enums;

import com.google.gson.annotations.SerializedName;

/** The state of a payment operation, as the server names it. */
public enum StateType {
    @SerializedName("new") NEW("new"),
    @SerializedName("processing") PROCESSING("processing"),
    @SerializedName("completed") COMPLETED("completed"),
    @SerializedName("rejected") REJECTED("rejected");

    private final String value;

    StateType(String value) { this.value = value; }

    public String getValue() { return value; }
}
