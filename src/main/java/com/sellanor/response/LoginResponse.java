/*
 * Reply bean for login-type answers that adds uid, email and isBind to the base fields.
 * BindResponse, IsBindResponse and RevokeBindResponse reuse it unchanged. An unset field reads as
 * "" rather than null.
 */
package com.sellanor.response;

public class LoginResponse extends BaseResponse {
	private String uid = "";
	private String email = "";
	private String isBind = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}
}
