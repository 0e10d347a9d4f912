/*
 * Wraps the SDK's account and game-server web calls as asynchronous POSTs that report back through
 * listener callbacks. init stores the activity, code and device id in the shared SellanorParam and
 * attaches one persistent cookie store to both HttpClient clients. The short overloads of login,
 * createUser, switchLogin and versionCheck then read those stored values, so init must run first.
 * Each request method builds RequestParams, posts once to a primary URL with its handler tagged 1,
 * and on failure retries once against a fallback URL with the tag set to 2. A successful body is
 * parsed by JsonHelper into a response bean whose json holds the raw text, while a second failure
 * or a parse error gives the listener a bean with empty json.
 */
package com.sellanor.optimizate.async;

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
import com.sellanor.network.optimize.IpOptimizate;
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
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Used as a single process-wide instance obtained through getInstance. Apart from the Facebook
 * notify listener, it keeps no state of its own, and every request setting lives in SellanorParam.
 */
public class SellanorCacheAsync {
	/**
	 * Only stored and returned through the getter and setter; nothing in this class invokes it.
	 */
	private FacebookNotifyListener facecebookNotifyListener;
	
	/**
	 * Returns the one instance held by InstanceHolder. The JVM initializes that nested class on
	 * its first use, so the object is built lazily and only once.
	 */
	public static SellanorCacheAsync getInstance(){
		return InstanceHolder.SELLANOR_CACHE_ASYNC;
	}
	public  FacebookNotifyListener getFacecebookNotifyListener() {
		return facecebookNotifyListener;
	}

	public  void setFacecebookNotifyListener(
			FacebookNotifyListener facecebookNotifyListener) {
		this.facecebookNotifyListener = facecebookNotifyListener;
	}
	/**
	 * Must run before the overloads that read device id or code from SellanorParam, since they
	 * send whatever is stored there.
	 */
	public void init(Activity activity,String code,String deviceId){
		SellanorParam.getInstance().setActivity(activity);
		SellanorParam.getInstance().setCode(code);
		SellanorParam.getInstance().setDeviceId(deviceId);
        // The cookie store is built from the application context, and the same store object goes
        // to both the sync and async clients, so a cookie set by a response to one client is sent
        // with the other client's requests.
        PersistentCookieStore mCookieStore = new PersistentCookieStore(activity.getApplicationContext());  
        HttpClient.getInstance().getClientSyncInstance().setCookieStore(mCookieStore);
        HttpClient.getInstance().getClientInstance().setCookieStore(mCookieStore);  
	}
	/**
	 * Uses Util.getUUID(activity) as the device id when the caller supplies none.
	 */
	public void init(Activity activity,String code){
		init(activity,code,Util.getUUID(activity));
	}

	/**
	 * Stored in SellanorParam for other SDK code that reads the debug setting.
	 */
	public void setDebug(String debug){
		SellanorParam.getInstance().setDebug(debug);
	}
	/**
	 * The value stored here is what the short login and createUser overloads send as client, and
	 * versionCheck(listener) reads it too, so it must be set before those calls.
	 */
	public void setVersion(String version){
		SellanorParam.getInstance().setVersion(version);
	}
	public void setSid(String sid){
		SellanorParam.getInstance().setSid(sid);
	}
	/**
	 * The sid is stored first, so SellanorParam already holds it when logPlaylog runs for uid.
	 */
	public void playlog(String uid,String sid){
		SellanorParam.getInstance().setSid(sid);
		SellanorFunction.getInstance().logPlaylog(uid);
	}
	
