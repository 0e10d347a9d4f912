// Stand-in for OpenIAB's SkuDetails (org.onepf:openiab), which cannot be had here: a product's type, SKU,
// name, price and description, given or read from the store's JSON.
package org.onepf.oms.appstore.googleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	private final String itemType;
	private final String sku;
	private final String title;
	private final String price;
	private final String description;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		this(IabHelper.ITEM_TYPE_INAPP, jsonSkuDetails);
	}

	public SkuDetails(String sku, String name, String price) {
		this(IabHelper.ITEM_TYPE_INAPP, sku, name, price, "");
	}

	public SkuDetails(String itemType, String sku, String name, String price, String description) {
		this.itemType = itemType;
		this.sku = sku;
		this.title = name;
		this.price = price;
		this.description = description;
	}

	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		this(itemType, new JSONObject(jsonSkuDetails));
	}

	private SkuDetails(String itemType, JSONObject json) {
		this(itemType, json.optString("productId"), json.optString("title"), json.optString("price"),
				json.optString("description"));
	}

	/**
	 * Package-private here and the only getter, unlike OpenIAB's public getSku, getTitle and
	 * getPrice.
	 */
	String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "SkuDetails:{type=" + itemType + ", sku=" + sku + ", title=" + title + ", price=" + price
				+ ", description=" + description + "}";
	}
}
