package com.sellanor.response;

public class VersionCheckResponse extends BaseResponse {
}