    /**
     * 
     * <p>
     * Is bind.
     * </p>
     * 判断是否登陆了
     * @param deviceId             机器设备id
     * @param code                 code
     * @param uid                  sellanorUid
     * @param isLoginListener      回调类
     */
	public void isBind(String deviceId,String code,String uid,final IsBindListener isLoginListener){
		// Both attempts reuse this client and these params. The handler captures them as finals so
		// onFailure can repost the identical form.
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override  
	        public void onFailure(int statusCode , Header[] headers, byte[] responseBody, Throwable error) {
				// The tag records which attempt failed: while it is 1 the handler relabels itself
				// 2 and reposts to the fallback host, and a failure while it is 2 ends the chain.
				// The tag holds the boxed Integer set before the first post, so equals(1) matches
				// the autoboxed 1.
				if(this.getTag().equals(1)){
					this.setTag(2);
					client.post("http://www.sdk-host.example/server/u/is_bind_cache_u.php", params, this);
				}else{
					// After both attempts fail the listener still receives a bean, with empty
					// json, instead of an exception, so callers check json to tell failure apart.
					IsBindResponse ds = new IsBindResponse();
					ds.setJson("");
					isLoginListener.result(ds);
				}
	        }
			
	        @Override  
	        public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
				IsBindResponse ds = null;
				String responseStr = "";
				try { 
					// Decodes the bytes with the platform default charset.
					responseStr = new String(responseBody);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					// toMap flattens the reply into string pairs, and toJavaBean copies them onto
					// a fresh IsBindResponse.
					ds = JsonHelper.toJavaBean(new IsBindResponse(), responseMap);
				} catch (JSONException e) {
					// A malformed reply is treated like a failed call: an empty bean with empty
					// json, and the parse error is forwarded to Util.sendMessage under the
					// SellanorApi class name.
					responseStr = "";
					ds = new IsBindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				// Both branches reach this line, so json carries the raw text that parsed, or
				// empty text when parsing failed.
				ds.setJson(responseStr);
	        	isLoginListener.result(ds);
	        }
		};
		
