// Stand-in for the xbridge SDK's utils service implementation: plain conversions over org.json.
package com.bytedance.sdk.xbridge.services;

import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UtilsService implements IUtilsService {
    @Override
    public WritableMap convertMapToReadableMap(Map<String, Object> map) {
        return JavaOnlyMap.from(map);
    }

    @Override
    public Object getValue(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return jsonToList((JSONArray) value);
        }
        return value;
    }

    @Override
    public List<Object> jsonToList(JSONArray json) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            list.add(getValue(json.opt(i)));
        }
        return list;
    }

    @Override
    public Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, getValue(json.opt(key)));
        }
        return map;
    }

    @Override
    public JSONObject mapToJSON(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                json.put(e.getKey(), toJson(e.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            return mapToJSON((Map<String, Object>) value);
        }
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value;
    }
}
