/*
 * Shows the intended call order on a ResponseBase: build it from a raw JSON reply, check
 * isSuccessFull, call parse, then check isParseSuccessFull before reading the data bean and
 * logging its username.
 */
package com.zalvenex.sdk.loginpart.data.info.test;

import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.loginpart.data.info.FastRegInfo;
import com.zalvenex.sdk.loginpart.data.info.response.ResponseBase;

public class Demo {
	
	public void test(){
		String response= "{code:200,data:{username:'AShueXsa',password:'XSt132x',uid:1000001,login_time:'2016-07-16',auth_token:'xxxxsssdsa',access_token:'ACCESS_TOKEN_PLACEHOLDER'}}";
		
		//正常解析
		ResponseBase<FastRegInfo> rsp = new ResponseBase<FastRegInfo>(response, FastRegInfo.class) {
			
			// The anonymous subclass must supply this, but the sample never calls it.
			@Override
			public boolean isEffective() {
				return false;
			}
		};
		//判断当前请求结果是否正常，是否成功
		if(rsp.isSuccessFull()){
			//再根据当前的请求结果，结合自身业务逻辑,校验请求结果数据的有效性及数据的解析完整性
			//code:200的解析
			rsp.parse(FastRegInfo.class);
		}
		//数据有效性及完整性判断需要在处理data数据后再进行才有意义
		if(rsp.isParseSuccessFull()){
			//获取数据，进行具体业务操作
			FastRegInfo fastRegDataBean = rsp.getDataBean();
			RobustLog.e("test",fastRegDataBean.getUsername());
			
		}
		
		
		
	}
}
