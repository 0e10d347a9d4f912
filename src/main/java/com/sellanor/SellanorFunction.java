/*
 * Sends the SDK's server requests as asynchronous form POSTs on the shared AsyncHttpClient: a
 * device-only or email/password login, a parameter lookup, a version check and a play log. Each
 * request goes first to a primary host with a handler tagged 1. On its first failure the handler
 * sets the tag to 2 and posts the same params to a second host, so a second failure ends in a
 * fallback result. Login, parameter and version replies are parsed from JSON into response beans
 * and given to the caller's listener with the raw JSON attached. Request values come from the
 * SellanorParam singleton, so that must be filled before any call.
 */
package com.sellanor;

import android.util.Log;

import com.sellanor.listener.ParamListener;
import com.sellanor.listener.UserListener;
import com.sellanor.listener.VersionCheckListener;
import com.sellanor.response.ParamResponse;
import com.sellanor.response.UserResponse;
import com.sellanor.response.VersionCheckResponse;
import com.sellanor.util.HttpClient;
import com.sellanor.util.JsonHelper;
import com.sellanor.util.MD5;
import com.sellanor.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;

public class SellanorFunction {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation ensures only one is created, even across threads.
     */
    private static final class InstanceHolder{
        static final SellanorFunction SELLANOR_FUNCTION = new SellanorFunction();
    }
    public static SellanorFunction getInstance(){
        return InstanceHolder.SELLANOR_FUNCTION;
    }
    
