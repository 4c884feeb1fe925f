/*
 * Declares a string store with enable, readiness and prepare hooks.
 */
package net.quanerio;

public interface KeyValueStore {
    void putValue(String value);
    void removeValue(String value);
    String getValue(String key);
    boolean isEnabled();
    boolean isReady();
    void prepare();
}
