/*
 * A process-wide singleton that sets up the SDK's shared state and wraps each account call (login,
 * account creation, account switch, bind, bind check, unbind and server list) as an asynchronous
 * form POST. init must run first: it stores the activity, app code and device id in SellanorParam
 * and installs a persistent cookie store on the shared AsyncHttpClient, and the overloads that
 * take no device id or code read those back from SellanorParam. Each network method builds its
 * RequestParams, tags its response handler with 1 and posts to a first host. On the first failure
 * the handler retags itself 2 and reposts the same parameters to a fallback host; a second failure
 * hands the listener an empty response. On success the body is parsed into a response bean that
 * also keeps the raw JSON, and parse errors go to Util.sendMessage and yield an empty bean.
 */
package com.sellanor;

import android.app.Activity;
import android.util.Log;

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

public class SellanorCache {

	/**
	 * The nested holder class is loaded only when getInstance first reads it, so the single
	 * instance is created lazily, and JVM class initialisation makes that creation happen once
	 * even when several threads call getInstance together.
	 */
	private static final class InstanceHolder {
		final static SellanorCache SELLANOR_CACHE = new SellanorCache();
	}

	public static SellanorCache getInstance() {
		return InstanceHolder.SELLANOR_CACHE;
	}
	
	/*
	 * face book notify
	 */
	private FacebookNotifyListener facecebookNotifyListener;

	/**
	 * Returns the listener last stored by setFacecebookNotifyListener, or null before any has been
	 * set.
	 */
	public FacebookNotifyListener getFacecebookNotifyListener() {
		return facecebookNotifyListener;
	}

	public void setFacecebookNotifyListener(FacebookNotifyListener facecebookNotifyListener) {
		this.facecebookNotifyListener = facecebookNotifyListener;
	}

	/***
	 * Init SellanorSDK with the following detail.
	 * 
	 * @param activity
	 *            Call and init with current activity.
	 * @param code
	 *            Call your appcode here.
	 * @param deviceId
	 *            Call your deviceId here.
	 */
	public void init(Activity activity, String code, String deviceId) {
		// These three values go into the SellanorParam singleton, where the shorter login,
		// createUser, switchLogin and no-argument versionCheck overloads read them back, so those
		// calls depend on init having run first.
		SellanorParam.getInstance().setActivity(activity);
		SellanorParam.getInstance().setCode(code);
		SellanorParam.getInstance().setDeviceId(deviceId);
		
		// Cookies set by the servers are kept on the device by PersistentCookieStore and, because
		// the store is installed on the shared client, they are sent with every later request from
		// any method in this class.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(activity.getApplicationContext());
		HttpClient.getInstance().getClientInstance().setCookieStore(myCookieStore);
		
	}

	/***
	 * Init SellanorSDK with the following detail.
	 * 
	 * @param activity
	 *            Call and init with current activity.
	 * @param code
	 *            Call your appcode here.
	 */
	public void init(Activity activity, String code) {
		// The device id comes from Util.getUUID rather than the caller, so tokens built by the
		// shorter overloads hash that generated id.
		this.init(activity, code, Util.getUUID(activity));
	}

	public void setDebug(String debug) {
		SellanorParam.getInstance().setDebug(debug);
	}

	/**
	 * The version stored here is sent as the client field by the shorter login and createUser
	 * overloads and is what the no-argument versionCheck reports.
	 */
	public void setVersion(String version) {
		SellanorParam.getInstance().setVersion(version);
	}

	/***
	 * Set user's session id.
	 * 
	 * @param sid
	 *            Developer's user's session id;
	 */
	public void setSid(String sid) {
		// Only stores the sid in SellanorParam; unlike playlog, it sends nothing.
		SellanorParam.getInstance().setSid(sid);
	}

	/***
	 * Set user's session id and calling playlog.
	 * 
	 * @param uid
	 *            User's id for log purpose;
	 * @param sid
	 *            Developer's user's session id;
	 */
	public void playlog(String uid, String sid) {
		// Stores the sid exactly as setSid does, then hands uid to SellanorFunction to send the
		// play log.
		SellanorParam.getInstance().setSid(sid);
		SellanorFunction.getInstance().logPlaylog(uid);
	}