		// The tag must be 1 before the first post, because onFailure uses it to decide whether a
		// retry is still allowed.
		responseHandler.setTag(1);
		// Only the first attempt goes through IpOptimizate.Urlreplace; the retry in onFailure
		// posts the fixed host-name URL as written.
		client.post(IpOptimizate.getInstance().Urlreplace("http://203.0.113.10/server/u/is_bind_cache_u.php"), params, responseHandler);
	}
	
    /**
     * 登录
     */
	public void login(String device_id,String version,String sid,String code,String email,String password,final LoginListener loginListener){
		// Whole seconds since the epoch. For example, 12345678 ms becomes 12345, which is sent as
		// time and also mixed into the token, so the two agree.
		long time = System.currentTimeMillis()/1000;
		// MD5 of the device id, the seconds value and a fixed suffix, joined as text. For device
		// "d1" at 12345, the hashed string is "d112345" followed by the suffix.
		String token = MD5.GetMD5Code(device_id+time+"TOKEN_SALT_PLACEHOLDER");
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override  
	        public void onFailure(int statusCode , Header[] headers, byte[] responseBody, Throwable error) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					// The retry reuses params, so it resends the time and token computed before
					// the first post rather than fresh ones.
					client.post("https://www.sdk-host.example/server/u/login_cache.php", params, this);
				}else{
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
	        }
			
	        @Override  
	        public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
				LoginResponse ds = null;
				String responseStr = "";
				try {  
					responseStr = new String(responseBody);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					ds = JsonHelper.toJavaBean(new LoginResponse(), responseMap);
				} catch (JSONException e) {
					ds = new LoginResponse();
					responseStr = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(responseStr);
	        	loginListener.result(ds);
	        }
		};
		
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/login_cache.php"), params, responseHandler);
	}
	/**
	 * Sends the same request as the seven-argument login, but device id, version and code come
	 * from SellanorParam, so init and setVersion must have run.
	 */
	public void login(String sid,String email,String password,final LoginListener loginListener){
		long time = System.currentTimeMillis()/1000;
		String device_id = SellanorParam.getInstance().getDeviceId();
		String version = SellanorParam.getInstance().getVersion();
		String code = SellanorParam.getInstance().getCode();
		String token = MD5.GetMD5Code(device_id+time+"TOKEN_SALT_PLACEHOLDER");
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override  
	        public void onFailure(int statusCode , Header[] headers, byte[] responseBody, Throwable error) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					client.post("https://www.sdk-host.example/server/u/login_cache.php", params, this);
				}else{
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
	        }
			
	        @Override  
	        public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
				LoginResponse ds = null;
				String responseStr = "";
				try {  
					responseStr = new String(responseBody);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					ds = JsonHelper.toJavaBean(new LoginResponse(), responseMap);
				} catch (JSONException e) {
					ds = new LoginResponse();
					responseStr = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(responseStr);
	        	loginListener.result(ds);
	        }
		};
		
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/login_cache.php"), params, responseHandler);
	}
	
    /**
     * 切换了帐号
     */
	public void switchLogin(String email,String password,String sid,String uid,String facebook,String flag,final BindListener bindListener){
		// Device id and code come from SellanorParam as stored by init.
		String deviceId = SellanorParam.getInstance().getDeviceId();
		String code = SellanorParam.getInstance().getCode();
		long time = System.currentTimeMillis()/1000;
		// Unlike login, this token hashes email, password, facebook and the seconds value in that
		// order, plus the suffix. Java string concatenation turns a null argument into the text
		// "null" inside the hashed string.
		String token = MD5.GetMD5Code(email+password+facebook+time+"TOKEN_SALT_PLACEHOLDER");
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("email",email);
		params.put("token",token);
		params.put("password",password);
		params.put("time",Long.toString(time));
		params.put("device_id", deviceId);
		params.put("uid",  uid );
		params.put("code", code);
		params.put("facebook", facebook);
		params.put("flag", flag);
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
				BindResponse ds = null;
				String responseStr = "";
				try {  
					responseStr = new String(responseBody);
					
					// Writes the raw reply to the debug log before it is parsed.
					Log.d("Response",responseStr);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					ds = JsonHelper.toJavaBean(new BindResponse(), responseMap);
				} catch (JSONException e) {
					responseStr = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(responseStr);
				bindListener.result(ds);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					// The fallback resends the same form, including the token computed before the
					// first post.
					client.post("https://www.sdk-host.example/server/u/switch_login_cache_u.php", params, this);
				}else{
					BindResponse ds =new BindResponse();
					ds.setJson("");
					bindListener.result(ds);
				}
			}
		};
		// Tag 1 marks the first attempt, as in isBind.
		handler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/switch_login_cache_u.php"), params, handler);
	}
	
    /**
     * 创建帐号
     */
	public void createUser(String sid,String email,String password,final LoginListener loginListener){
		// Reads device id, code and version from SellanorParam. Otherwise it sends the same fields
		// and token as login, but to the create-user endpoint.
		String device_id =SellanorParam.getInstance().getDeviceId();
		String code = SellanorParam.getInstance().getCode();
		String version = SellanorParam.getInstance().getVersion();
		long time = System.currentTimeMillis()/1000;
		String token = MD5.GetMD5Code(device_id+time+"TOKEN_SALT_PLACEHOLDER");
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client",  version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override  
	        public void onFailure(int statusCode , Header[] headers, byte[] responseBody, Throwable error) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					client.post("https://www.sdk-host.example/server/u/create_user_cache.php", params, this);
				}else{
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
	        }
			
	        @Override  
	        public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
				LoginResponse ds = null;
				String responseStr = "";
				try { 
					responseStr = new String(responseBody);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					ds = JsonHelper.toJavaBean(new LoginResponse(), responseMap);
				} catch (JSONException e) {
					responseStr = "";
					ds = new LoginResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(responseStr);
	        	loginListener.result(ds);
	        }
		};
		
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/create_user_cache.php"), params, responseHandler);
	}
	
	/**
	 * create user
	 */
	public void createUser(String device_id,String version,String sid,String code,String email,String password,final LoginListener loginListener){
		long time = System.currentTimeMillis()/1000;
		String token = MD5.GetMD5Code(device_id+time+"TOKEN_SALT_PLACEHOLDER");
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email",  email);
		params.put("password", password);
		params.put("token", token);
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override  
	        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					// In this overload both the primary and the fallback URL use the game/sdk
					// path, while the four-argument createUser uses server/u.
					client.post("https://www.sdk-host.example/game/sdk/create_user_cache.php", params, this);
				}else{
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
	        }
			
	        @Override  
	        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LoginResponse ds = null;
				String responseStr = "";
				try {  
					responseStr = new String(responseBody);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					ds = JsonHelper.toJavaBean(new LoginResponse(), responseMap);
				} catch (JSONException e) {
					responseStr = "";
					ds = new LoginResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(responseStr);
	        	loginListener.result(ds);
	        }
		};
		
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/game/sdk/create_user_cache.php"), params, responseHandler);
	}
	
	/**
	 * Parses the reply into a list of ServerResponse beans instead of a single bean, and hands the
	 * listener both the list and the raw text.
	 */
	public void servers(String jf_uid,String code,final ServersListener serverListener){
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("jf_uid", jf_uid);
		params.put("code", code);
		
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override  
	        public void onFailure(int statusCode , Header[] headers, byte[] responseBody, Throwable error) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					client.post("http://www.sdk-host.example/game/sdk/server.php", params, this);
				}else{
					// On the final failure the listener gets an empty list and empty text, not
					// null.
					List ds = new ArrayList();
					serverListener.result(ds,"");
				}
	        }
			
	        @Override  
	        public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
				// Starts as an empty list, so a JSONException leaves the listener with an empty
				// list rather than null.
				List ds = new ArrayList();
				String responseStr = "";
				try {  
					responseStr = new String(responseBody);
					ds = JsonHelper.toMapJavaBean(new ServerResponse(), responseStr);
				} catch (JSONException e) {
					responseStr = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				// After a parse error responseStr has been reset, so the listener sees the same
				// empty list and empty text as after a final failure.
				serverListener.result(ds,responseStr);
	        }
		};
		
		responseHandler.setTag(1);
		// This primary URL is posted as written, without IpOptimizate.Urlreplace, unlike the other
		// request methods.
		client.post("http://203.0.113.10/game/sdk/server.php", params, responseHandler);
	}
	
    /**
     * bind
     */
	public void bind(String email,String password,String flag,String code,String sid,String uid,String facebook,final BindListener bindListener){
		long time = System.currentTimeMillis()/1000;
		// Uses the same email, password, facebook and seconds concatenation as switchLogin. The
		// code here comes from the argument, not from SellanorParam.
		String token = MD5.GetMD5Code(email+password+facebook+time+"TOKEN_SALT_PLACEHOLDER");
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("email",email);
		params.put("token",token);
		params.put("password", password);
		params.put("time",Long.toString(time));
		params.put("flag", flag);
		params.put("uid", uid);
		params.put("code", code);
		params.put("facebook",facebook);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
				BindResponse ds = null;
				String responseStr = "";
				try {  
					responseStr = new String(responseBody);
					
					// Logs the raw reply at debug level before parsing, as switchLogin does.
					Log.d("Response",responseStr);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					ds = JsonHelper.toJavaBean(new BindResponse(), responseMap);
				} catch (JSONException e) {
					responseStr = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(responseStr);
				bindListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode,Header[] headers,byte[] responseBody, Throwable e) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					// Second attempt with the identical form; if this also fails, the else branch
					// delivers an empty BindResponse.
					client.post("https://www.sdk-host.example/server/u/binded_cache_u.php", params, this);
				}else{
					BindResponse ds = new BindResponse();
					ds.setJson("");
					bindListener.result(ds);
				}
			}
		};
		handler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/binded_cache_u.php"), params, handler);
	}
	
    /**
     * 撤换换帐号
     */
	public void revokeBind(String deviceId,String code,String uid,String loginFlag,final RevokeBindListener revokeLoginListener){
		// Sends only identifiers and loginFlag, with no time or token, and maps the reply onto a
		// RevokeBindResponse.
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);
		params.put("loginFlag", loginFlag);
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
			@Override  
	        public void onFailure(int statusCode , Header[] headers, byte[] responseBody, Throwable error) {
				if(this.getTag().equals(1)){
					this.setTag(2);
					client.post("http://www.sdk-host.example/server/u/remove_bind_cache_u.php", params, this);
				} else {
					RevokeBindResponse ds = new RevokeBindResponse();
					ds.setJson("");
					revokeLoginListener.result(ds);
				}
	        }
			
	        @Override  
	        public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
				RevokeBindResponse ds = null;
				String responseStr = "";
				try {
					responseStr = new String(responseBody);
					Map<String,String> responseMap = JsonHelper.toMap(responseStr);
					ds = JsonHelper.toJavaBean(new RevokeBindResponse(), responseMap);
				} catch (JSONException e) {
					responseStr = "";
					ds = new RevokeBindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
				}
				ds.setJson(responseStr);
	        	revokeLoginListener.result(ds);
	        }
		};
		
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("http://203.0.113.10/server/u/remove_bind_cache_u.php"), params, responseHandler);
	}
	
    /**
     * 版本检测
     */
	public void versionCheck(String version,String code,final VersionCheckListener versionCheckListener){
		// Delegates to SellanorFunction.versionCheck; this overload does no request handling of
		// its own.
		SellanorFunction.getInstance().versionCheck(version, code, versionCheckListener);
	}
	

    /**
     * 版本检测
     */
	public void versionCheck(final VersionCheckListener versionCheckListener){
		// Any exception while reading settings, building params or posting is caught below and
		// printed to standard output. A null stored code, for example, fails at code.length(), and
		// the listener is then never called.
		try{
			String version = SellanorParam.getInstance().getVersion();
			String code = SellanorParam.getInstance().getCode();
			final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
			final RequestParams params = new RequestParams();
			params.put("client", version);
			if(code.length()>0)
				params.put("code", code);
			else
				params.put("code", SellanorParam.getInstance().getCode());
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
				@Override  
		        public void onFailure(int statusCode , Header[] headers, byte[] responseBody, Throwable error) {
					
					// Same two-step retry as the other methods: the first failure reposts to the
					// fixed host-name URL, and the second reports an empty VersionCheckResponse.
					if(this.getTag().equals(1)){
						this.setTag(2);
						client.post("http://www.sdk-host.example/game/sdk/version_check.php", params, this);
					} else {
						VersionCheckResponse versionCheckResponse = new VersionCheckResponse();
						versionCheckResponse.setJson("");
						versionCheckListener.result(versionCheckResponse);
					}
					
		        }
				
		        @Override  
		        public void onSuccess(int statusCode , Header[] headers, byte[] responseBody) {
					VersionCheckResponse ds = null;
					String responseStr = "";
					try {
						responseStr = new String(responseBody);
						Map<String,String> responseMap = JsonHelper.toMap(responseStr);
						// The parsed fields land on a fresh VersionCheckResponse; a JSONException
						// instead gives the empty bean built in the catch.
						ds = JsonHelper.toJavaBean(new VersionCheckResponse(), responseMap);
					} catch (JSONException e) {
						responseStr = "";
						ds = new VersionCheckResponse();
						Util.sendMessage(e.getMessage(), SellanorApi.class.getName(), e);
					}
					ds.setJson(responseStr);
		        	versionCheckListener.result(ds);
		        }
			};
			
			handler.setTag(1);
			// The first post goes through IpOptimizate.Urlreplace, while the retry inside
			// onFailure does not.
			client.post(IpOptimizate.getInstance().Urlreplace("http://203.0.113.10/game/sdk/version_check.php"), params, handler);
		}catch(Exception e){
			System.out.println(e);
		}
	}
    
    /**
     * Holder idiom: SELLANOR_CACHE_ASYNC is created when this class is initialized, which happens
     * on the first getInstance call.
     */
    private static final class InstanceHolder {
    	static final SellanorCacheAsync SELLANOR_CACHE_ASYNC =new SellanorCacheAsync();
    }
}
