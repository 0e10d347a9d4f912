/*
 * Wraps the SDK's account and version HTTP calls in a lazily created singleton. init stores
 * activity, code and device id in the shared parameter singleton and gives both HTTP clients one
 * persistent cookie store, so it should run before the request methods, several of which read
 * those values back. Each request method builds form params and posts them, mostly to an address
 * rewritten by IpOptimizate.Urlreplace, with a handler tagged 1. On failure the handler retags
 * itself 2 and reposts once to a fallback host, and a second failure hands the listener an empty
 * response. On success the body is parsed from JSON into a response bean that also keeps the raw
 * text via setJson.
 */
package com.sellanor.optimizate.sync;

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

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Stateless apart from the notify listener field; every request method reads or writes the shared
 * parameter and HTTP client singletons instead of instance state.
 */
public class SellanorCache {

	/**
	 * Starts null and is only set and read through the accessors below; no request method here
	 * consults it.
	 */
	private FacebookNotifyListener facecebookNotifyListener=null;

	/**
	 * Holder idiom: the JVM initializes this nested class, and so creates the one instance, on the
	 * first getInstance call, and class initialization is thread-safe, so no locking is needed.
	 */
	private static final class InstanceHolder{
		static final SellanorCache SELLANOR_CACHE_SYNC = new SellanorCache();
	}
	public static SellanorCache getInstance(){
		return InstanceHolder.SELLANOR_CACHE_SYNC;
	}
	public FacebookNotifyListener getFacecebookNotifyListener() {
		return facecebookNotifyListener;
	}
	public void setFacecebookNotifyListener(FacebookNotifyListener facecebookNotifyListener) {
		this.facecebookNotifyListener = facecebookNotifyListener;
	}
	/**
	 * Must run before login, switchLogin, the four-argument createUser and the no-argument
	 * versionCheck, since they read device id, code and version from the shared parameters this
	 * fills in.
	 */
	public void init(final Activity activity,final String code,final String deviceId){
		SellanorParam.getInstance().setActivity(activity);
		SellanorParam.getInstance().setCode(code);
		SellanorParam.getInstance().setDeviceId(deviceId);
		// Built from the application context rather than the activity, and the same store is given
		// to both clients, so a cookie set by a response on one client is sent by requests on the
		// other.
		PersistentCookieStore cookieStore = new PersistentCookieStore(activity.getApplicationContext());
		HttpClient.getInstance().getClientInstance().setCookieStore(cookieStore);
		HttpClient.getInstance().getClientSyncInstance().setCookieStore(cookieStore);
	}
	
	/**
	 * Same as the three-argument init but takes the device id from Util.getUUID(activity).
	 */
	public void init(final Activity activity,final String code){
		init(activity , code , Util.getUUID(activity));
	}
	
	public void setDebug(final String debug)
	{
		SellanorParam.getInstance().setDebug(debug);
	}
	
	/**
	 * login and the four-argument createUser send this value as "client", so set it before calling
	 * them.
	 */
	public void setVersion(final String version)
	{
		SellanorParam.getInstance().setVersion(version);
	}
	
	
	public void setSid(final String sid)
	{
		SellanorParam.getInstance().setSid(sid);
	}
	

