/*
 * Declares typed settings lookup. getSettingWithDefault ignores tClass and passes the runtime
 * class of defaultValue to getSetting.
 */
package com.bytedance.ixnevik.common.interfaces

interface SettingsService {
    /**
     * 获取该 key 值对应 tClass 类型的设置项
     */
    fun <T> getSetting(
        key: String?,
        tClass: Class<*>,
        defaultValue: T
    ): T


    /**
     * 以 defaultValue 的实际类型获取设置项
     */
    fun <T> getSettingWithDefault(
        key: String?,
        tClass: Class<*>,
        defaultValue: T
    ): T {
        // defaultValue!! throws NullPointerException for a null default, because its class is
        // needed.
        return getSetting(
            key,
            defaultValue!!.javaClass,
            defaultValue
        )
    }
}
