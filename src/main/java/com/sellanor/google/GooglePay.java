/*
 * Google Play purchase backend for PayInterface, built on OpenIAB and kept as a lazily created
 * singleton. init stores the activity and builds SellanorOpenIabHelper; the setup callback records
 * setupDone and queries inventory, which stores the SKU map and consumes an owned purchase. pay
 * launches the purchase flow. A successful purchase is consumed, and the consume callback sends
 * the purchase JSON and signature through SellanorPayEx, then passes the PayResponse to
 * SellanorPay's purchase-result listener. Failed purchases and consumes report a status "999" JSON
 * instead, and the host activity must forward results through ActivityResult.
 */
package com.sellanor.google;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sellanor.SellanorApi;
import com.sellanor.SellanorParam;
import com.sellanor.SellanorPay;
import com.sellanor.PayInterface;
import com.sellanor.listener.PayListener;
import com.sellanor.pay.SellanorPayEx;
import com.sellanor.response.PayResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.SkuManager;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

public class GooglePay implements PayInterface{

	private static final String TAG = "GooglePay";

	private SellanorOpenIabHelper mHelper;
	private Activity activity;
	/**
	 * Null until the setup callback runs, then true or false.
	 */
	private Boolean setupDone;
	private String payFlag;
	
	private static GooglePay instance = null;
	
	/**
	 * Null until an inventory query succeeds; each successful query then replaces it.
	 */
	private Map<String, SkuDetails> skuLists;
	
	/**
	 * Checks again under the class lock, so two threads racing through getInstance create only one
	 * object.
	 */
	private static synchronized void syncInit() {
		 if (instance == null) {
			 instance = new GooglePay();
		 }
	 }
	 
	 public static GooglePay getInstance() {
		 if (instance == null) {
			 syncInit();
		 }
		 return instance;
	 }
	 
	 public SellanorOpenIabHelper getmHelper() {
		return mHelper;
	}

	public void setmHelper(SellanorOpenIabHelper mHelper) {
		this.mHelper = mHelper;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Boolean getSetupDone() {
		return setupDone;
	}

	public void setSetupDone(Boolean setupDone) {
		this.setupDone = setupDone;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}
	
	@Override
	public void pay() {
		// A new random request code in 0..999999 is drawn on every call.
		int RC_REQUEST = new Random().nextInt(1000000);
		// SellanorPay's extra data is sent as the developer payload and comes back on the
		// Purchase.
		String payload = SellanorPay.getInstance().getExtraData();
		// Requires init to have run first; before that mHelper is null.
		mHelper.launchPurchaseFlow(getActivity(), SellanorPay.getInstance().getProduct(),
	        RC_REQUEST, mPurchaseFinishedListener, payload);
	}
	 
	 @Override
	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		 // Must receive the host activity's results so the helper can complete the purchase flow
		 // it launched.
		 GooglePay.getInstance().getmHelper().handleActivityResult(requestCode, resultCode, data);
	}
	 
