/*
 * Holds one delivery option as plain fields with getters and setters, plus a selection flag and
 * slots for a chosen pickup point of one of three kinds: an InPostModel, a KontigoStoreModel or a
 * RuchModel. Nothing is computed or validated. Each setter stores its argument as given, and each
 * getter returns the stored reference, so callers share the pickup-point objects rather than
 * getting copies.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of Delivery Method
 */
public class DeliveryMethodModel implements Serializable {

	/**
	 * carrier and carrierName are independent fields, and neither is derived from the other, so
	 * both must be set wherever both are read.
	 */
	private String carrier;
	private String carrierName; 

	private String carrier_title;
	private String code;
	private String error_message;
	private String method;
	private String method_description;
	private String method_title;
	/**
	 * The price stays a String here; any parsing into a number happens outside this class.
	 */
	private String price;
	private String url;

	/**
	 * These three pickup-point slots start null and stay null until their setters run, so readers
	 * must null-check them.
	 */
	private InPostModel mInPostModel;
	private KontigoStoreModel storeModel;
	private RuchModel selectedRUCHModel;

	/**
	 * Starts false; only setSelected changes it.
	 */
	private boolean isSelected = false;

	public DeliveryMethodModel() {
	}

	public String getCarrier() {
		return carrier;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public String getCarrier_title() {
		return carrier_title;
	}

	public String getCode() {
		return code;
	}

	public String getError_message() {
		return error_message;
	}

	public InPostModel getInPostModel() {
		return mInPostModel;
	}

	public String getMethod() {
		return method;
	}

	public String getMethod_description() {
		return method_description;
	}

	public String getMethod_title() {
		return method_title;
	}

	public String getPrice() {
		return price;
	}

	public RuchModel getRUCHModel() {
		return selectedRUCHModel;
	}

	public KontigoStoreModel getStoreModel() {
		return storeModel;
	}

	public String getUrl() {
		return url;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public void setCarrier_title(String carrier_title) {
		this.carrier_title = carrier_title;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public void setInPostModel(InPostModel inPostModel) {
		this.mInPostModel = inPostModel;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMethod_description(String method_description) {
		this.method_description = method_description;
	}

	public void setMethod_title(String method_title) {
		this.method_title = method_title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRUCHModel(RuchModel ruchModel) {
		this.selectedRUCHModel = ruchModel;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setStoreModel(KontigoStoreModel storeModel) {
		this.storeModel = storeModel;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
