/*
 * Holds stored totals for a price summary: brutto, delivery, paymentCost, rabat, tax and total. No
 * value is derived from the others, and each setter stores its number as given, so total must be
 * set on its own.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of Total Price
 */
public class TotalPriceModel implements Serializable {

	private double brutto;
	/**
	 * delivery is a String, while the other amounts are doubles.
	 */
	private String delivery;
	private double paymentCost;
	private double rabat;
	private double tax;
	private double total;

	public double getBrutto() {
		return brutto;
	}

	public String getDelivery() {
		return delivery;
	}

	public double getPaymentCost() {
		return paymentCost;
	}

	public double getRabat() {
		return rabat;
	}

	public double getTax() {
		return tax;
	}

	public double getTotal() {
		return total;
	}

	public void setBrutto(double brutto) {
		this.brutto = brutto;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public void setPaymentCost(double paymentCost) {
		this.paymentCost = paymentCost;
	}

	public void setRabat(double rabat) {
		this.rabat = rabat;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public void setTotal(double total) {
		this.total = total;
	}

}
