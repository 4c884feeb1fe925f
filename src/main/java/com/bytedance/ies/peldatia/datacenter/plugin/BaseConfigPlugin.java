/*
 * Base for plugins that hold config entries keyed by name, filled by an overridable addConfigStub.
 */
package com.bytedance.ies.peldatia.datacenter.plugin;

import com.bytedance.ies.peldatia.ConfigItem;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseConfigPlugin {
    protected Map<String, ConfigItem> configMap = new HashMap<>();

    /**
     * This runs before subclass field initializers, so an override must not depend on subclass
     * fields.
     */
    public BaseConfigPlugin() {
        addConfigStub();
    }

    public void addConfigStub() {
    }

    public Map<String, ConfigItem> getConfigMap() {
        return configMap;
    }
}
