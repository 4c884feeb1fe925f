// Stand-in for the Helios static hook's extra info: what is known of one hooked API call, with the values the checks attach to it.
package com.bytedance.helios.statichook.api;

import java.util.HashMap;
import java.util.Map;

public class ExtraInfo {
    private final boolean reflectInvoke;
    private final String signature;
    private final String callSite;
    private final Map<String, Object> attributes;

    public ExtraInfo(boolean reflectInvoke, String signature, String callSite) {
        this(reflectInvoke, signature, callSite, new HashMap<>());
    }

    /** With the call site's own extras as the attributes, so the checks before and after a call share them. */
    public ExtraInfo(boolean reflectInvoke, String signature, String callSite, Map<String, Object> attributes) {
        this.reflectInvoke = reflectInvoke;
        this.signature = signature;
        this.callSite = callSite;
        this.attributes = attributes;
    }

    /** The API was called through reflection. */
    public boolean isReflectInvoke() {
        return reflectInvoke;
    }

    public String getSignature() {
        return signature;
    }

    public String getCallSite() {
        return callSite;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Object getExtra(String key, Object defaultValue) {
        return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
    }

    public void putExtra(String key, Object value) {
        attributes.put(key, value);
    }
}