	/***
	 * Logins with user's email, password and sid for credential
	 * authentication.
	 * 
	 * @param sid
	 *            Developer's user's session id.
	 * @param email
	 *            Email for login
	 * @param password
	 *            Password for login
	 * @param loginListener
	 *            Callback interface for result.
	 */
	public void login(String sid, String email, String password,
			final LoginListener loginListener) {
		// Seconds since the epoch, not milliseconds: at 1,700,000,000,123 ms the value is
		// 1700000000. The same seconds value feeds both the time field and the token, so the two
		// always agree.
		long unixTime = System.currentTimeMillis() / 1000L;
		final String deviceId = SellanorParam.getInstance().getDeviceId();
		final String client = SellanorParam.getInstance().getVersion();
		final String code = SellanorParam.getInstance().getCode();
		String time = Long.toString(unixTime);
		// The token is the MD5 of the device id, the seconds timestamp and a fixed salt joined as
		// text; with device id abc and time 1700000000 the hashed input is abc1700000000 followed
		// by the salt.
		final String token = MD5.GetMD5Code(deviceId + unixTime + "TOKEN_SALT_PLACEHOLDER");
		
		// Every method here uses this one shared client, and with it the cookie store that init
		// installs.
		final AsyncHttpClient httpClient = HttpClient.getInstance()
				.getClientInstance();
		// The same RequestParams object is reused for the fallback post, so the retry sends
		// identical fields, including the original time and token.
		final RequestParams parameter = new RequestParams();
		parameter.put("device_id", deviceId);
		parameter.put("client", client);
		parameter.put("time", time);
		parameter.put("sid", sid);
		parameter.put("code", code);
		parameter.put("email", email);
		parameter.put("password", password);
		parameter.put("token", token);

		// The handler keeps the retry state in its tag: 1 while the first host is being tried, 2
		// once the fallback host is in use.
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				// If parsing throws JSONException, the listener still gets an empty LoginResponse
				// with an empty json field, and the error goes to Util.sendMessage; any other
				// exception type escapes this callback before the listener is called.
				LoginResponse ds = new LoginResponse();
				String resultJson = "";
				try {
					// new String(byte[]) decodes the body with the platform default charset.
					String json = new String(responseBody);
					resultJson = json;
					ds = JsonHelper.toJavaBean(
							new LoginResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new LoginResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(),
							SellanorCache.class.getName(), e);
				}
				
				// An empty json field therefore marks both a parse error and a failure on both
				// hosts, while a parsed reply carries the full body text.
				ds.setJson(resultJson);
				loginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// first failure retries once on the fallback host
				if(getTag().equals(1)){
					// Setting the tag to 2 before reposting sends a second failure to the else
					// branch, so there is at most one retry; passing this reuses the same handler
					// and listener for the fallback request.
					setTag(2);
					httpClient.post(
							"https://www.gameservice.example/server/u/login_cache.php",
							parameter, this);
				}else {
					// After both hosts fail, the listener is still called once, with an empty bean
					// whose json is empty; statusCode and error are not passed on.
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
			}
			
		};
		
