package com.zalvenex.sdk.common;

/**
 * 网络请求方式
 */
public enum NetMethod {
	/** GET请求方式 */
	GET,
	/** POST请求方式 */
	POST;
}
