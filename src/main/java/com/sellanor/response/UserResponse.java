/*
 * Reply bean that adds a uid, "" until set, to the base reply.
 */
package com.sellanor.response;

public class UserResponse extends BaseResponse {
	private String uid = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
