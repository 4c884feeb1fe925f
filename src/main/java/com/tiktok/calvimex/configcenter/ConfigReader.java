/*
 * Typed read access to options; in BaseConfig the numeric getters return their fallback when the
 * map has no entry and no native handle exists.
 */
package com.tiktok.calvimex.configcenter;

public interface ConfigReader {
    boolean isKeySet(int key);
    String getStringOption(int key);
    float getFloatOption(int key, float defValue);
    int getIntOption(int key, int defValue);
    long getLongOption(int key, long defValue);
}
