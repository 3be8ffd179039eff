/*
 * Text for a two-choice dialog sent in the login and init data blocks: a title, a description and
 * the labels for the yes and no choices.
 */
package mobile.kontigo.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Modal {

    /**
     * Every field is plain text used as received. Any of them may be null if its key is missing,
     * so check before putting it on screen.
     */
    @Expose
    @SerializedName("modal_title")
    private String modalTitle;
    @Expose
    @SerializedName("modal_description")
    private String modalDescription;
    /**
     * modal_yes and modal_no hold only text. Nothing here stores which answer is chosen or what it
     * triggers.
     */
    @Expose
    @SerializedName("modal_yes")
    private String modalYes;
    @Expose
    @SerializedName("modal_no")
    private String modalNo;

    /**
     * 
     * @return
     *     The modalTitle
     */
    public String getModalTitle() {
        return modalTitle;
    }

    /**
     * 
     * @param modalTitle
     *     The modal_title
     */
    public void setModalTitle(String modalTitle) {
        this.modalTitle = modalTitle;
    }

    /**
     * 
     * @return
     *     The modalDescription
     */
    public String getModalDescription() {
        return modalDescription;
    }

    /**
     * 
     * @param modalDescription
     *     The modal_description
     */
    public void setModalDescription(String modalDescription) {
        this.modalDescription = modalDescription;
    }

    /**
     * 
     * @return
     *     The modalYes
     */
    public String getModalYes() {
        return modalYes;
    }

    /**
     * 
     * @param modalYes
     *     The modal_yes
     */
    public void setModalYes(String modalYes) {
        this.modalYes = modalYes;
    }

    /**
     * 
     * @return
     *     The modalNo
     */
    public String getModalNo() {
        return modalNo;
    }

    /**
     * 
     * @param modalNo
     *     The modal_no
     */
    public void setModalNo(String modalNo) {
        this.modalNo = modalNo;
    }

}
