/*
 * Gson mapping for a loyalty-card server reply: a numeric status, an error block and a list of
 * card entries, each pairing a guid with a card number. The error block holds a version, an error
 * code, a message, and a description with its own message and per-property validation errors. The
 * SerializedName keys must match the server's JSON exactly.
 */
package mobile.kontigo.loyalty_card;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltyCardResponse {

    @SerializedName("status")
    public int status;
    @SerializedName("description")
    public ErrorResponse description;
    @SerializedName("data")
    public List<LoyaltyCardEntry> data;

    public class LoyaltyCardEntry {

        /**
         * The JSON keys here are spelled loyality, unlike the field names. Renaming a field is
         * harmless, but the key must keep the server's spelling.
         */
        @SerializedName("loyality-guid")
        public String loyaltyGuid;
        @SerializedName("loyality-card")
        public String loyaltyCard;

    }

    public static class ErrorDescription {

        @SerializedName("Message")
        public String message;
        /**
         * Stays null when the key is absent from the JSON.
         */
        @SerializedName("ValidationErrorCodes")
        public List<ValidationError> validationErrorCodes = null;

    }

    public class ValidationError {

        @SerializedName("Property")
        public String property;
        @SerializedName("Error")
        public String error;
        @SerializedName("Value")
        public String value;

    }

    public class ErrorResponse {

        @SerializedName("version")
        public String version;
        @SerializedName("error_code")
        public String errorCode;
        @SerializedName("message")
        public String message;
        @SerializedName("error_description")
        public ErrorDescription errorDescription;

    }

}
