/*
 * Room result that embeds an AgreementEntity's columns and adds an unstored isAccepted flag, which
 * starts false.
 */
package mobile.kontigo.models;

import androidx.room.Embedded;
import androidx.room.Ignore;

import java.io.Serializable;

import mobile.kontigo.repository.local.AgreementEntity;

public class AgreementModel implements Serializable {

    @Embedded
    public AgreementEntity agreementEntity;

    @Ignore
    public boolean isAccepted = false;

    public AgreementModel() {
    }

}
