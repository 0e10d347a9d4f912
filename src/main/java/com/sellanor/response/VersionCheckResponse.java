/*
 * Reply bean that adds version and update fields to the base reply. Each reads as "" until its
 * setter runs.
 */
package com.sellanor.response;

public class VersionCheckResponse extends BaseResponse {
	private String version = "";
	private String update = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
