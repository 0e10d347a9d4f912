/*
 * Account calls for an Android client: binding checks, login, account creation, bind and revoke,
 * server lists and version checks, all routed through one holder-created singleton. init and the
 * setters store the activity, app code, device id, version and sid in the shared SellanorParam
 * object, and the shorter overloads read those values back, so init (and setVersion, where a
 * version is read) must run first. Each request posts form fields asynchronously to a primary
 * host. On failure the handler retries once on a second host, using its tag as the attempt
 * counter, and then reports an empty response. On success the body is parsed from JSON into a
 * response bean. A JSONException yields an empty bean whose json is "".
 */
package com.sellanor.sync;

import android.app.Activity;
import android.util.Log;

import com.sellanor.SellanorApi;
import com.sellanor.SellanorFunction;
import com.sellanor.SellanorParam;
import com.sellanor.listener.BindListener;
import com.sellanor.listener.FacebookNotifyListener;
import com.sellanor.listener.IsBindListener;
import com.sellanor.listener.LoginListener;
import com.sellanor.listener.RevokeBindListener;
import com.sellanor.listener.ServersListener;
import com.sellanor.listener.VersionCheckListener;
import com.sellanor.response.BindResponse;
import com.sellanor.response.IsBindResponse;
import com.sellanor.response.LoginResponse;
import com.sellanor.response.RevokeBindResponse;
import com.sellanor.response.ServerResponse;
import com.sellanor.response.VersionCheckResponse;
import com.sellanor.util.HttpClient;
import com.sellanor.util.JsonHelper;
import com.sellanor.util.MD5;
import com.sellanor.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

public class SellanorCache {

	/**
	 * The nested class is initialized only when getInstance first reads the field, and JVM class
	 * initialization runs once, so one cache object is created lazily without explicit locking.
	 */
	private static final class InstanceHolder {
		static final SellanorCache SELLANOR_CACHE =  new SellanorCache();
	}

	public static SellanorCache getInstance() {
		return InstanceHolder.SELLANOR_CACHE;
	}
	private FacebookNotifyListener facecebookNotifyListener;

	public FacebookNotifyListener getFacecebookNotifyListener() {
		return facecebookNotifyListener;
	}

	public void setFacecebookNotifyListener(
			FacebookNotifyListener facecebookNotifyListener) {
		this.facecebookNotifyListener = facecebookNotifyListener;
	}


	/**
	 * Initialize the basic data
	 * 
	 * @param activity The android UI activity
	 * @param code Application of ID
	 * @param device_id device id
	 */
	public void init(final Activity activity, final String code, final String device_id) {

		// These values are read back by the short login and createUser overloads, switchLogin and
		// versionCheck(listener), so calling those before init leaves them without a code or
		// device id.
		SellanorParam.getInstance().setActivity(activity);
		SellanorParam.getInstance().setCode(code);
		SellanorParam.getInstance().setDeviceId(device_id);
	}

	public void init(final Activity activity, final String code) {

		SellanorParam.getInstance().setActivity(activity);
		SellanorParam.getInstance().setCode(code);
		// Here the device id is derived from the activity by Util.getUUID instead of being
		// supplied by the caller.
		SellanorParam.getInstance().setDeviceId(Util.getUUID(activity));
	}

	public void setDebug(final String debug) {
		SellanorParam.getInstance().setDebug(debug);
	}
	
	public void setVersion(final String version) {
		// The stored version becomes the "client" field in the short login and createUser
		// overloads and in versionCheck(listener).
		SellanorParam.getInstance().setVersion(version);
	}
	
	public void setSid(final String sid) {
		SellanorParam.getInstance().setSid(sid);
	}

