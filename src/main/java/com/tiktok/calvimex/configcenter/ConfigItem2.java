/*
 * Immutable record of one option, holding its key, value, type code and group as BaseConfig
 * setters build it.
 */
package com.tiktok.calvimex.configcenter;

public class ConfigItem2 {
    /**
     * Placeholder item with key -1 and a null value, so getValue on it returns null.
     */
    public static final ConfigItem2 EMPTY = new ConfigItem2(-1, null, 1, 1);
    protected final int group;
    protected final int key;
    protected final Object value;
    protected final int type;

    public ConfigItem2(int key, Object value, int type, int group) {
        this.group = group;
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public int getKey() {
        return key;
    }
    public int getGroup() {
        return group;
    }

    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
