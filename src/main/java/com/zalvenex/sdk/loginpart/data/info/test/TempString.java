/*
 * Holds fixed Chinese user-facing messages, grouped by screen: login and data-parse failures,
 * registration and phone-binding input checks, password retrieval and reset, and an
 * unsupported-payment notice.
 */
package com.zalvenex.sdk.loginpart.data.info.test;

public class TempString {

	// login
	public static final String s1 = "登录失败,与服务器通信失败";
	public static final String s2 = "服务器数据格式返回有误";
	public static final String s3 = "一级数据解析错误";

	// RegistFragment
	public static final String s4 = "帐号、密码不能为空";
	/**
	 * The rule is only message text; nothing in this class enforces it.
	 */
	public static final String s5 = "帐户必须为大于6位,以字母开头";
	public static final String s6 = "密码必须大于6位";

	// bindPhoneNumber
	public static final String s7 = "验证码不合法！";
	public static final String s8 = "手机号不合法！";

	// retrieve
	public static final String s9 = "未发现凭证！";
	public static final String s10 = "密码不能为空!";
	// resetPsw 2
	public static final String s11 = "两次输入密码不一致！";

	// resetSecretCode 2
	public static final String s12 = "答案不能为空!";

	// pay
	public static final String s13 = "暂不支持的支付方式!";
}
