/*
 * Posts one store purchase to a payment endpoint as form fields and reports the outcome to a
 * PayListener as a PayResponse. A lazily created singleton is the entry point, and pay sends the
 * request asynchronously through the shared client from HttpClient. On success the body is parsed
 * from JSON; on a parse error or a failed request the listener gets a default PayResponse, and
 * each path sets the purchase's developer payload as extra data.
 */
package com.sellanor.pay;

import android.util.Log;

import com.sellanor.SellanorApi;
import com.sellanor.listener.PayListener;
import com.sellanor.response.PayResponse;
import com.sellanor.util.HttpClient;
import com.sellanor.util.JsonHelper;
import com.sellanor.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class SellanorPayEx extends SellanorApi {
	
	private static SellanorPayEx instance = null;
	
	public static SellanorApi getInstance(){
		return getInstance_2();
	}
	
	private synchronized static void syncInit() {
		if(instance == null){
			instance = new SellanorPayEx();
		}
	}
	
	/**
	 * The unsynchronized null check skips the lock once the instance exists. syncInit checks again
	 * under the class lock, so a caller that waited for the lock does not build a second object.
	 */
	public static SellanorPayEx getInstance_2(){
		if (instance == null){
			syncInit();
		}
		return instance;
	}

	/**
	 * Send the purchase to the payment server and report the result
	 * 
	 * @param role_name role name
	 * @param purchase_data purchase_data
	 * @param jf_sid sellanor sid  id
	 * @param code AppId
	 * @param receipt receipt
	 * @param jf_uid sellanor user id
	 * @param purchase the purchase whose developer payload is sent as extra data
	 * @param payListener listen the result of payment 
	 */
	public void pay(String role_name,String purchase_data,String jf_sid,String code,String receipt,String jf_uid,final Purchase purchase,final PayListener payListener) {

		AsyncHttpClient client =  HttpClient.getInstance().getClientInstance();
		RequestParams params = new RequestParams();
		params.put("role_name", role_name);
		params.put("purchase_data", purchase_data);
		params.put("jf_sid", jf_sid);
		params.put("code", code);
		params.put("receipt", receipt);
		params.put("jf_uid", jf_uid);
		// The payload is read before posting, so a null purchase throws here and no request is
		// sent.
		params.put("extra_data", purchase.getDeveloperPayload());

		client.post("http://203.0.113.10/payment/sdk/sdk.php", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				PayResponse ds;
				String response = "";
				try {
					System.out.println(headers.toString());

					response = new String(responseBody);
					Log.d("Response",response);

					// Any exception, including one from a null body, is caught below. The result
					// then becomes a default PayResponse with an empty json string.
					ds = JsonHelper.toJavaBean(new PayResponse(), JsonHelper.toMap(response));
					
				} catch (Exception e) {
					ds = new PayResponse();
					response = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}

				try {
					// The payload is set after both the parse and its fallback, so the listener
					// gets it even when parsing failed.
					ds.setExtraData(purchase.getDeveloperPayload());
				}catch (Exception e){
					ds.setExtraData("");
				}

				ds.setJson(response);

				payListener.result(ds);

				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			    try {
					System.out.println(error.getMessage());
			    } catch (Exception e) {
					e.printStackTrace();

				}

				// This response gets no json set, unlike the success path.
				PayResponse ds = new PayResponse();
				ds.setExtraData(purchase.getDeveloperPayload());
				payListener.result(ds);
			}
		});

	}

}
