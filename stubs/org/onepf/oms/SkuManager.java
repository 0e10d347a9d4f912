// Stand-in for OpenIAB's SkuManager (org.onepf:openiab), which cannot be had here: maps the app's SKUs to
// each store's SKUs.
package org.onepf.oms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuManager {
	private static final SkuManager INSTANCE = new SkuManager();

	// store name -> (sku -> store sku)
	private final Map<String, Map<String, String>> storeSkus = new HashMap<String, Map<String, String>>();

	public static SkuManager getInstance() {
		return INSTANCE;
	}

	public synchronized SkuManager mapSku(String sku, String storeName, String storeSku) {
		Map<String, String> skus = storeSkus.get(storeName);
		if (skus == null) {
			skus = new HashMap<String, String>();
			storeSkus.put(storeName, skus);
		}
		skus.put(sku, storeSku);
		return this;
	}

	public synchronized List<String> getAllStoreSkus(String storeName) {
		Map<String, String> skus = storeSkus.get(storeName);
		return skus == null ? new ArrayList<String>() : new ArrayList<String>(skus.values());
	}
}
