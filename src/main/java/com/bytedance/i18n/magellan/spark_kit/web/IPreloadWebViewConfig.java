package com.bytedance.i18n.magellan.spark_kit.web;

/**
 * Whether hybrid pages may be shown in pre-created web views, and how long after start the pool is
 * made. Looked up through ServiceRegistry under
 * "com/bytedance/i18n/magellan/spark_kit/web/IPreloadWebViewConfig".
 */
public interface IPreloadWebViewConfig {
    boolean isEnabled();

    /** Whether the pool waits getDelayMillis before it is made. */
    boolean isReady();

    long getDelayMillis();
}
