/*
 * SkuDetails subclass whose four constructors pass their arguments to the matching superclass
 * constructors, adding no fields or behaviour.
 */
package com.sellanor.google;

import org.json.JSONException;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

public class SellanorSkuDetails extends SkuDetails{

	/**
	 * Throws JSONException when the string cannot be parsed as SKU details JSON.
	 */
	public SellanorSkuDetails(String jsonSkuDetails) throws JSONException {
		super(jsonSkuDetails);
	}

	public SellanorSkuDetails(String sku, String name, String price) {
		super(sku, name, price);
	}

	public SellanorSkuDetails(String itemType, String sku, String name,
			String price, String description) {
		super(itemType, sku, name, price, description);
	}

	public SellanorSkuDetails(String itemType, String jsonSkuDetails)
			throws JSONException {
		super(itemType, jsonSkuDetails);
	}



}
