package com.sellanor.response;

/**
 * The raw reply, its status and its message, shared by every reply bean.
 */
public class BaseResponse {
	private String json = "";
	private String status = "";
	private String msg = "";

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