	 private void getHelper(Activity activity) {
		 try {
				ArrayList<String> storeNameList = new ArrayList<String>();
				storeNameList.add("com.google.play");
				storeNameList.add("com.yandex.store");
				storeNameList.add("com.amazon.apps");
				
				String installerPackageName = "";
				try
				{
					PackageManager packageManager =  activity.getPackageManager();
					// A null installer name becomes "" here, so the length check below is safe.
					installerPackageName = Objects.toString(packageManager.getInstallerPackageName(activity.getApplicationContext().getPackageName()), "");
				}
				catch(Exception exception)
				{
					
				}
				
				try
				{
					System.out.println(installerPackageName);
				}
				catch(Exception e)
				{
					
				}
					
			   OpenIabHelper.Options.Builder builder =  new OpenIabHelper.Options.Builder();
			   // Store search strategy 0 is used only when the installer name contains "adb"; any
			   // other name, including "", gives strategy 2.
			   if(installerPackageName.length() > 0 && installerPackageName.contains("adb"))
			   {
				   builder.setStoreSearchStrategy(0);				   
			   }
			   else
			   {
				   builder.setStoreSearchStrategy(2);
			   }
				    
			   // The same three store names serve as both the preferred and the available stores.
			   builder.addPreferredStoreName(storeNameList)
				        .setVerifyMode(1)
				        .addAvailableStoreNames(storeNameList);
						
				mHelper = new SellanorOpenIabHelper(activity.getApplicationContext(), builder.build());
				
				// Setup completes asynchronously in setupFinishedListener; if anything throws
				// before this point, the stack trace is printed and mHelper keeps its previous
				// value.
				mHelper.startSetup(setupFinishedListener);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
	 }
	 
	public void queryInventoryAsync() {
		
		try {
				System.out.println("appstoreName:" + mHelper.getConnectedAppstoreName());
				// The first argument asks for SKU details, and the SKUs are those mapped for the
				// connected store through SkuManager, as done by initProduct.
				mHelper.queryInventoryAsync(true, SkuManager.getInstance()
						.getAllStoreSkus(mHelper.getConnectedAppstoreName()),
						mGotInventoryListener);
	        } catch (Exception e) {
	        	System.out.println("queryInventoryAsync fail");
	      
	        }
		
	}

	IabHelper.OnIabSetupFinishedListener setupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
		public void onIabSetupFinished(IabResult result) {
			if (!result.isSuccess()) {
				// A failed setup records false and skips the inventory query.
				setupDone = false;
				complain("Problem setting up in-app billing: " + result);
				return;
			}
			Log.d(TAG, "Setup successful. Querying inventory.");

			setupDone = true;
			queryInventoryAsync();
		}
	};

	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				Log.d(TAG, "QueryInventory: result: " + result.getMessage());
				return;
			}

			Log.d(TAG, "QueryInventory: inventory: " + inventory.toString());

			// Goes through the singleton, which is this same object when it was created through
			// getInstance.
			GooglePay.getInstance().setSkuLists(inventory.getSkuMap());
			
			Map<String, SkuDetails> skuMap = inventory.getSkuMap();
	        
	        System.out.println("all sku number" +skuMap.size());
	        
	        for(String key:skuMap.keySet()){
	            System.out.println("key= "+ key + " and value= " + skuMap.get(key).toString());
	        }
			// Because verifyDeveloperPayload returns true, the first non-null purchase is consumed
			// and the return stops the loop; with three owned items, only the first is consumed on
			// this pass.
			List<Purchase> owned = inventory.getAllPurchases();
			for(int i=0; i<owned.size(); i++) {
				Purchase gasPurchase = owned.get(i);
				
				if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
					Log.d(TAG, "------Consuming it.");
					mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
					return;
				}
			}

		}
	};
	
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
				System.out.println(purchase.toString());
				
				// Re-initialises SellanorApi with the stored activity before the server call.
				SellanorApi.getInstance().init(GooglePay.getInstance().getActivity());
				// Sends the purchase's original JSON and signature, along with role name, sid,
				// code and uid from SellanorPay, for the server to record the payment.
				SellanorPayEx.getInstance_2().pay(SellanorPay.getInstance().getRoleName(), purchase.getOriginalJson(), SellanorPay.getInstance().getSid(), SellanorPay.getInstance().getCode(), purchase.getSignature(), SellanorPay.getInstance().getUid(), purchase, new PayListener(){

					@Override
					public void result(PayResponse response) {
						try
						{
							// An exception from the listener, including a null listener, is
							// swallowed.
							SellanorPay.getInstance().getPurchaseResultListener().result(response);
						}
						catch(Exception exception)
						{
						}
					}
					
				});
			}
			else
			{
				

				try
				{
					PayResponse payResponse = new PayResponse();
					// The same fixed status "999" JSON used for failed purchases.
					payResponse.setJson("{\"status\":\"999\",\"error\":\"error client code\",\"orderId\":\"\"}");
				
					SellanorPay.getInstance().getPurchaseResultListener().result(payResponse);
				}
				catch(Exception exception)
				{
					Log.d(TAG, "getPurchaseResultListener is null");
				}
				
				complain("Error while consuming: " + result);
			}

			Log.d(TAG, "End consumption flow.");
		}
	};
	
	boolean verifyDeveloperPayload(Purchase p) {
		// The developer payload is not checked; every purchase is accepted.
		return true;
	}
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				PayResponse payResponse = new PayResponse();
				payResponse.setJson("{\"status\":\"999\",\"error\":\"error client code\",\"orderId\":\"\"}");
				// A failed purchase is reported with the same "999" JSON as a failed consume, and
				// no consume is attempted.
				SellanorPay.getInstance().getPurchaseResultListener().result(payResponse);
				
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}
			
			Log.d(TAG, "Purchase successful.");
			
			Log.d(TAG, "----------:" + SellanorParam.getInstance().getProductLists().toString());
			Log.d(TAG, "----------:" + purchase.getOriginalJson());
			
			// Only prints whether the SKU is in the configured product list; consumption below
			// goes ahead either way.
			System.out.println(SellanorParam.getInstance().getProductLists().contains(purchase.getSku()));
			Log.d(TAG, "--end---");
			
			// Each successful purchase is consumed at once, which lets the item be bought again;
			// server reporting happens in mConsumeFinishedListener.
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
	};
	
	/**
	 * Only logs; nothing is shown to the user.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		Log.d(TAG, "Error: " + message);
	}

	void alert(String message) {
		Log.d(TAG, "Showing alert dialog: " + message);
	}

	public Map<String, SkuDetails> getSkuLists() {
		return skuLists;
	}

	public void setSkuLists(Map<String, SkuDetails> skuLists) {
		this.skuLists = skuLists;
	}

	@Override
	public void init() {
		// Uses the activity stored earlier, so setActivity or init(Activity) must come first.
		getHelper(GooglePay.getInstance().getActivity());
	}

	@Override
	public void init(Activity activity) {
		setActivity(activity);
		getHelper(activity);
	}

	@Override
	public void initProduct(List<String> productList, String storeName) {
		try
		{
			for(int i=0; i<productList.size(); i++) {
				// Maps each id to itself for the given store; for example, ["gem1"] with
				// "com.google.play" gives mapSku("gem1", "com.google.play", "gem1").
				SkuManager.getInstance().mapSku(productList.get(i),storeName, productList.get(i));
			}
			
			SellanorParam.getInstance().setProductLists(productList);
			SellanorParam.getInstance().setStoreName(storeName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
