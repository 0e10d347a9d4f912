/*
 * Builds an MD5 signature over request parameters. Keys are sorted and joined as key=value pairs
 * with &. The client key from the app's suffix params is appended with no separator, and the whole
 * text is hashed to lowercase hex. For example, {b=2, a=null} becomes "a=&b=2" followed by the
 * key.
 */
package com.zalvenex.sdk.tools;

import android.text.TextUtils;

import com.zalvenex.sdk.RobustAppState;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
* MD5签名工具类
 */
public class SignatrueUtil
{
	private final static boolean debug = true;
	private static final String TAG = SignatrueUtil.class.getSimpleName();
	
	public static String signatrue(Map<String, String> params)
	{
		String sourceStr = buildSignatrueText(sortMap(params));
		
		return md5(sourceStr);
	}
	
	private static String buildSignatrueText(Map<String, String> params)
	{
		if(params == null)
		{
			params = new HashMap<>();
		}
		StringBuilder builder = new StringBuilder();
		for(Map.Entry<String, String> entry : params.entrySet())
		{
			builder.append(entry.getKey())
					.append("=")
					.append(("null".equals(entry.getValue())
									|| TextUtils.isEmpty(entry.getValue())) ?
									"" :
									entry.getValue())
					.append("&");
			
		}
		int last;
		if((last = builder.length()) > 0)
		{
			if(builder.toString()
					.endsWith("&"))
			{
				
				// Drops the trailing & left by the last pair; an empty or null map leaves the
				// builder empty, so the text is the key alone.
				builder.deleteCharAt(last - 1);
			}
		}
		builder.append(RobustAppState.getInstance()
									   .getRobustModel()
									   .getSuffixParams()
									   .getCKey());
		return builder.toString();
	}
	
	
	private static Map<String, String> sortMap(Map<String, String> params)
	{
		if(params == null)
		{
			params = new HashMap<>();
		}
		List<String> keys = new ArrayList<>(params.keySet());
		// Sorting uses String natural order, so "B" comes before "a"; the LinkedHashMap below
		// keeps that order for buildSignatrueText when it walks the entries.
		Collections.sort(keys);
		// 转换格式
		Map<String, String> sortedParams = new LinkedHashMap<>();
		for(String key : keys)
		{
			sortedParams.put(key, params.get(key));
		}
		return sortedParams;
	}
	
	private static String md5(String textAddKey)
	{
		// Stays empty if hashing or encoding throws, so a failure returns an empty signature
		// instead of an exception.
		String md5hash = "";
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(textAddKey.getBytes("UTF8"));
			System.out.println(md.toString());
			byte[] result = md.digest();
			md5hash = hex(result);
		}
		catch(Exception e)
		{
		}
		return md5hash;
	}
	
	private static String hex(byte[] array)
	{
		StringBuffer sb = new StringBuffer();
		for(byte anArray : array)
		{
			// OR-ing with 0x100 forces three hex digits, so substring keeps two with a leading
			// zero: 0x0A gives "10a", then "0a".
			sb.append(Integer.toHexString((anArray & 0xFF) | 0x100)
							  .substring(1, 3));
		}
		return sb.toString();
	}
	
	
}
