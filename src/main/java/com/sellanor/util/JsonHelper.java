/*
 * Turns JSON text into the SDK's String-property beans. toMap flattens one object into key-to-text
 * pairs, and toJavaBean copies matching entries through setters found by reflection. toMapJavaBean
 * does both for each element of an array and makes a fresh bean of the prototype's class every
 * time. Reflection failures are rethrown as JSONException, so callers deal with one exception
 * type.
 */
package com.sellanor.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	/**
	 * Each key of a JSON object with its value as text.
	 */
	public static Map<String, String> toMap(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, jsonObject.getString(key));
		}
		return map;
	}

	/**
	 * Fills the bean through its String setters: setStatus takes the key "status", setOrderId "orderId".
	 */
	public static <T> T toJavaBean(T bean, Map<String, String> data) throws JSONException {
		for (Method method : bean.getClass().getMethods()) {
			String name = method.getName();
			// getMethods includes inherited public setters, so BaseResponse's setJson, setStatus
			// and setMsg are filled along with the subclass's own.
			if (name.length() > 3 && name.startsWith("set") && method.getParameterTypes().length == 1
					&& method.getParameterTypes()[0] == String.class) {
				String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
				// Keys missing from data leave that field at its default; keys with no matching
				// setter are ignored.
				if (data.containsKey(key)) {
					try {
						method.invoke(bean, data.get(key));
					} catch (Exception e) {
						throw new JSONException(name + ": " + e.getMessage());
					}
				}
			}
		}
		return bean;
	}

	/**
	 * A JSON array of objects as new beans of the prototype's class.
	 */
	public static List<Object> toMapJavaBean(Object prototype, String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			Object bean;
			try {
				// The prototype is used only for its class, which needs a no-argument constructor;
				// its own field values are never copied.
				bean = prototype.getClass().getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new JSONException(prototype.getClass().getName() + ": " + e.getMessage());
			}
			// Each array element must be a JSON object, or getJSONObject throws.
			list.add(toJavaBean(bean, toMap(array.getJSONObject(i).toString())));
		}
		return list;
	}
}
