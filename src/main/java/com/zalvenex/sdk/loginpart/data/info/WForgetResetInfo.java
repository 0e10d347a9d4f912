/*
 * Declares no fields or methods; it carries no data when parsed.
 */
package com.zalvenex.sdk.loginpart.data.info;

public class WForgetResetInfo {
}
