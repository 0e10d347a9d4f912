package com.sellanor;

import android.app.Activity;
import android.content.Intent;

import com.sellanor.iab.response.PurchaseResultListener;

public class SellanorPay extends PayBridge{
	private static SellanorPay instance= null;
	private static synchronized void syncInit()
	{
		if(instance == null){
			instance = new SellanorPay();
		}
	}
	
	public static SellanorPay getInstance()
	{
		if(instance==null)
		{
			syncInit();
		}
		return instance;
	}
	
	/**
	 * Init payment
	 * @param activity
	 */
	public void init(Activity activity) {		
		getPayInterface().init(activity);
	}

	/**
	 * Purchase API
	 * @param code
	 * @param productId the product id
	 * @param role_name the role name in game
	 * @param jf_sid session id
	 * @param jf_uid user id
	 * @param extraData the extra data for Purchase
	 * @param amount the Purchase price
	 * @param listener result
	 */
	public void purchase(String code, String productId, String role_name,
			String jf_sid, String jf_uid, String extraData, String amount,PurchaseResultListener listener) {
		
        setProduct(productId);
		setRoleName(role_name);
		setSid(jf_sid);
		setUid(jf_uid);
		setExtraData(extraData);
		setAmount(amount);
		setPurchaseResultListener(listener);
		setCode(code);
		getPayInterface().pay();		
	}

	/**
	 * Activity Result 
	 */
	public void ActivityResult(int requestCode, int resultCode, Intent data) {

		getPayInterface().ActivityResult(requestCode,resultCode, data);
	}
}
