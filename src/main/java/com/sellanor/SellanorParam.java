/*
 * Holds SDK-wide state in one process-wide instance: device and session identifiers, the code,
 * store and product settings, purchase details and result listeners. Different parts of the
 * program write and read its fields. For example, SellanorFunction reads the device id, sid, code
 * and version to build requests. SellanorTool writes the speed limit and reads the activity, and
 * ThirdAccountApi writes the facebook id and reads the activity. Every accessor is a plain get or
 * set with no validation or synchronisation. Fields stay null until set, so a getter called early
 * returns null.
 */
package com.sellanor;

import android.app.Activity;

import com.sellanor.iab.response.PurchaseResultListener;
import com.sellanor.notify.BindUserNotifyListener;
import com.sellanor.notify.UserNotifyListener;

import java.util.List;

public class SellanorParam {
	/**
	 * The setter stores the caller's list reference, so later changes to that list show up here.
	 */
	private List<String> productLists;
	private String deviceId;
	private String storeName;
	/**
	 * The activity is used to start services and to check Google Play services availability. It
	 * stays referenced until it is replaced.
	 */
	private Activity activity;
	private String jf_sid;
	private UserNotifyListener userNotifyListener;
	private BindUserNotifyListener bindUserNotifyListener;
	private String bindUid;
	private String role_name;
	/**
	 * Sent as "sid" with device-only login, email login and the play log.
	 */
	private String sid;
	/**
	 * Sent as "client" by device-only login. Email login sends an empty value instead.
	 */
	private String version;
	private String purcharceProductId;
	private String extraData;
	private String googleAccountId;
	private String facebook;
	/**
	 * The limit is kept as a String; SellanorTool.montor sets it to "1".
	 */
	public String getSpeedMontorNumLimit() {
		return speedMontorNumLimit;
	}

	public void setSpeedMontorNumLimit(String speedMontorNumLimit) {
		this.speedMontorNumLimit = speedMontorNumLimit;
	}

	private String speedMontorNumLimit;
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPurcharceProductId() {
		return purcharceProductId;
	}

	public void setPurcharceProductId(String purcharceProductId) {
		this.purcharceProductId = purcharceProductId;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getBindUid() {
		return bindUid;
	}

	public void setBindUid(String bindUid) {
		this.bindUid = bindUid;
	}

	public BindUserNotifyListener getBindUserNotifyListener() {
		return bindUserNotifyListener;
	}

	public void setBindUserNotifyListener(
			BindUserNotifyListener bindUserNotifyListener) {
		this.bindUserNotifyListener = bindUserNotifyListener;
	}

	public UserNotifyListener getUserNotifyListener() {
		return userNotifyListener;
	}

	public void setUserNotifyListener(UserNotifyListener userNotifyListener) {
		this.userNotifyListener = userNotifyListener;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	private String skuJson;
	private String receipt;

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

	private String debug;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	
	public String getSkuJson() {
		return skuJson;
	}

	public void setSkuJson(String skuJson) {
		this.skuJson = skuJson;
	}

	/**
	 * Sent as "code" with login, the parameter lookup and the play log. It is also the fallback
	 * when versionCheck gets an empty code.
	 */
	private String code;

	public PurchaseResultListener getPurchaseResultListener() {
		return purchaseResultListener;
	}

	public void setPurchaseResultListener(
			PurchaseResultListener purchaseResultListener) {
		this.purchaseResultListener = purchaseResultListener;
	}

	private PurchaseResultListener purchaseResultListener;
	
	public String getStoreName() {
		return storeName;
	}
	
	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	private String purchase_data;

	public String getPurchase_data() {
		return purchase_data;
	}

	public void setPurchase_data(String purchase_data) {
		this.purchase_data = purchase_data;
	}

	public String getJf_sid() {
		return jf_sid;
	}

	public void setJf_sid(String jf_sid) {
		this.jf_sid = jf_sid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public String getJf_uid() {
		return jf_uid;
	}

	public void setJf_uid(String jf_uid) {
		this.jf_uid = jf_uid;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	private String jf_uid;

	public List<String> getProductLists() {
		return productLists;
	}

	public void setProductLists(List<String> productLists) {
		this.productLists = productLists;
	}
	
	private static final class InstanceHolder{
        /**
         * Created on the first getInstance call through holder-class initialisation, which yields
         * exactly one instance.
         */
        static final SellanorParam SELLANOR_PARAM = new SellanorParam();
    }
        
    public static SellanorParam getInstance(){
        return InstanceHolder.SELLANOR_PARAM;
    }
    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private SellanorParam(){
    	
    }
    
    public String getFacebook() {
		return facebook;
	}

	/**
	 * ThirdAccountApi stores the caller's facebook id here before starting login or share.
	 */
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getGoogleAccountId() {
		return googleAccountId;
	}

	public void setGoogleAccountId(String googleAccountId) {
		this.googleAccountId = googleAccountId;
	}
	
}