		// onFailure calls getTag().equals(1), so the tag must be set before posting; 1 selects the
		// retry branch on the first failure.
		responseHandler.setTag(1);
		httpClient.post("https://203.0.113.67/server/u/login_cache.php",
				parameter, responseHandler);
	}

	/***
	 * Logins with user's email, password, deviceId and sid for credential
	 * authentication.
	 * 
	 * @param device_id
	 *            Developer's device id.
	 * 
	 * @param version
	 *            Developer's version.
	 * 
	 * @param sid
	 *            Developer's user's session id.
	 * 
	 * @param code
	 *            Developer's app code.
	 * 
	 * @param email
	 *            Email for login
	 * 
	 * @param password
	 *            Password for login
	 *            
	 * @param loginListener
	 *            Callback interface for result.
	 */
	public void login(final String device_id, final String version, String sid, final String code,
			String email, String password, final LoginListener loginListener) {
		// Same flow as the four-argument login, except that device id, version and code come from
		// the caller rather than SellanorParam; the shared client and its cookie store are still
		// used.
		long unixTime = System.currentTimeMillis() / 1000L;
		String time = Long.toString(unixTime);
		// The token is built from the caller's device_id, so it matches the device_id field sent
		// below.
		final String token = MD5.GetMD5Code(device_id + unixTime + "TOKEN_SALT_PLACEHOLDER");
		
		final AsyncHttpClient httpClient = HttpClient.getInstance()
				.getClientInstance();
		final RequestParams parameter = new RequestParams();
		parameter.put("device_id", device_id);
		parameter.put("client", version);
		parameter.put("time", time);
		parameter.put("sid", sid);
		parameter.put("code", code);
		parameter.put("email", email);
		parameter.put("password", password);
		parameter.put("token", token);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				LoginResponse ds = new LoginResponse();;
				String resultJson = "";
				try {
					String json = new String(responseBody);
					resultJson = json;
					ds = JsonHelper.toJavaBean(
							new LoginResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new LoginResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(),
							SellanorCache.class.getName(), e);
				}
				
				ds.setJson(resultJson);
				loginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// As in the other login overload, tag 1 allows exactly one repost, to the fallback
				// host.
				if(getTag().equals(1)){
					setTag(2);
					httpClient.post(
							"https://www.gameservice.example/server/u/login_cache.php",
							parameter, this);
				}else {
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
				
			}

		};
		
		responseHandler.setTag(1);
		httpClient.post("https://203.0.113.67/server/u/login_cache.php",
				parameter, responseHandler);
	}

	/***
	 * Create account function for create a new user's sellanorUID and validate user by email and password for credential authentication.
	 * 
	 * @param device_id
	 *            Developer's device id.
	 * 
	 * @param version
	 *            Developer's version.
	 * 
	 * @param sid
	 *            Developer's user's session id.
	 * 
	 * @param code
	 *            Developer's app code.
	 * 
	 * @param email
	 *            User's new email 
	 * 
	 * @param password
	 *            User's new password
	 * 
	 * @param loginListener
	 *            Callback interface for result.
	 */
	public void createUser(String device_id, String version, String sid, String code, String email, String password, final LoginListener loginListener) {
		// Sends the same eight fields as the long login overload, but to the account-creation
		// endpoint, which sits on a different path from the one used by the four-argument
		// createUser.
		long unixTime = System.currentTimeMillis() / 1000L;
		String time = Long.toString(unixTime);
		final String token = MD5.GetMD5Code(device_id + unixTime + "TOKEN_SALT_PLACEHOLDER");
		
		final AsyncHttpClient httpClient = HttpClient.getInstance().getClientInstance();
		final RequestParams parameter = new RequestParams();
		parameter.put("device_id", device_id);
		parameter.put("client", version);
		parameter.put("time", time);
		parameter.put("sid", sid);
		parameter.put("code", code);
		parameter.put("email", email);
		parameter.put("password", password);
		parameter.put("token", token);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				LoginResponse ds = new LoginResponse();
				String resultJson = "";
				try {
					String json = new String(responseBody);
					resultJson = json;
					ds = JsonHelper.toJavaBean(new LoginResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new LoginResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				
				ds.setJson(resultJson);
				loginListener.result(ds);
			}

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// One retry on the fallback host, then an empty LoginResponse to the listener.
				if(getTag().equals(1)) {
					setTag(2);
					httpClient.post("https://www.gameservice.example/game/sdk/create_user_cache.php", parameter, this);
				} else {
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
			}
		};
		
		responseHandler.setTag(1);
		httpClient.post("https://203.0.113.67/game/sdk/create_user_cache.php", parameter, responseHandler);
	}
	
	/***
	 * To create a switch account function.
	 * 
	 * @param email
	 *            Email for login
	 * 
	 * @param password
	 *            Password for login.
	 * 
	 * @param sid
	 *            Developer's user's session id.
	 * 
	 * @param uid
	 *            User's sellanorUid.
	 *            
	 * @param facebook
	 *            Facebook token.
	 *            
	 * @param flag
	 *            Login flag.
	 * 
	 * @param bindListener
	 *            Callback interface for result.
	 */
	public void switchLogin(String email, String password, String sid, String uid, String facebook, String flag, final BindListener bindListener) {
		// Device id and code come from SellanorParam, so init must have run before this call.
		String deviceId = SellanorParam.getInstance().getDeviceId();
		String code = SellanorParam.getInstance().getCode();
		long unixTime = System.currentTimeMillis() / 1000L;
		String time = Long.toString(unixTime);
		// Unlike the login calls, this token hashes email, password and the facebook value, in
		// that order, then time and salt. Java string concatenation turns a null argument into the
		// text null, so a missing facebook value still yields a token.
		final String token = MD5.GetMD5Code(email + password + facebook + unixTime + "TOKEN_SALT_PLACEHOLDER");
		
		final AsyncHttpClient httpClient = HttpClient.getInstance().getClientInstance();
		final RequestParams parameter = new RequestParams();
		parameter.put("email", email);
		parameter.put("token", token);		
		parameter.put("password", password);
		parameter.put("time", time);
		parameter.put("device_id", deviceId);
		parameter.put("uid", uid);
		parameter.put("code", code);
		parameter.put("facebook", facebook);
		parameter.put("flag", flag);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				BindResponse ds = new BindResponse();;
				String resultJson = "";
				try {
					String json = new String(responseBody);
					// The raw body is written to logcat under the Response tag on every successful
					// reply.
					Log.d("Response", json);
					resultJson = json;
					ds = JsonHelper.toJavaBean(new BindResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new BindResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				ds.setJson(resultJson);
				bindListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(getTag().equals(1)) {
					setTag(2);
					// The retry reposts to the fallback host with the same parameters, including
					// the original token and time.
					httpClient.post("https://www.gameservice.example/server/u/switch_login_cache_u.php", parameter, this);
				} else{
					BindResponse ds = new BindResponse();
					ds.setJson("");
					bindListener.result(ds);
				}
			}
		};
		
		handler.setTag(1);
		httpClient.post("https://203.0.113.67/server/u/switch_login_cache_u.php", parameter, handler);
	}

	/***
	 * Create account function for create a new user's sellanorUID and validate user by email and password for credential authentication.
	 * 
	 * @param sid
	 *            Developer's user's session id.
	 * 
	 * @param email
	 *            User's new email 
	 * 
	 * @param password
	 *            User's new password
	 * 
	 * @param loginListener
	 *            Callback interface for result.
	 */
	public void createUser(String sid, String email, String password, final LoginListener loginListener) {
		// Mirrors the four-argument login: device id, code and version are read from
		// SellanorParam, and only the endpoint differs.
		long unixTime = System.currentTimeMillis() / 1000L;
		final String deviceId = SellanorParam.getInstance().getDeviceId();
		final String code = SellanorParam.getInstance().getCode();
		final String client = SellanorParam.getInstance().getVersion();
		String time = Long.toString(unixTime);
		final String token = MD5.GetMD5Code(deviceId + unixTime + "TOKEN_SALT_PLACEHOLDER");
		
		final AsyncHttpClient httpClient = HttpClient.getInstance().getClientInstance();
		final RequestParams parameter = new RequestParams();
		parameter.put("device_id", deviceId);
		parameter.put("client", client);
		parameter.put("time", time);
		parameter.put("sid", sid);
		parameter.put("code", code);
		parameter.put("email", email);
		parameter.put("password", password);
		parameter.put("token", token);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				LoginResponse ds = new LoginResponse();
				String resultJson = "";
				try {
					String json = new String(responseBody);
					resultJson = json;
					ds = JsonHelper.toJavaBean(new LoginResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new LoginResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				
				ds.setJson(resultJson);
				loginListener.result(ds);
			}

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// One retry on the fallback host, then an empty LoginResponse to the listener.
				if(getTag().equals(1)){
					setTag(2);
					httpClient.post("https://www.gameservice.example/server/u/create_user_cache.php", parameter, this);
				} else {
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
			}
		};
		
		responseHandler.setTag(1);
		httpClient.post("https://203.0.113.67/server/u/create_user_cache.php", parameter, responseHandler);

	}
	/***
	 * Fetches the server list for a user.
	 * 
	 * @param jf_uid
	 *            User's sellanorUID.
	 * 
	 * @param code
	 *            Developer's app code.
	 * 
	 * @param serverListener
	 *            Callback interface for result.
	 */
	public void servers(String jf_uid, String code, final ServersListener serverListener) {
		// Only the uid and code are sent, with no time or token.
		final AsyncHttpClient httpClient = HttpClient.getInstance().getClientInstance();
		final RequestParams parameter = new RequestParams();
		parameter.put("jf_uid", jf_uid);
		parameter.put("code", code);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// toMapJavaBean turns the whole body into a list, using ServerResponse as the
				// template. Whether parsing fails or both hosts fail, the listener gets a new
				// empty list rather than null.
				List<Object> ds = new ArrayList<Object>();
				String resultJson = "";
				try {
					String json = new String(responseBody);
					resultJson = json;
					ds = JsonHelper.toMapJavaBean(new ServerResponse(), json);
				} catch (JSONException e) {
					ds = new ArrayList<Object>();
					resultJson = "";
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				
				// The raw JSON is passed as a second argument because a list has no json field of
				// its own.
				serverListener.result(ds, resultJson);
			}

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(getTag().equals(1)) {
					setTag(2);
					httpClient.post("http://www.gameservice.example/game/sdk/server.php", parameter, this);
				} else {
					List<Object> ds = new ArrayList<Object>();
					serverListener.result(ds, "");
				}
			}
		};
		
		responseHandler.setTag(1);
		httpClient.post("http://203.0.113.67/game/sdk/server.php", parameter, responseHandler);
	}

	/***
	 * To make an existing account function to Binded account :)
	 * 
	 * @param email
	 *            Email for binded
	 * 
	 * @param password
	 *            Password for binded
	 * 
	 * @param flag
	 *             Login Flag
	 * 
	 * @param code
	 *            Developer's app code.
	 * 
	 * @param sid
	 *            Developer's user's session id.
	 * 
	 * @param uid
	 *            Developer's user's sellanor User ID.
	 * 
	 * @param facebook
	 *             Facebook token
	 * 
	 * @param bindListener
	 *            Callback interface for result.
	 */
	public void bind(String email, String password, String flag, String code, String sid,
			String uid, String facebook, final BindListener bindListener) {
		// The token is built the same way as in switchLogin. This request sends no device_id, and
		// code comes from the caller rather than SellanorParam.
		long unixTime = System.currentTimeMillis() / 1000L;
		String time = Long.toString(unixTime);
		
		final String token = MD5.GetMD5Code(email + password + facebook + unixTime + "TOKEN_SALT_PLACEHOLDER");
		final AsyncHttpClient httpClient = HttpClient.getInstance().getClientInstance();
		final RequestParams parameter = new RequestParams();
		
		parameter.put("email", email);
		parameter.put("token", token);		
		parameter.put("password", password);
		parameter.put("time", time);
		parameter.put("flag", flag);
		parameter.put("uid", uid);
		parameter.put("code", code);
		parameter.put("facebook", facebook);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				BindResponse ds = new BindResponse();;
				String resultJson = "";
				try {
					String json = new String(responseBody);
					// As in switchLogin, the raw body is logged to logcat under the Response tag.
					Log.d("Response", json);
					resultJson = json;
					ds = JsonHelper.toJavaBean(new BindResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new BindResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				ds.setJson(resultJson);
				bindListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// One retry on the fallback host, then an empty BindResponse to the listener.
				if(getTag().equals(1)){
					setTag(2);
					httpClient.post("https://www.gameservice.example/server/u/binded_cache_u.php", parameter, this);
				} else {
					BindResponse ds = new BindResponse();
					ds.setJson("");
					bindListener.result(ds);
				}
			}
		};
		
		handler.setTag(1);
		httpClient.post("https://203.0.113.67/server/u/binded_cache_u.php", parameter, handler);
	}

	/*
	 * Check whether the user's account is bound
	 */
	public void isBind(final String deviceId, final String code, final String uid,
			final IsBindListener isLoginListener) {
		// No time or token is computed for this call; the request carries only device id, code and
		// uid.
		final AsyncHttpClient httpClient = HttpClient.getInstance()
				.getClientInstance();
		final RequestParams parameter = new RequestParams();
		parameter.put("device_id", deviceId);
		parameter.put("code", code);
		parameter.put("uid", uid);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				// If parsing throws JSONException, the listener gets an empty IsBindResponse with
				// an empty json field.
				IsBindResponse ds = new IsBindResponse();;
				String resultJson = "";
				try {
					String json = new String(responseBody);
					resultJson = json;
					ds = JsonHelper.toJavaBean(new IsBindResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new IsBindResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				ds.setJson(resultJson);
				isLoginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// One retry on the fallback host, then an empty IsBindResponse to the listener.
				if(getTag().equals(1)){
					setTag(2);
					httpClient.post("http://www.gameservice.example/server/u/is_bind_cache_u.php", 
							parameter, this);
				} else {
					IsBindResponse ds = new IsBindResponse();
					ds.setJson("");
					isLoginListener.result(ds);
				}
			}
		};
		
		responseHandler.setTag(1);
		httpClient.post("http://203.0.113.67/server/u/is_bind_cache_u.php",
				parameter, responseHandler);
	}

	/*
	 * Self unbind binded account
	 */
	public void revokeBind(final String deviceId, String code, final String uid,
			final String loginFlag, final RevokeBindListener revokeLoginListener) {
		// No token is sent here either. The flag goes out under the key loginFlag, whereas bind
		// and switchLogin use flag.
		final AsyncHttpClient httpClient = HttpClient.getInstance()
				.getClientInstance();
		final RequestParams parameter = new RequestParams();
		parameter.put("device_id", deviceId);
		parameter.put("code", code);
		parameter.put("uid", uid);
		parameter.put("loginFlag", loginFlag);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				RevokeBindResponse ds = new RevokeBindResponse();;
				String resultJson = "";
				try {
					String json = new String(responseBody);
					resultJson = json;
					ds = JsonHelper.toJavaBean(
							new RevokeBindResponse(), JsonHelper.toMap(json));
				} catch (JSONException e) {
					ds = new RevokeBindResponse();
					resultJson = "";
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				ds.setJson(resultJson);
				revokeLoginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
				// One retry on the fallback host, then an empty RevokeBindResponse to the
				// listener.
				if(getTag().equals(1)){
					setTag(2);
					httpClient.post(
							"http://www.gameservice.example/server/u/remove_bind_cache_u.php",
							parameter, this);
				} else {
					RevokeBindResponse ds = new RevokeBindResponse();
					ds.setJson("");
					revokeLoginListener.result(ds);
				} 
					
			}
		};
		
		responseHandler.setTag(1);
		httpClient.post("http://203.0.113.67/server/u/remove_bind_cache_u.php",
				parameter, responseHandler);
	}

	/*
	 * Check the version of game whether currently is proper version
	 */
	public void versionCheck(final String version, final String code, final VersionCheckListener versionCheckListener) {
		// Delegates entirely to SellanorFunction; the retry and response handling shown above do
		// not apply to this call.
		SellanorFunction.getInstance().versionCheck(version, code,
				versionCheckListener);
	}
	
	public void versionCheck(VersionCheckListener versionCheckListener){
		// Unlike the three-argument overload, any exception thrown while this call runs, including
		// one thrown synchronously inside SellanorFunction, is caught and printed to standard
		// output, and in that case the listener is not called from here.
		try{
			// The version comes from setVersion and the code from init.
			String version = SellanorParam.getInstance().getVersion();
			String code = SellanorParam.getInstance().getCode();
			SellanorFunction.getInstance().versionCheck(version, code, versionCheckListener);
		} catch(Exception ex){
			System.out.println(ex);
		}
	}
}
