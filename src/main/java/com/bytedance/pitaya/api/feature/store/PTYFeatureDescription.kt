/*
 * Mutable data class that describes one feature by name and dtype, with optional bundle, custom
 * service and custom header settings.
 */
package com.bytedance.pitaya.api.feature.store

/**
 * 特征描述类，描述一个特征的具体属性
 */
data class PTYFeatureDescription (
        var name: String,
        var dtype: String,
        var in_bundle: String? = null,
        var in_custom_service: String? = null,
        var in_custom_header: Map<String, String>? = null,
) {
    companion object
}