	/**
	 * Determine if the account is bound
	 * 
	 * @param deviceId device id
	 * @param code Application of ID
	 * @param uid uid
	 * @param isLoginListener Listen the result of verification
	 */
	public void isBind(String deviceId,String code,String uid ,final IsBindListener isLoginListener) {
		// All the account calls in this class share this client from getClientSyncInstance; pay
		// and versionCheck(listener) use getClientInstance instead.
		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	IsBindResponse ds;
		    	String response = "";
				try {
					response = new String(responseBody);
					// Only JSONException is caught here, so any other exception during parsing
					// escapes and the listener is not called from this path.
					ds = JsonHelper.toJavaBean(new IsBindResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					response = "";
					ds = new IsBindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				// The json is the raw body on success and "" after a parse error, which matches
				// what onFailure reports after both hosts have failed.
				ds.setJson(response);
				isLoginListener.result(ds);
			}
			
		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	// first failure retries once on the fallback host
		    	if(getTag().equals(1)){
					// The tag moves to 2 before the same params and this same handler are posted
					// again, so a second failure takes the else branch and reports instead of
					// retrying without end.
					setTag(2);
					client.post("http://www.sdk-service.example/server/u/is_bind_cache_u.php",params,this);
		    	}else{
		    		IsBindResponse ds = new IsBindResponse();
		    		ds.setJson("");
		    		isLoginListener.result(ds);
		    	}
		    }
		    
		};
		
