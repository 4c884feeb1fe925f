package com.bytedance.i18n.magellan.spark_kit.service;

import java.util.Map;

/**
 * The context (seller, shop, region, language and login values) that the monitors of each hybrid
 * page's view report with, looked up under
 * "com/bytedance/i18n/magellan/spark_kit/service/IHybridMonitorContext".
 */
public interface IHybridMonitorContext {
    Map<String, String> getContext();
}
