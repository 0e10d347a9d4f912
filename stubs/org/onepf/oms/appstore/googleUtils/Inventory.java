// Stand-in for OpenIAB's Inventory (org.onepf:openiab), which cannot be had here: the store's product
// details; this store holds no purchases.
package org.onepf.oms.appstore.googleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

	public void addSkuDetails(SkuDetails details) {
		skuMap.put(details.getSku(), details);
	}

	public Map<String, SkuDetails> getSkuMap() {
		return skuMap;
	}

	/** No purchase is ever owned here: the stand-in store answers every purchase unpaid. */
	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>();
	}

	@Override
	public String toString() {
		return "Inventory{skus=" + skuMap.keySet() + ", purchases=[]}";
	}
}
