// Stand-in for OpenIAB's OpenIabHelper (org.onepf:openiab), which cannot be had here and has no store to
// reach: setup connects to the first store the options name; the inventory holds the SKUs asked for and
// no purchases; every purchase answers unpaid. Only a test may set paid (a test's own code), to see a
// purchase answered as paid and consumed.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class OpenIabHelper {
	private static final String TAG = "OpenIabHelper";

	/** False: purchases answer unpaid. Nothing in the SDK sets it; tests may. */
	public static boolean paid;

	private final Context context;
	private final Options options;
	private String appstoreName;

	public OpenIabHelper(Context context, Options options) {
		this.context = context;
		this.options = options;
	}

	/**
	 * Takes the first preferred store, or the first available one when none is preferred, and
	 * answers at once; strategy and verify mode are only logged, whereas OpenIAB searches stores
	 * by them.
	 */
	public void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
		List<String> stores = options.preferredStoreNames.isEmpty() ? options.availableStoreNames
				: options.preferredStoreNames;
		Log.d(TAG, "startSetup strategy " + options.storeSearchStrategy + " verify " + options.verifyMode
				+ " stores " + stores);
		if (stores.isEmpty()) {
			listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"No suitable appstore was found"));
			return;
		}
		appstoreName = stores.get(0);
		listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful: " + appstoreName));
	}

	public String getConnectedAppstoreName() {
		return appstoreName;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			IabHelper.QueryInventoryFinishedListener listener) {
		// Each detail carries the SKU as its title and an empty price, and no purchases are
		// listed, where a real store gives its own titles, prices and owned items.
		Inventory inventory = new Inventory();
		if (querySkuDetails) {
			for (String sku : moreSkus) {
				inventory.addSkuDetails(new SkuDetails(sku, sku, ""));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			IabHelper.OnIabPurchaseFinishedListener listener, String payload) {
		if (!paid) {
			listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED,
					"Not paid: " + sku), null);
			return;
		}
		try {
			JSONObject json = new JSONObject().put("orderId", UUID.randomUUID().toString())
					.put("packageName", context.getPackageName()).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", payload).put("purchaseToken", UUID.randomUUID().toString());
			Purchase purchase = new Purchase(IabHelper.ITEM_TYPE_INAPP, json.toString(), "");
			listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Succeeds for every purchase without reaching a store.
	 */
	public void consumeAsync(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK,
				"Successful consume of sku " + purchase.getSku()));
	}

	/** Purchases answer at once here, so no activity result is ever this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static class Options {
		private final int storeSearchStrategy;
		private final int verifyMode;
		private final List<String> preferredStoreNames;
		private final List<String> availableStoreNames;

		private Options(Builder builder) {
			storeSearchStrategy = builder.storeSearchStrategy;
			verifyMode = builder.verifyMode;
			preferredStoreNames = builder.preferredStoreNames;
			availableStoreNames = builder.availableStoreNames;
		}

		public static final class Builder {
			private int storeSearchStrategy;
			private int verifyMode;
			private final List<String> preferredStoreNames = new ArrayList<String>();
			private final List<String> availableStoreNames = new ArrayList<String>();

			public Builder setStoreSearchStrategy(int storeSearchStrategy) {
				this.storeSearchStrategy = storeSearchStrategy;
				return this;
			}

			public Builder setVerifyMode(int verifyMode) {
				this.verifyMode = verifyMode;
				return this;
			}

			public Builder addPreferredStoreName(Collection<String> storeNames) {
				preferredStoreNames.addAll(storeNames);
				return this;
			}

			public Builder addAvailableStoreNames(Collection<String> storeNames) {
				availableStoreNames.addAll(storeNames);
				return this;
			}

			public Options build() {
				return new Options(this);
			}
		}
	}
}