    /**
	 * login to the server
	 * @param userListener result
	 */
    public void login(final UserListener userListener){
    	// Seconds since the epoch. This one reading is both sent as "time" and hashed into the
    	// token, so the two always match.
    	long time = System.currentTimeMillis()/1000L;
    	 String device_id = SellanorParam.getInstance().getDeviceId();
    	 String sid = SellanorParam.getInstance().getSid();
    	 String code = SellanorParam.getInstance().getCode();
    	 // Device-only login still sends email and password, as empty strings.
    	 String email = "";
    	 String password = "";
    	 // The token is the MD5 of the concatenated string device id + seconds + a fixed key. For
    	 // example, device "abc" at time 1000 hashes "abc1000" followed by the key.
    	 String token = MD5.GetMD5Code(device_id+time+"SIGN_KEY_PLACEHOLDER");
    	 final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
    	 // The params are final and captured by the handler, so the retry in onFailure re-sends
    	 // the identical set, with the same time and token.
    	 final RequestParams params = new RequestParams();
    	 params.put("device_id", device_id);
    	 params.put("client",SellanorParam.getInstance().getVersion());
    	 params.put("time",Long.toString(time));
    	 params.put("sid",sid);
    	 params.put("code",code);
    	 params.put("email",email);
    	 params.put("password",password);
    	 params.put("token",token);
    	 final String user_url =  "https://203.0.113.10/game/sdk/loginToken.php";
    	 
    	 AsyncHttpResponseHandler handler =new AsyncHttpResponseHandler()
         {
             @Override
             public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                     Throwable e) {
                 // Tag 1 means first attempt. Setting it to 2 before re-posting makes a failure of
                 // the retry take the else branch rather than retry again. The Integer tag is
                 // compared through autoboxing of 1.
                 if(this.getTag().equals(1)){
                 	this.setTag(2);
                 	// The same handler instance is passed, so a success from the second host still
                 	// arrives in onSuccess below.
                 	client.post("https://www.sdk-host.example/game/sdk/loginToken.php", params, this);
                 }else{
                 	// After both hosts fail, the listener gets a fresh UserResponse whose JSON is
                 	// "". It does not get an exception.
                 	UserResponse userResponse = new UserResponse();
                     userResponse.setJson("");
                 	userListener.result(userResponse);
                 }	
             }

             @Override
             public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                 String json;
                 UserResponse info;
				try {
					// The body is decoded with the platform default charset.
					json = new String(responseBody);
					Log.d("Response", json);
	                 // The JSON is turned into a map first, then copied into a new UserResponse
	                 // bean.
	                 info = JsonHelper.toJavaBean(new UserResponse(),JsonHelper.toMap(json));
	                 
				} catch (JSONException e) {
					// On a parse error the JSON is set to "", so the listener sees the same shape
					// as a network failure. The error is reported under SellanorCache's class
					// name.
					json = "";
					info = new UserResponse();
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				
                 // The raw body travels with the parsed bean to the listener.
                 info.setJson(json);
                 userListener.result(info);
             }        
         };
         handler.setTag(1);
         client.post(user_url, params, handler);
    }
    
    /**
	 * login to the server
	 * @param email
	 * @param pw
	 * @param userListener result
	 */
	public void login(final String email,final String pw ,final UserListener userListener){
	    // The flow matches device-only login, including the token and host fallback, but sends the
	    // caller's email and password.
	    long time = System.currentTimeMillis()/1000L;
	    String device_id = SellanorParam.getInstance().getDeviceId();
	    String sid = SellanorParam.getInstance().getSid();
	    String code = SellanorParam.getInstance().getCode();
	    String token = MD5.GetMD5Code(device_id+time+"SIGN_KEY_PLACEHOLDER");
	    final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
	    final RequestParams params = new RequestParams();
	    params.put("device_id", device_id);
	    // Unlike device-only login, "client" is sent empty instead of the configured version.
	    params.put("client","");
	    params.put("time",Long.toString(time));
	    params.put("sid",sid);
	    params.put("code",code);
	    params.put("email",email);
	    params.put("password",pw);
	    params.put("token",token);
	    final String user_url =  "https://203.0.113.10/game/sdk/loginToken.php";
	    AsyncHttpResponseHandler handler =new AsyncHttpResponseHandler()
        {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			        Throwable e) {
				if(this.getTag().equals(1)){
		        	this.setTag(2);
		        	client.post("https://www.sdk-host.example/game/sdk/loginToken.php", params, this);
		        }else{
		        	UserResponse userResponse = new UserResponse();
		            userResponse.setJson("");
		        	userListener.result(userResponse);
		        }	
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				 // These start as null because the catch block assigns neither. The checks below
				 // then fill in defaults.
				 String json = null;
				 UserResponse info = null;
				try {
					json = new String(responseBody);
					Log.d("Response", json);
	                 info = JsonHelper.toJavaBean(new UserResponse(),JsonHelper.toMap(json));
	                 
				} catch (JSONException e) {
					System.out.println(e.getMessage());
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
				// On a parse error, json already holds the raw body, because it was assigned
				// before parsing. Unlike device-only login, the listener then receives an empty
				// bean carrying the unparsed text, not "".
				if(info == null)
				{
	                 info = new UserResponse();
				}
				if(json!=null)
				{
					info.setJson(json);
				}
                 userListener.result(info);
			}
        };
        handler.setTag(1);
        client.post(user_url, params, handler);
	}
    
    /**
	 * get params with key
	 * @param key
	 * @param listener result
	 */
	public void getParam(final String key, final ParamListener listener){
		// Only code and key are sent here: no token, time or device id.
		String code = SellanorParam.getInstance().getCode();
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("key", key);
	
		AsyncHttpResponseHandler handler =new AsyncHttpResponseHandler()
        {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			        Throwable e) {
				
				// Same two-host pattern as login: tag 1 retries once on the second host, and tag 2
				// delivers an empty response.
				if(this.getTag().equals(1)){
		        	this.setTag(2);
		        	client.post("http://www.sdk-host.example/game/sdk/param.php", params, this);
		        }else{
		        	ParamResponse paramResponse = new ParamResponse();
		            paramResponse.setJson("");
		        	listener.result(paramResponse);
		        }	
			}
    
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json;
				ParamResponse info;
				try {
					json = new String(responseBody);
                   // Parsed the same way as login, into a ParamResponse.
                   info = JsonHelper.toJavaBean(new ParamResponse(),JsonHelper.toMap(json));
               
				} catch (JSONException e) {
					// A parse error yields an empty bean with JSON "", the same as a network
					// failure.
					json = "";
					info = new ParamResponse();
					Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
				}
			
               info.setJson(json);
               listener.result(info);

			}
        
		};
		handler.setTag(1);
		client.post("http://203.0.113.10/game/sdk/param.php", params, handler);
	}
	
	/**
	 * Support Version Check
	 * @param version
	 * @param code
	 * @param listener result
	 */
	public void versionCheck(String version, String code, final VersionCheckListener listener){
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("client", version);
		// An empty code falls back to the configured one. The code must not be null, since
		// length() is called on it.
		if(code.length()>0){
		     params.put("code", code);
		}else{
		     params.put("code",SellanorParam.getInstance().getCode());
		}
		     AsyncHttpResponseHandler handler =new AsyncHttpResponseHandler()
		        {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					        Throwable e) {
						// After the second host fails, the listener gets a VersionCheckResponse
						// whose JSON is "".
						if(this.getTag().equals(1)){
				        	this.setTag(2);
				        	client.post("http://www.sdk-host.example/game/sdk/version_check.php", params, this);
				        }else{
				        	VersionCheckResponse versionCheckResponse = new VersionCheckResponse();
				            versionCheckResponse.setJson("");
				            listener.result(versionCheckResponse);
				        }
						
					}
		    
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String json ;
						VersionCheckResponse info;
						try {
							json = new String(responseBody);
		                   // The version check reply is mapped into a VersionCheckResponse bean.
		                   info = JsonHelper.toJavaBean(new VersionCheckResponse(),JsonHelper.toMap(json));
		               
						} catch (JSONException e) {
							json = "";
							info = new VersionCheckResponse();
							Util.sendMessage(e.getMessage(), SellanorCache.class.getName(), e);
						}
						
		               info.setJson(json);
		               listener.result(info);
		               }
		        
				};
				handler.setTag(1);
				client.post("http://203.0.113.10/game/sdk/version_check.php", params, handler);
     }
	
	/**
	 * write play log
	 * @param jf_uid
	 */
	public void logPlaylog(final String jf_uid){	
		// This call has no listener; the outcome is only written to the log.
		final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		final RequestParams params = new RequestParams();
		params.put("jf_uid",jf_uid);
		params.put("sid",SellanorParam.getInstance().getSid());
		params.put("code",SellanorParam.getInstance().getCode());
		AsyncHttpResponseHandler handler =new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable e) {
               
                if(this.getTag().equals(1)){
                	this.setTag(2);
                	client.post("http://www.sdk-host.example/server/sdk/playlog.php", params, this);
                }else{
                	// A failure response may have no body. Any exception from decoding or logging
                	// it is swallowed, so the play log never throws back to the caller.
                	try{
                		String json = new String(responseBody);
                    	Log.d("logPlaylog", json);	
                	    }catch(Exception ex){
                		
                	    }
                }
               
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            	try{
            		// On success the body is only logged, not parsed.
            		String json = new String(responseBody);
                	Log.d("logPlaylog", json);	
            	    }catch(Exception ex){
            		
            	    }
            }        
        };
		handler.setTag(1);
		client.post("http://203.0.113.10/server/sdk/playlog.php", params, handler);
	}
}