	/**
	 * Unlike the other requests this uses the client from getClientInstance rather than
	 * getClientSyncInstance, and takes device id and code as arguments instead of reading the
	 * shared parameters.
	 */
	public void isBind(final String deviceId , final String code  , final String uid , final IsBindListener isLoginListener)
	{

		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);
		// One handler object serves both attempts; the retry state lives only in its tag, so each
		// call to isBind gets a fresh handler and at most two posts.
		AsyncHttpResponseHandler  responseHandler=new AsyncHttpResponseHandler () {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] body) {
				  String json = "";
				  IsBindResponse ds = null;
				try {
					// Decodes the body with the platform default charset.
					json = new String(body);
					ds = JsonHelper.toJavaBean(new IsBindResponse() , JsonHelper.toMap(json));
				} catch (JSONException e) {
					json = "";
					ds = new IsBindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
				}
				ds.setJson(json);
				isLoginListener.result(ds);
			}
			@Override
			public void onFailure(int statusCode, Header[] header, byte[] body,
					Throwable e) {
					// tag 1: first attempt failed, retry once on the fallback host
					if(getTag().equals(1)){
						// Retagging before the repost is what ends the chain: if the fallback also
						// fails, getTag() is 2 and the else branch delivers the empty result
						// instead of posting again.
						setTag(2);
						client.post("http://www.sdk-host.example/server/u/is_bind_cache_u.php", params , this);
					}else{
						IsBindResponse ds = new IsBindResponse();
						ds.setJson("");
						isLoginListener.result(ds);
					}
			}
		};
		// Set before the first post so the first onFailure sees 1 and takes the retry branch.
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("http://203.0.113.10/server/u/is_bind_cache_u.php"), params , responseHandler);
	}
	
	public void login(final String sid , final String email , final String password ,final LoginListener loginListener)
	{
		 // Unix time in whole seconds, e.g. 12345678 ms becomes 12345; the same value goes into
		 // the token and the "time" param so both sides use one number.
		 final long time = System.currentTimeMillis() / 1000;
		 final String device_id = SellanorParam.getInstance().getDeviceId();
		 final String version = SellanorParam.getInstance().getVersion();
		 final String code	= SellanorParam.getInstance().getCode();
	     // Token is the MD5 of device id, then the seconds, then the fixed salt, concatenated as
	     // strings; e.g. device "d1" and time 12345 hash "d112345" followed by the salt.
	     final String token = MD5.GetMD5Code(device_id + time + "YOUR_TOKEN_SALT");
		
		final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		// Same parse-or-empty and retry-once pattern as isBind, delivering a LoginResponse.
		AsyncHttpResponseHandler  responseHandler=new AsyncHttpResponseHandler () {
			
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] body) {
				  String json = "";
				  LoginResponse ds = null;
				try {
					json = new String(body);
					ds = JsonHelper.toJavaBean(new LoginResponse() , JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new LoginResponse();
					json = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
				}
				ds.setJson(json);
				loginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] body,
					Throwable e) {
					if(getTag().equals(1)){
						setTag(2);
						client.post("https://www.sdk-host.example/server/u/login_cache.php", params , this);
					}else{
						LoginResponse ds = new LoginResponse();
						ds.setJson("");
						loginListener.result(ds);
					}
			}
		};
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/login_cache.php"), params , responseHandler);
	}
	
	/**
	 * Reads device id and code from the shared parameters but takes credentials and ids as
	 * arguments; all go to the server in one form.
	 */
	public void switchLogin(final String email , final String password , final String sid , final String uid  , 
			final String facebook , final String flag , final BindListener bindListener)
	{
		final String deviceId = SellanorParam.getInstance().getDeviceId();
		final String code	= SellanorParam.getInstance().getCode();
		final long time = System.currentTimeMillis() / 1000;
		// Unlike login, the token covers email, password and the facebook argument instead of the
		// device id; e.g. "a", "b", "c" at time 12345 hash "abc12345" followed by the salt. A null
		// argument becomes the text "null" in the hashed string.
		final String token = MD5.GetMD5Code(email + password + facebook + time + "YOUR_TOKEN_SALT");
		final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("email", email);
		params.put("token", token);
		params.put("password", password);
		params.put("time", Long.toString(time));
		params.put("device_id", deviceId);
		params.put("uid", uid);
		params.put("code", code);
		params.put("facebook", facebook);
		params.put("flag", flag);
		
		AsyncHttpResponseHandler  handler=new AsyncHttpResponseHandler () {
			
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] body) {
				  BindResponse ds = null;
				  String json = "";
				try
				{
					json = new String(body);
					// Writes the whole raw body to the log under the tag "Response", before
					// parsing.
					Log.d("Response", json);
					ds = JsonHelper.toJavaBean(new BindResponse() ,JsonHelper.toMap(json));
				}
				catch (JSONException e)
				{
					json = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
				}
				ds.setJson(json);
				bindListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] body,
					Throwable e) {
					if(getTag().equals(1)){
						setTag(2);
						client.post("https://www.sdk-host.example/server/u/switch_login_cache_u.php", params , this);
					}else{
						BindResponse ds = new BindResponse();
						ds.setJson("");
						bindListener.result(ds);
					}
			}
		};
		handler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/switch_login_cache_u.php"), params , handler);
	}
	

	
	/**
	 * Takes device id, code and version from the shared parameters; the seven-argument overload
	 * takes them as arguments and posts to a different endpoint.
	 */
	public void createUser(final String sid , final String email , final String password ,final  LoginListener loginListener)
	{
		final String device_id = SellanorParam.getInstance().getDeviceId();
		final String code	= SellanorParam.getInstance().getCode();
		final String version = SellanorParam.getInstance().getVersion();
	    final long time = System.currentTimeMillis() / 1000;
	    // Same token formula as login: device id, seconds, salt.
	    final String token = MD5.GetMD5Code(device_id + time + "YOUR_TOKEN_SALT");
		final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		AsyncHttpResponseHandler  responseHandler=new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] body) {
				  LoginResponse ds = null;
				  String json = "";
				try {
					json = new String(body);
					ds = JsonHelper.toJavaBean(new LoginResponse() ,JsonHelper.toMap(json));
				} catch (JSONException e) {
					json = "";
					ds = new LoginResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
				}
				ds.setJson(json);
				loginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] body,
					Throwable e) {
					if(getTag().equals(1)){
						setTag(2);
						client.post("https://www.sdk-host.example/server/u/create_user_cache.php", params , this);
					}else{
						LoginResponse ds = new LoginResponse();
						ds.setJson("");
						loginListener.result(ds);
					}
			}
		};
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/create_user_cache.php"), params , responseHandler);
	}
	
	/**
	 * Builds the same params and token as the four-argument createUser from explicit values, so it
	 * does not depend on init having run.
	 */
	public void createUser(final String device_id, final String version ,final String sid , final String code, final String email , final String password ,final  LoginListener loginListener)
	{
	    final long time = System.currentTimeMillis() / 1000;
	    final String token = MD5.GetMD5Code(device_id + time + "YOUR_TOKEN_SALT");
		final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);
		AsyncHttpResponseHandler  responseHandler=new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] body) {
				  LoginResponse ds = null;
				  String json = "";
				try {
					json = new String(body);
					ds = JsonHelper.toJavaBean(new LoginResponse() ,JsonHelper.toMap(json));
				} catch (JSONException e) {
					json = "";
					ds = new LoginResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
				}
				ds.setJson(json);
				loginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] body,
					Throwable e) {
					if(getTag().equals(1)){
						setTag(2);
						client.post("https://www.sdk-host.example/game/sdk/create_user_cache.php", params , this);
					}else{
						LoginResponse ds = new LoginResponse();
						ds.setJson("");
						loginListener.result(ds);
					}
			}
		};
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/game/sdk/create_user_cache.php"), params , responseHandler);
	}
	
	/**
	 * Sends the uid and code and delivers a list of parsed server entries plus the raw JSON,
	 * instead of a single response bean.
	 */
	public void servers(final  String jf_uid,final  String code,
			final ServersListener serverListener)
	{
		final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("jf_uid", jf_uid);
		params.put("code", code);
		AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler () {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] body) {
				// Starts as an empty list so both a parse failure and two failed network attempts
				// deliver an empty list with json "".
				List list = new ArrayList();
				  String json = "";
				try {
					json = new String(body);
					// Builds the list from the whole JSON body, using a ServerResponse instance as
					// the bean template.
					list = JsonHelper.toMapJavaBean(new ServerResponse() , json);
				} catch (JSONException e) {
					json = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
				}
				serverListener.result(list,json);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] body,
					Throwable e) {
					if(getTag().equals(1)){
						setTag(2);
						client.post("http://www.sdk-host.example/game/sdk/server.php", params , this);
					}else{
						@SuppressWarnings("rawtypes")
						List list = new ArrayList();
						serverListener.result(list,"");
					}
			}
		};
		handler.setTag(1);
		// The initial post uses this address exactly as written, without passing it through
		// Urlreplace.
		client.post("http://203.0.113.10/game/sdk/server.php", params , handler);
	}
	
	/**
	 * Token is built as in switchLogin from email, password, the facebook argument and the
	 * seconds; the code comes from the argument, not the shared parameters.
	 */
	public void bind(final String email , final String password , final String flag , final String code , final String sid , final String uid 
			 , final String facebook , final BindListener bindListener)
	{
		final long time = System.currentTimeMillis() / 1000;
		final String token = MD5.GetMD5Code(email + password + facebook + time + "YOUR_TOKEN_SALT");
		final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("email", email);
		params.put("token", token);
		params.put("password", password);
		params.put("time", Long.toString(time));
		params.put("flag", flag);
		params.put("uid", uid);
		params.put("code", code);
		params.put("facebook", facebook);
		AsyncHttpResponseHandler  handler=new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] body) {
				BindResponse ds = null;		
				String json = "";
				try
				{
					json = new String(body);
					// Logs the raw body under the tag "Response" before parsing, as switchLogin
					// does.
					Log.d("Response", json);
					ds = JsonHelper.toJavaBean(new BindResponse() ,JsonHelper.toMap(json));
				} 
				catch (JSONException e)
				{
					json = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
				}
				ds.setJson(json);
				bindListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] body,
					Throwable e) {
					if(getTag().equals(1)){
						setTag(2);
						client.post("https://www.sdk-host.example/server/u/binded_cache_u.php", params , this);
					}else{
						BindResponse ds = new BindResponse();
						ds.setJson("");
						bindListener.result(ds);
					}
			}
		};
		handler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("https://203.0.113.10/server/u/binded_cache_u.php"), params , handler);
	}
	
	/**
	 * Sends device id, code, uid and login flag as given and needs no token; result delivery
	 * follows the same parse-or-empty and retry-once pattern.
	 */
	public void revokeBind(final String deviceId , final String code ,final String uid  , final String loginFlag , 
			final RevokeBindListener revokeLoginListener)
	{
		
		final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
		RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);
		params.put("loginFlag", loginFlag);
		AsyncHttpResponseHandler  responseHandler=new AsyncHttpResponseHandler () {

		@Override
		public void onSuccess(int statusCode, Header[] header, byte[] body) {
			RevokeBindResponse ds = null;
			String json = "";
			try 
			{
				json = new String(body);
				ds = JsonHelper.toJavaBean(new RevokeBindResponse() ,JsonHelper.toMap(json));
			} 
			catch (JSONException e)
			{
				json = "";
				ds = new RevokeBindResponse();
				Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
			}
			ds.setJson(json);
			revokeLoginListener.result(ds);
		}

		@Override
		public void onFailure(int statusCode, Header[] header, byte[] body,
				Throwable e) {
				if(getTag().equals(1)){
					setTag(2);
					client.post("http://www.sdk-host.example/server/u/remove_bind_cache_u.php", params , this);
				}else{
					RevokeBindResponse ds = new RevokeBindResponse();
					ds.setJson("");
					revokeLoginListener.result(ds);
				}
		}
	};
		responseHandler.setTag(1);
		client.post(IpOptimizate.getInstance().Urlreplace("http://203.0.113.10/server/u/remove_bind_cache_u.php"), params , responseHandler);
	}
	
	
	/**
	 * Delegates entirely to SellanorFunction.versionCheck with the given version and code; nothing
	 * here handles the response.
	 */
	public void versionCheck(final String version,final String code,
			final VersionCheckListener versionCheckListener)
	{
		SellanorFunction.getInstance().versionCheck(version , code , versionCheckListener);
	}
	
	/**
	 * Reads version and code from the shared parameters; the whole setup and first post sit inside
	 * a try block, so exceptions thrown while building or sending are printed, not rethrown.
	 */
	public void versionCheck(final VersionCheckListener versionCheckListener)
	{
		try 
		{
			final String version  = SellanorParam.getInstance().getVersion();
			final String code  = SellanorParam.getInstance().getCode();
			final AsyncHttpClient client = HttpClient.getInstance().getClientSyncInstance();
			RequestParams params = new RequestParams();
			params.put("client", version);
			// If the stored code is null, length() throws here; the outer catch prints the
			// exception and the listener never receives a result.
			if (code.length()>0)
			{
				params.put("code", code);
			}
			else
			{
				params.put("code", SellanorParam.getInstance().getCode());
			}
			
			AsyncHttpResponseHandler  handler=new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header, byte[] body) {
					VersionCheckResponse ds = null;
					  String json = "";
					try 
					{
						json = new String(body);
						ds = JsonHelper.toJavaBean(new VersionCheckResponse() ,JsonHelper.toMap(json));
					}
					catch (JSONException e)
					{
						json = "";
						ds = new VersionCheckResponse();
						Util.sendMessage(e.getMessage(), SellanorApi.class.getName() , e);
					}
					ds.setJson(json);
					versionCheckListener.result(ds);
				}

				// Retries once on the fallback host; if that also fails, the listener gets an
				// empty VersionCheckResponse with json "".
				@Override
				public void onFailure(int statusCode, Header[] header, byte[] body,
						Throwable e) {
						if(getTag().equals(1)){
							setTag(2);
							client.post("http://www.sdk-host.example/game/sdk/version_check.php", params , this);
						}else{
							VersionCheckResponse versionCheckResponse = new VersionCheckResponse();
							versionCheckResponse.setJson("");
							versionCheckListener.result(versionCheckResponse);
						}
				}
			};
			// Tag 1 marks the first attempt so onFailure retries once before giving up.
			handler.setTag(1);
			client.post(IpOptimizate.getInstance().Urlreplace("http://203.0.113.10/game/sdk/version_check.php"), params , handler);
		} 
		catch (Exception e) 
		{
			System.out.println(e);
		}
	}
	
}
