package com.sellanor.response;

/**
 * Carries the account's state, as a login reply does.
 */
public class IsBindResponse extends LoginResponse {
}
