package com.sellanor.response;

public class ServerResponse extends BaseResponse {
	private String sid = "";
	private String name = "";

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
}
