/*
 * Full handle contract: typed reads and writes plus per-key lookup, removal, reset, release and
 * access to the native handle and item map.
 */
package com.tiktok.calvimex.configcenter;

import java.util.Map;

public interface ConfigHandle extends ConfigWriter, ConfigReader {
    ConfigItem2 getOption(int key);
    void remove(int key);
    void reset();
    void release();
    long getNativeHandle();
    Map<Integer, ConfigItem2> getItemMap();
}
