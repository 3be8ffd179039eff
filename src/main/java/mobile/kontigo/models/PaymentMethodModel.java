/*
 * Holds one payment option with its code, its title, a card-types string and a selection flag that
 * starts false. The setters store values as given, with no checks.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of payment method
 */
public class PaymentMethodModel implements Serializable {

	/**
	 * cc_types is kept as one String, not a list.
	 */
	private String cc_types;
	private String code;
	private String title;

	private boolean mIsSelected;

	public PaymentMethodModel() {
	}

	public String getCc_types() {
		return cc_types;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public void setCc_types(String cc_types) {
		this.cc_types = cc_types;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public void setSelected(boolean isSelected) {
		mIsSelected = isSelected;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
