/*
 * Customer agreements request whose result handler passes the received list straight to
 * AgreementsFragment.showAgreements on the fragment given at construction.
 */
package mobile.kontigo.fragments;

import java.util.List;

import mobile.kontigo.api.CustomerAgreementsRequest;
import mobile.kontigo.models.CustomerAgreementsModel;

/**
 * Callback for loading customer agreements.
 */
class CustomerAgreementsCallback extends CustomerAgreementsRequest {

    private final AgreementsFragment fragment;

    CustomerAgreementsCallback(AgreementsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<CustomerAgreementsModel> agreements) {
        fragment.showAgreements(agreements);
    }

}
