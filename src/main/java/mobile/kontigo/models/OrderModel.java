/*
 * Holds the summary of one order: a numeric id, a separate string order number, a status and a
 * grand total. Fields start at 0, null or 0.0 and change only through their setters.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of single order.
 */
public class OrderModel implements Serializable {

	private int order_id;
	private String increment_id;
	private String status;
	private double base_grand_total;

	public double getBase_grand_total() {
		return base_grand_total;
	}

	public String getIncrement_id() {
		return increment_id;
	}

	public int getOrder_id() {
		return order_id;
	}

	public String getStatus() {
		return status;
	}

	public void setBase_grand_total(double base_grand_total) {
		this.base_grand_total = base_grand_total;
	}

	public void setIncrement_id(String increment_id) {
		this.increment_id = increment_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
