/*
 * Reply bean that adds one value field, "" until set, to the base reply.
 */
package com.sellanor.response;

public class ParamResponse extends BaseResponse {
	private String value = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
