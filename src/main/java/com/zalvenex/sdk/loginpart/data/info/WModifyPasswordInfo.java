/*
 * Empty type with no fields; a Gson parse into it keeps nothing.
 */
package com.zalvenex.sdk.loginpart.data.info;

public class WModifyPasswordInfo {
}
