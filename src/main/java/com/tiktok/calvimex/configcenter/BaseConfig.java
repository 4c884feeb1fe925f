/*
 * Wraps one configuration layer as a Java map of typed items mirrored into an optional native
 * handle. Every setter stores a ConfigItem2 in the map and then forwards the value to native code
 * when a handle exists. Getters read the map first, then fall back to the native layer, then to
 * the caller's default. When no native handle can be created, nativeHandle stays 0 and the object
 * works from the map alone. After release, later calls see a zero handle and skip native work.
 */
package com.tiktok.calvimex.configcenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class BaseConfig implements ConfigHandle {
    private final int group;
    private long nativeHandle;  // native config handle, 0 if none
    /**
     * A ConcurrentHashMap, so callers on different threads can read and write it without external
     * locking; each key holds the latest item written for it.
     */
    private Map<Integer, ConfigItem2> itemMap = new ConcurrentHashMap<Integer, ConfigItem2>();

    /**
     * Only type 1 asks for a native handle, parented to the parent's handle or to 0 when parent is
     * null; other types stay map-only.
     */
    public BaseConfig(ConfigHandle parent, int type, int group, int level) {
        if(type == 1) {
            nativeHandle = createNative(parent == null ? 0:parent.getNativeHandle(), group, level);
        }
        this.group = group;
    }

    /**
     * Any Throwable from the native call, including UnsatisfiedLinkError when the library is not
     * loaded, is swallowed and yields 0, so construction never fails on native errors.
     */
    public long createNative(long parent, int group, int level) {
        try {
            return _create(parent, group, level);
        } catch (Throwable e) {}
        return 0;
    }

    @Override
    public float getFloatOption(int key, float def) {
        // A map hit must hold a Float or the cast throws ClassCastException; for example, a key
        // stored through setIntOption fails here rather than being converted.
        if(itemMap.containsKey(key))
            return (Float) itemMap.get(key).getValue();
        return nativeHandle == 0 ? def:_getFloatOption(nativeHandle, key, def);
    }

    @Override
    public int getIntOption(int key, int def) {
        if(itemMap.containsKey(key))
            return (Integer) itemMap.get(key).getValue();
        return nativeHandle == 0 ? def:_getIntOption(nativeHandle, key, def);
    }

    @Override
    public Map<Integer, ConfigItem2> getItemMap() {
        return itemMap;
    }

    @Override
    public long getLongOption(int key, long def) {
        if(itemMap.containsKey(key))
            return (Long) itemMap.get(key).getValue();
        return nativeHandle == 0 ? def : _getLongOption(nativeHandle, key, def);
    }

    @Override
    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public ConfigItem2 getOption(int key) {
        return itemMap.get(key);
    }

    @Override
    public String getStringOption(int key) {
        if(itemMap.containsKey(key))
            return (String) itemMap.get(key).getValue();
        return nativeHandle == 0 ? null : _getStringOption(nativeHandle, key);
    }

    @Override
    public boolean isKeySet(int key) {
        boolean isKeySet = itemMap.containsKey(key);
        if(isKeySet) return true;
        else return nativeHandle != 0 && _isKeySet(nativeHandle, key);
    }

    @Override
    public void release() {
        // Zeroing after release keeps a second release, and later getters and setters, from
        // passing a freed handle to native code; the Java map keeps its items.
        if(nativeHandle != 0) {
            _release(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void remove(int key) {
        itemMap.remove(key);
        if(nativeHandle != 0)
            _remove(nativeHandle, key);
    }

    @Override
    public void reset() {
        itemMap.clear();
        if(nativeHandle != 0)
            _reset(nativeHandle);
    }

    @Override
    public void resetOptions(HashMap<Integer, Object> options) {
        // The map is rebuilt from scratch, so keys absent from options are dropped as well.
        itemMap.clear();
        for (Map.Entry<Integer, Object> entry : options.entrySet()) {
            int type = 0;
            // Type codes match the setters: Integer 1, Long 2, Float 3, String 4. Other values,
            // such as Double or JSONObject, keep type 0 and are left out of the map, yet the whole
            // options map still reaches native code.
            if(entry.getValue() instanceof Integer) type = 1;
            if(entry.getValue() instanceof Long) type = 2;
            if(entry.getValue() instanceof Float) type = 3;
            if(entry.getValue() instanceof String) type = 4;
            if(type >= 1) {
                ConfigItem2 item = new ConfigItem2(entry.getKey(), entry.getValue(), type, group);
                itemMap.put(entry.getKey(), item);
            }
        }
        if(nativeHandle != 0)
            _resetOptions(nativeHandle, options);
    }

    @Override
    public ConfigItem2 setFloatOption(int key, float value) {
        ConfigItem2 item = new ConfigItem2(key, value, 3, group);
        itemMap.put(key, item);
        if(nativeHandle != 0)
            _setFloatOption(nativeHandle, key, value);
        return item;
    }

    @Override
    public ConfigItem2 setIntOption(int key, int value) {
        ConfigItem2 item = new ConfigItem2(key, value, 1, group);
        itemMap.put(key, item);
        if(nativeHandle != 0)
            _setIntOption(nativeHandle, key, value);
        return item;
    }

    @Override
    public ConfigItem2 setJsonOption(int key, JSONObject value) {
        // JSON items use type 5, which resetOptions never produces.
        ConfigItem2 item = new ConfigItem2(key, value, 5, group);
        itemMap.put(key, item);
        if(nativeHandle != 0)
            _setJsonOption(nativeHandle, key, value);
        return item;
    }

    @Override
    public ConfigItem2 setLongOption(int key, long value) {
        ConfigItem2 item = new ConfigItem2(key, value, 2, group);
        itemMap.put(key, item);
        if(nativeHandle != 0)
            _setLongOption(nativeHandle, key, value);
        return item;
    }

    @Override
    public ConfigItem2 setStringOption(int key, String value) {
        ConfigItem2 item = new ConfigItem2(key, value, 4, group);
        itemMap.put(key, item);
        if(nativeHandle != 0)
            _setStringOption(nativeHandle, key, value);
        return item;
    }

    /**
     * Calling these when no loaded library provides them throws UnsatisfiedLinkError; only _create
     * is guarded, through createNative.
     */
    private final native long _create(long parent, int group, int level);
    private final native void _remove(long handle, int key);
    private final native void _reset(long handle);
    private final native void _release(long handle);
    private final native void _resetOptions(long handle, Map map);
    private final native boolean _isKeySet(long handle, int key);
    private final native String _getStringOption(long handle, int key);
    private final native void _setStringOption(long handle, int key, String value);
    private final native long _getLongOption(long handle, int key, long def);
    private final native void _setLongOption(long handle, int key, long value);
    private final native int _getIntOption(long handle, int key, int def);
    private final native void _setIntOption(long handle, int key, int value);
    private final native void _setFloatOption(long handle, int key, float value);
    private final native float _getFloatOption(long handle, int key, float def);
    private final native void _setJsonOption(long handle, int key, JSONObject json);
}
