package com.sellanor.response;

/**
 * The raw reply and its status, shared by every reply bean.
 */
public class BaseResponse {
	private String json = "";
	private String status = "";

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
}
