package com.sellanor.response;

public class RevokeBindResponse extends BaseResponse {
}
