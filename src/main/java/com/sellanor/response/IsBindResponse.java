package com.sellanor.response;

public class IsBindResponse extends BaseResponse {
}
