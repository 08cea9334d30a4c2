/*
 * Copies JSON values into annotated fields and builds JSON from them by reflection, using the
 * fields gathered from the class and its superclasses. bind and fillJson recurse through toValue
 * and toJson, so a field holding another annotated bean becomes a nested JSONObject and comes back
 * from one. Each field is handled on its own: a failure is printed and the next field still runs.
 */
package com.galvitor.talent.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the @JsonField fields of an object (superclasses included) to the JSON keys of the same
 * name, and back.
 */
public class JsonBinder {

	public static void bind(Object target, JSONObject json) {
		for (Field field : fields(target.getClass())) {
			String name = field.getName();
			// isNull is true for both a missing key and an explicit JSON null, so such fields keep
			// the value they already had.
			if (json.isNull(name)) {
				continue;
			}
			try {
				Class<?> type = field.getType();
				Object value;
				if (List.class.isAssignableFrom(type)) {
					JSONArray array = json.getJSONArray(name);
					List<Object> list = new ArrayList<Object>();
					for (int i = 0; i < array.length(); i++) {
						// Elements are converted to the annotation's type, not the field's generic
						// type, so type must name the element class.
						list.add(toValue(field.getAnnotation(JsonField.class).type(), array.get(i)));
					}
					value = list;
				} else if (Map.class.isAssignableFrom(type)) {
					JSONObject object = json.getJSONObject(name);
					Map<String, String> map = new HashMap<String, String>();
					for (Iterator<String> keys = object.keys(); keys.hasNext();) {
						String key = keys.next();
						// Map values are read with optString, so this map holds strings only; for
						// example {"a":1} gives a="1".
						map.put(key, object.optString(key));
					}
					value = map;
				} else {
					value = toValue(type, json.get(name));
				}
				field.set(target, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void fillJson(Object source, JSONObject json) {
		for (Field field : fields(source.getClass())) {
			try {
				json.put(field.getName(), toJson(field.get(source)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static Object toValue(Class<?> type, Object raw) throws Exception {
		if (type == String.class) {
			return raw.toString();
		} else if (type == int.class || type == Integer.class) {
			// Any JSON number is accepted; for example 3.9 bound to an int field becomes 3,
			// because intValue drops the fraction.
			return ((Number) raw).intValue();
		} else if (type == long.class || type == Long.class) {
			return ((Number) raw).longValue();
		} else if (type == double.class || type == Double.class) {
			return ((Number) raw).doubleValue();
		} else if (type == boolean.class || type == Boolean.class) {
			return raw instanceof Boolean ? raw : Boolean.valueOf(raw.toString());
		}
		// Any other type is treated as a bean. It needs a no-argument constructor, and raw must be
		// a JSONObject, or the cast throws and the field is skipped.
		Object bean = type.newInstance();
		bind(bean, (JSONObject) raw);
		return bean;
	}

	private static Object toJson(Object value) throws JSONException {
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				array.put(toJson(item));
			}
			return array;
		} else if (value instanceof Map) {
			return new JSONObject((Map<?, ?>) value);
		} else if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
			// Null is written as JSONObject.NULL, so the key is still present in the output.
			return value == null ? JSONObject.NULL : value;
		}
		JSONObject json = new JSONObject();
		fillJson(value, json);
		return json;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> result = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(JsonField.class)) {
					field.setAccessible(true);
					result.add(field);
				}
			}
		}
		return result;
	}
}
