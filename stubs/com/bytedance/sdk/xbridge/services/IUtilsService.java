// Stand-in for the xbridge SDK's utils service: converts a bridge call's data between JSON, maps and Lynx maps.
package com.bytedance.sdk.xbridge.services;

import com.zenlafen.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public interface IUtilsService {
    WritableMap convertMapToReadableMap(Map<String, Object> map);

    /** A JSON value as a plain value: objects as maps, arrays as lists, JSON null as null. */
    Object getValue(Object value);

    List<Object> jsonToList(JSONArray json);

    Map<String, Object> jsonToMap(JSONObject json);

    JSONObject mapToJSON(Map<String, Object> map);
}
