/*
 * Runs speed monitoring. montor stores a limit of "1" in SellanorParam and starts NetService from
 * the stored activity. It then optionally overrides the IP in PhoneInfo and initialises PhoneInfo.
 * speedMontor posts uid, speed and code once to a single host and only prints the outcome. Unlike
 * SellanorFunction, it tries no second host. SellanorParam's activity must be set before montor,
 * or the service does not start.
 */
package com.sellanor;

import android.content.Intent;

import com.sellanor.util.HttpClient;
import com.sellanor.util.NetService;
import com.sellanor.util.PhoneInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class SellanorTool {

	private static final class InstanceHolder{
        static final SellanorTool SELLANOR_TOOL = new SellanorTool();
    }
	 public static SellanorTool getInstance(){
	        return InstanceHolder.SELLANOR_TOOL;
	    }
	 
	 /**
	  * Debugging speed with IP
	  */
	 public void montor(String clientIp){
		// set montor number limit=1
		 
		 startMontorSpeed("1");
		 
		 // set client ip if need
		 
		 if(!clientIp.isEmpty()) 
		 {
			 // clientIp must not be null. An empty value skips the override.
			 PhoneInfo.getInstance().setIp(clientIp);
		 }
		 
		 // PhoneInfo is initialised after the optional IP is set.
		 PhoneInfo.getInstance().init();
	 }
	 
	 private void  startMontorSpeed(String limitNum){
		 // 测试开关速度
		 try{
		 SellanorParam.getInstance().setSpeedMontorNumLimit(limitNum);
		 // Any exception, including one from a missing activity, is swallowed. The limit may then
		 // be stored while the service never starts.
		 SellanorParam.getInstance().getActivity().startService(new Intent(SellanorParam.getInstance().getActivity(), NetService.class));
		 }catch(Exception e){
			
		 }
	 }
	 public void speedMontor(final String code, final String uid, final String speed){
		 final AsyncHttpClient client = HttpClient.getInstance().getClientInstance();
		 final RequestParams params = new RequestParams();
		 params.put("uid",uid);
		 params.put("speed",speed);
		 params.put("code",code);
		 AsyncHttpResponseHandler  responseHandler =new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				 System.out.println("Speed montor fail to  send");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
                
				System.out.println("Speed montor is sended");
			}
		 
	 };
	 
	 // Neither handler reads this tag, so a failure only prints and no retry happens.
	 responseHandler.setTag(1);
	 client.post("http://203.0.113.10/game/sdk/speed_montor.php", params, responseHandler); 
     }
}
