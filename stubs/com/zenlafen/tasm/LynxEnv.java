// Stand-in for the Lynx engine's environment: no engine is loaded here, so its engine version is empty; it keeps the resource providers the host registers by type.
package com.zenlafen.tasm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import u41.i_2;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();
    private final Map<String, i_2<?, ?>> resourceProviders = new ConcurrentHashMap<>();
    private volatile String locale;

    public static LynxEnv inst() {
        return INSTANCE;
    }

    /** The loaded engine's version; empty without an engine. */
    public String getLynxVersion() {
        return "";
    }

    /** The server-side render protocol version the loaded engine reads; empty without an engine. */
    public String getSSRApiVersion() {
        return "";
    }

    /** Registers the provider that serves the engine's resource requests of [type] (such as I18N_TEXT), replacing an earlier one. */
    public void addResourceProvider(String type, i_2<?, ?> provider) {
        resourceProviders.put(type, provider);
    }

    /** The provider registered for [type], or null. */
    public i_2<?, ?> getResourceProvider(String type) {
        return resourceProviders.get(type);
    }

    /** The locale the engine's pages are shown in (the app's language change sets it). */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }
}