		// onFailure compares the tag with the boxed Integer 1, so the tag must be set to 1 before
		// the first post for the retry branch to run.
		responseHandler.setTag(1);
		client.post("http://203.0.113.10/server/u/is_bind_cache_u.php",params,responseHandler);

	}
	
	
	

	public void login(String device_id,String version, String sid,String code,String email,final String password,final LoginListener loginListener) {
		// Whole seconds since the epoch; for example, 5,999 ms gives 5. The same value is sent as
		// "time" and used in the token, so both refer to one second.
		final long time = System.currentTimeMillis()/1000;
		// The token hashes device_id, then the seconds value, then the fixed suffix literal. With
		// device_id "abc" and time 5, the hashed text starts "abc5". A null device_id is hashed as
		// the text "null".
		final String token = MD5.GetMD5Code(device_id + time + "TOKEN_SALT_PLACEHOLDER");
		
		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	LoginResponse ds;
		    	String response = "";
		    	try {
					response = new String(responseBody);
					ds = JsonHelper.toJavaBean(new LoginResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					ds = new LoginResponse();
					response = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(response);
				loginListener.result(ds);
			}

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	// The retry goes to the second host over https with the same params, including the
		    	// same time and token.
		    	if(getTag().equals(1)){
		    		setTag(2);
					client.post("https://www.sdk-service.example/server/u/login_cache.php",params,this);
		    	}else{
	    		LoginResponse ds = new LoginResponse();
	    		ds.setJson("");
	    		loginListener.result(ds);
		    	}
		    }

		};
		responseHandler.setTag(1);
		client.post("https://203.0.113.10/server/u/login_cache.php", params,responseHandler);

	}
	
	/**
	 * 
	 * @param sid Application of ID
	 * @param email Sellanor email
	 * @param password password
	 * @param loginListener Listen the result of logging in
	 */
	public void login(String sid,String email,final String password,final LoginListener loginListener) {
		// Device id, version and code come from SellanorParam rather than from the caller, so init
		// and setVersion must have run before this overload.
		final long time = System.currentTimeMillis()/1000;
		final String device_id = SellanorParam.getInstance().getDeviceId();
		final String version = SellanorParam.getInstance().getVersion();
		final String code = SellanorParam.getInstance().getCode();
		// The token is built as in the longer login overload, from the device id and this call's
		// seconds value.
		final String token = MD5.GetMD5Code(device_id + time + "TOKEN_SALT_PLACEHOLDER");

		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	LoginResponse ds;
		    	String response = "";
		    	try {
					response = new String(responseBody);
					ds = JsonHelper.toJavaBean(new LoginResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					ds = new LoginResponse();
					response = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(response);
				loginListener.result(ds);
			}

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	if(getTag().equals(1)){
		    		setTag(2);
					client.post("https://www.sdk-service.example/server/u/login_cache.php",params,this);
		    	}else{
	    		LoginResponse ds = new LoginResponse();
	    		ds.setJson("");
	    		loginListener.result(ds);
		    	}
		    }

		};
		responseHandler.setTag(1);
		client.post("https://203.0.113.10/server/u/login_cache.php", params,responseHandler);

	}

	/**
	 * 
	 * @param email Sellanor email
	 * @param password password
	 * @param sid sid
	 * @param uid uid
	 * @param facebook facebook account 
	 * @param flag flag
	 * @param bindListener Listen the result of bind 
	 */
	public void switchLogin(String email,String password ,String sid,String uid,final String facebook,final String flag,final BindListener bindListener ) {

		// Device id and code come from SellanorParam, so init must have run first.
		final String device_id = SellanorParam.getInstance().getDeviceId();
		final String code = SellanorParam.getInstance().getCode();
		final long time = System.currentTimeMillis()/1000;
		// Unlike login, this token hashes email, password, facebook and time before the suffix.
		// Java string concatenation turns any null among them into the text "null"; for example,
		// email "a", password "b" and a null facebook give "abnull" followed by the time.
		final String token = MD5.GetMD5Code(email + password + facebook + time + "TOKEN_SALT_PLACEHOLDER");

		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("email", email);
		
		params.put("token", token);
		params.put("password",  password);
		params.put("time", Long.toString(time));
		params.put("device_id", device_id);
		params.put("uid", uid);
		params.put("code", code);
		params.put("facebook",facebook);
		// flag is sent unchanged; this method does not interpret it.
		params.put("flag", flag);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				BindResponse ds;
		    	String response = "";
		    	try {
					 response = new String(responseBody);
					 Log.d("Response",response);
					 ds = JsonHelper.toJavaBean(new BindResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					response = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(response);
				bindListener.result(ds);
			}

			@Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	if(getTag().equals(1)){
					setTag(2);
					// Retries once on the second host with the same handler, so the tag change
					// above stops a third attempt.
					client.post("https://www.sdk-service.example/server/u/switch_login_cache_u.php",params,this);
		    	}else{
		    		BindResponse ds = new BindResponse();
		    		ds.setJson("");
					bindListener.result(ds);
		    	}
		    }
		};
		handler.setTag(1);
		client.post("https://203.0.113.10/server/u/switch_login_cache_u.php",params,handler);

	}
	
	
	/**
	 * 
	 * @param sid Application of ID
	 * @param email Sellanor email
	 * @param password password
	 * @param loginListener Listen the result of logging in
	 */
	public void createUser(String sid,String email,String password,final LoginListener loginListener) {

		// Device id, code and version are read from SellanorParam, so init and setVersion must
		// have run first.
		final String device_id = SellanorParam.getInstance().getDeviceId();
		final String code = SellanorParam.getInstance().getCode();
		final String version = SellanorParam.getInstance().getVersion();
		final long time = System.currentTimeMillis()/1000;
		// The token uses the same device-id-plus-time scheme as login, so one device id and second
		// give the same token for both calls.
		final String token = MD5.GetMD5Code(device_id + time + "TOKEN_SALT_PLACEHOLDER");

		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

			@Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	LoginResponse ds;
		    	String response = "";
		    	try {
					response = new String(responseBody);
					ds = JsonHelper.toJavaBean(new LoginResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					response = "";
					ds = new LoginResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(response);
				loginListener.result(ds);
			}

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	if(getTag().equals(1)){
					setTag(2);
					client.post("https://www.sdk-service.example/server/u/create_user_cache.php",params,this);
		    	}else{
		    		LoginResponse ds = new LoginResponse();
		    		ds.setJson("");
					loginListener.result(ds);
		    	}

		    }

		};
		responseHandler.setTag(1);
		client.post("https://203.0.113.10/server/u/create_user_cache.php", params,responseHandler);

	}
	
	/**
	 * 
	 * @param device_id device id
	 * @param version client version
	 * @param sid Application of ID
	 * @param code Application of ID
	 * @param email Sellanor email
	 * @param password password
	 * @param loginListener Listen the result of logging in
	 */
	public void createUser(String device_id,String version,String sid,String code,String email,final String password,final LoginListener loginListener) {
		// Seconds since the epoch, shared by the "time" field and the token below.
		final long time = System.currentTimeMillis()/1000;
		final String token = MD5.GetMD5Code(device_id + time + "TOKEN_SALT_PLACEHOLDER");
		
		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	LoginResponse ds;
		    	String response = "";
		    	try {
					response = new String(responseBody);
					ds = JsonHelper.toJavaBean(new LoginResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					response = "";
					ds = new LoginResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(response);
				loginListener.result(ds);
			}

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	if(getTag().equals(1)){
		    		setTag(2);
					// This overload's fallback and primary paths are under /game/sdk/, while the
					// shorter overload posts to /server/u/.
					client.post("https://www.sdk-service.example/game/sdk/create_user_cache.php",params,this);
		    	}else{
	    		LoginResponse ds = new LoginResponse();
	    		ds.setJson("");
	    		loginListener.result(ds);
		    	}
		    }

		};
		responseHandler.setTag(1);
		client.post("https://203.0.113.10/game/sdk/create_user_cache.php", params,responseHandler);

	}
	
	
	/**
	 * 
	 * @param jf_uid Sellanor uid
	 * @param code Application of ID
	 * @param serverListener Listen the result of getting server info
	 */
	public void servers(String jf_uid,String code,final ServersListener serverListener){
		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("jf_uid", jf_uid);
		params.put("code", code);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	// Starts as an empty list, so a JSONException still hands the listener an empty
		    	// list, together with an empty response string.
		    	List<Object> ds = new ArrayList<Object>();
		    	String response = "";
		    	try {
					response = new String(responseBody);
					// toMapJavaBean turns the whole body into a list of beans shaped by the
					// ServerResponse prototype, unlike the single-bean parsing used by the other
					// calls.
					ds = JsonHelper.toMapJavaBean(new ServerResponse(), response);
				} catch (JSONException e) {
					response = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				// The listener gets both the parsed list and the raw text, so it can fall back to
				// the text if the list is empty.
				serverListener.result(ds,response);
			}

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	if(getTag().equals(1)){
		    		setTag(2);
					client.post("http://www.sdk-service.example/game/sdk/server.php",params,this);
		    	}else{
	    		// After both hosts fail, the listener gets a new empty list and an empty string,
	    		// the same shape as after a parse error.
	    		List<Object> ds = new ArrayList<Object>();
	    		serverListener.result(ds,"");
		    	}
		    }

		};
		responseHandler.setTag(1);
		client.post("http://203.0.113.10/game/sdk/server.php",params,responseHandler);
	}

	/**
	 * @param email Sellanor email 
	 * @param password password
	 * @param flag flag
	 * @param code Application of ID
	 * @param sid sid
	 * @param uid uid
	 * @param facebook Facebook account
	 * @param bindListener Listen the result of bind
	 */

	public void bind(String email,String password, String flag,String code, String sid,String uid,final String facebook,final BindListener bindListener) {

		final long time = System.currentTimeMillis()/1000;
		// Uses the same email, password, facebook and time scheme as switchLogin, so a null value
		// is hashed as the text "null".
		final String token = MD5.GetMD5Code(email + password + facebook + time + "TOKEN_SALT_PLACEHOLDER");

		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("email", email);
		params.put("token", token);
		params.put("password",  password);
		params.put("time", Long.toString(time));
		params.put("flag", flag);
		params.put("uid", uid);
		params.put("code",code);
		params.put("facebook", facebook);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				BindResponse ds;
		    	String response = "";
		    	try {
					 response = new String(responseBody);
					 Log.d("Response",response);
					 // The raw body is logged before parsing, so it appears in the log even when
					 // parsing then fails.
					 ds = JsonHelper.toJavaBean(new BindResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					response = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(response);
				bindListener.result(ds);
			}
			
			@Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	if(getTag().equals(1)){
					setTag(2);
					// Second and last attempt; after the tag becomes 2, a further failure reports
					// an empty BindResponse.
					client.post("https://www.sdk-service.example/server/u/binded_cache_u.php",params,this);
		    	}else{
		    		BindResponse ds = new BindResponse();
		    		ds.setJson("");
					bindListener.result(ds);
		    	}
		    }

		};
		handler.setTag(1);
		client.post("https://203.0.113.10/server/u/binded_cache_u.php",params,handler);

	}

	/**
	 * 
	 * @param deviceId device id
	 * @param code Application of ID
	 * @param uid uid
	 * @param loginFlag
	 * @param revokeLoginListener
	 */
	public void revokeBind(String deviceId,String code,String uid,String loginFlag,final RevokeBindListener revokeLoginListener) {

		AsyncHttpClient client =  HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);
		// The field name is the camelCase "loginFlag", unlike the snake_case names used for the
		// other fields.
		params.put("loginFlag", loginFlag);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			
			@Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	RevokeBindResponse ds;
		    	String response = "";
		    	try {
					response = new String(responseBody);
					ds = JsonHelper.toJavaBean(new RevokeBindResponse(), JsonHelper.toMap(response));
				} catch (JSONException e) {
					response = "";
					ds = new RevokeBindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(response);
				revokeLoginListener.result(ds);
			}

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	if(getTag().equals(1)){
					setTag(2);
					// The fallback keeps plain http, like the primary post below.
					client.post("http://www.sdk-service.example/server/u/remove_bind_cache_u.php",params,this);
		    	}else{
		    		RevokeBindResponse ds = new RevokeBindResponse();
		    		ds.setJson("");
		    		revokeLoginListener.result(ds);
		    	}
		    }
		    
		};
		
		responseHandler.setTag(1);
		client.post("http://203.0.113.10/server/u/remove_bind_cache_u.php",params,responseHandler);
		
	}


	/**
	 * Check version 
	 *
	 * @param version client version
	 * @param code Application of ID
	 * @param versionCheckListener Listen the result of version check
	 */
	public void versionCheck(String version,String code,final VersionCheckListener versionCheckListener) {
		// Delegates fully to SellanorFunction; nothing from SellanorParam is read here.
		SellanorFunction.getInstance().versionCheck(version,code, versionCheckListener);
	}
	
	public void versionCheck(final VersionCheckListener versionCheckListener) {

		try {
			
			// Both values come from SellanorParam, so init and setVersion must have run first.
			String version = SellanorParam.getInstance().getVersion();
			String code = SellanorParam.getInstance().getCode();
			
			// Uses getClientInstance, the same client as pay, not the sync client used by the
			// other calls in this class.
			AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
			final RequestParams params = new RequestParams();
			params.put("client", version);
			// A null code throws here. The outer catch prints the exception and the listener is
			// never called.
			if (code.length()>0){
				params.put("code", code);
			}else{
				params.put("code",SellanorParam.getInstance().getCode());
			}
			
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

		        @Override
		        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		        	VersionCheckResponse ds;
		        	String response = "";
		        	try {
						response = new String(responseBody);
						// A JSONException gives an empty VersionCheckResponse whose json is "".
						ds = JsonHelper.toJavaBean(new VersionCheckResponse(), JsonHelper.toMap(response));
					} catch (JSONException e) {
						response = "";
						ds = new VersionCheckResponse();
						Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
					}
					ds.setJson(response);
					versionCheckListener.result(ds);
				}

		        @Override
		        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		        	if(getTag().equals(1)){
						setTag(2);
						// Retries once on the second host; params is reused, so the same client
						// and code fields are sent.
						client.post("http://www.sdk-service.example/game/sdk/version_check.php",params,this);
		        	}else{
			    		VersionCheckResponse versionCheckResponse = new VersionCheckResponse();
			    		versionCheckResponse.setJson("");
			    		versionCheckListener.result(versionCheckResponse);
		        	}
		        }

			};
			// Must be 1 before posting so that the first failure takes the retry branch.
			handler.setTag(1);
					
			client.post("http://203.0.113.10/game/sdk/version_check.php", params, handler);

		} catch (Exception e) {
			// Catches only exceptions thrown while the request is being built and posted; failures
			// reported later by the handler do not reach it.
			System.out.println(e);
		}
	}

}
