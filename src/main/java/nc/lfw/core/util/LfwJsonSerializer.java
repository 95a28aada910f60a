/*
 * toJsObject converts a value recursively into org.json structures and prints the result.
 * fromJsObject parses text with JSONTokener.nextValue and converts the result back recursively. A
 * top-level String is quoted explicitly, because its toString would give the raw text rather than
 * a JSON literal.
 */
package nc.lfw.core.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.lfw.core.exception.LfwRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Java对象与JSON文本之间的转换。
 * Map对应JSON对象,Collection及数组对应JSON数组,字符串、数字、布尔值原样对应;其他对象取toString()作为字符串。
 * 解析时JSON对象得到HashMap,JSON数组得到ArrayList,null及空文本得到null。
 */
public class LfwJsonSerializer {

	public String toJsObject(Object obj) {
		Object json = toJson(obj);
		if (json == JSONObject.NULL)
			return "null";
		if (json instanceof String)
			return JSONObject.quote((String) json);
		return json.toString();
	}

	public Object fromJsObject(String text) {
		if (text == null || text.trim().length() == 0)
			return null;
		try {
			return fromJson(new JSONTokener(text).nextValue());
		} catch (JSONException e) {
			// Parse errors are rethrown as LfwRuntimeException with the parser's message.
			throw new LfwRuntimeException("invalid json:" + e.getMessage(), e);
		}
	}

	private Object toJson(Object obj) {
		if (obj == null)
			return JSONObject.NULL;
		if (obj instanceof String || obj instanceof Number || obj instanceof Boolean)
			return obj;
		if (obj instanceof Map) {
			JSONObject json = new JSONObject();
			Iterator it = ((Map) obj).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// Keys go through String.valueOf, so an Integer key 1 becomes "1" and a null key
				// becomes "null".
				json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
			}
			return json;
		}
		if (obj instanceof Collection) {
			JSONArray json = new JSONArray();
			Iterator it = ((Collection) obj).iterator();
			while (it.hasNext())
				json.put(toJson(it.next()));
			return json;
		}
		// Reflection handles primitive arrays as well, so int[]{1,2} becomes [1,2].
		if (obj.getClass().isArray()) {
			JSONArray json = new JSONArray();
			int length = Array.getLength(obj);
			for (int i = 0; i < length; i++)
				json.put(toJson(Array.get(obj, i)));
			return json;
		}
		// Any other object becomes a JSON string of its toString, so it does not come back as the
		// same type when parsed.
		return obj.toString();
	}

	private Object fromJson(Object json) {
		if (json == null || json == JSONObject.NULL)
			return null;
		if (json instanceof JSONObject) {
			JSONObject obj = (JSONObject) json;
			HashMap<String, Object> map = new HashMap<String, Object>();
			Iterator<String> it = obj.keys();
			while (it.hasNext()) {
				String key = it.next();
				map.put(key, fromJson(obj.get(key)));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
				list.add(fromJson(array.get(i)));
			return list;
		}
		// What remains are strings, numbers and booleans as the parser produced them, returned
		// unchanged.
		return json;
	}
}
