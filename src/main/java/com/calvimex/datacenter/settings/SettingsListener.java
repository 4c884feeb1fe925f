package com.calvimex.datacenter.settings;

/**
 * SettingsManager sends errNo 1000 for changed settings and for modules served from local cache.
 */
public interface SettingsListener {

    /**
     * settings 通知接口，模块更新后通过此接口通知业务方
     *
     * @param key    模块名
     * @param errNo  通知类型
     */
    void onNotify(String key, int errNo);
}
