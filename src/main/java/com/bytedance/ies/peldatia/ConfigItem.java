/*
 * Describes one config entry: its value type, its default value and its A/B, launch and hybrid
 * flags. The constructors differ only in which flags they take, and any flag not passed stays
 * false.
 */
package com.bytedance.ies.peldatia;

public class ConfigItem {
    public SaveConfigType$ConfigType type;
    public Object defaultValue;
    public boolean isAB;
    public boolean isLaunch;
    public boolean isHybrid;

    /**
     * Here isLaunch and isHybrid both stay false.
     */
    public ConfigItem(SaveConfigType$ConfigType type, Object defaultValue, boolean isAB) {
        this.type = type;
        this.defaultValue = defaultValue;
        this.isAB = isAB;
    }

    public ConfigItem(SaveConfigType$ConfigType type, Object defaultValue, boolean isAB, boolean isLaunch, boolean isHybrid) {
        this.type = type;
        this.defaultValue = defaultValue;
        this.isAB = isAB;
        this.isLaunch = isLaunch;
        this.isHybrid = isHybrid;
    }

    public ConfigItem(SaveConfigType$ConfigType type, Object defaultValue, boolean isAB, boolean isHybrid) {
        this.type = type;
        this.defaultValue = defaultValue;
        this.isAB = isAB;
        this.isHybrid = isHybrid;
    }
}
