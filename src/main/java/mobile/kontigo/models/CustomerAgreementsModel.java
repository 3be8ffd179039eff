/*
 * Pairs an agreement id with whether the customer accepted it. The fields are public and set
 * directly.
 */
package mobile.kontigo.models;

public class CustomerAgreementsModel {
    public int agreementId;
    public boolean isAccepted;

    public CustomerAgreementsModel() {

    }

}
