/*
 * Reply bean that adds the order id and extra data of a payment. Both read as "" until a setter
 * fills them.
 */
package com.sellanor.response;

public class PayResponse extends BaseResponse {
	private String orderId = "";
	private String extraData = "";

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
