/*
 * Reply bean for one server, holding its sid, name and last fields, each "" until set.
 * JsonHelper.toJavaBean fills them from the keys "sid", "name" and "last".
 */
package com.sellanor.response;

public class ServerResponse extends BaseResponse {
	private String sid = "";
	private String name = "";
	private String last = "";

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}
}
