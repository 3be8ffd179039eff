// Stand-in for PayU's library: what a payment authorisation needs.
package com.payu.android.front.sdk.payment_library_core_android.events;

public class AuthorizationDetails {
    /** The stand-in's answer to every authorisation: unpaid; only tests set it to paid. */
    public static boolean paid;

    private PaymentAuthorization authorizationType;
    private String link;
    private String continueUrl;

    public static class Builder {
        private final AuthorizationDetails details = new AuthorizationDetails();

        public Builder withAuthorizationType(PaymentAuthorization authorizationType) {
            details.authorizationType = authorizationType;
            return this;
        }

        public Builder withLink(String link) {
            details.link = link;
            return this;
        }

        public Builder withContinueUrl(String continueUrl) {
            details.continueUrl = continueUrl;
            return this;
        }

        public AuthorizationDetails build() {
            return details;
        }
    }
}
