/*
 * Holds the fields of one purchase (product, role name, sid, uid, extra data, amount and code) and
 * the listener that will receive its PayResponse. It also points callers to the store that pays.
 * Values are only stored and read back through the setters and getters, and nothing here checks
 * them or sends them anywhere.
 */
package com.sellanor;

import com.sellanor.google.GooglePay;
import com.sellanor.iab.response.PurchaseResultListener;

/**
 * The purchase in progress and the store that pays it.
 */
public class PayBridge {
	private String product;
	private String roleName;
	private String sid;
	private String uid;
	private String extraData;
	private String amount;
	private String code;
	private PurchaseResultListener purchaseResultListener;

	/**
	 * Returns whatever GooglePay.getInstance() gives, so the same store is used whatever product
	 * or fields are set.
	 */
	public PayInterface getPayInterface() {
		return GooglePay.getInstance();
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PurchaseResultListener getPurchaseResultListener() {
		return purchaseResultListener;
	}

	public void setPurchaseResultListener(PurchaseResultListener purchaseResultListener) {
		this.purchaseResultListener = purchaseResultListener;
	}
}
