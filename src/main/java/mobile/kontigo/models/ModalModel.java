/*
 * Carries the four texts of a modal dialog: a title, a description and the labels of its yes and
 * no choices. The only constructor takes all four, and each setter can replace one of them later.
 * No text is checked or defaulted, so a null argument stays null.
 */
package mobile.kontigo.models;

/**
 * Model of Modal fragment.
 */
public class ModalModel {

    private String modalTitle;
    private String modalDescription;
    private String modalYes;
    private String modalNo;

    public ModalModel(String modalTitle, String modalDescription, String modalYes, String modalNo) {
        this.modalTitle = modalTitle;
        this.modalDescription = modalDescription;
        this.modalYes = modalYes;
        this.modalNo = modalNo;
    }

    public String getModalDescription() {
        return modalDescription;
    }

    public String getModalNo() {
        return modalNo;
    }

    public String getModalTitle() {
        return modalTitle;
    }

    public String getModalYes() {
        return modalYes;
    }

    public void setModalDescription(String modalDescription) {
        this.modalDescription = modalDescription;
    }

    public void setModalNo(String modalNo) {
        this.modalNo = modalNo;
    }

    public void setModalTitle(String modalTitle) {
        this.modalTitle = modalTitle;
    }

    public void setModalYes(String modalYes) {
        this.modalYes = modalYes;
    }
}
