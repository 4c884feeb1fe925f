package com.ss.ttvideoengine.configcenter

import com.tiktok.calvimex.configcenter.CacheItem
import com.tiktok.calvimex.configcenter.ConfigOption
import com.tiktok.calvimex.configcenter.ImageOptions
import org.json.JSONObject

/**
 * Passes every CacheItem call on to config, and fills in defaults for the one-argument getters.
 */
class EngineConfig(val config: CacheItem) : IConfig2, CacheItem {
    /**
     * Without a default, a missing key reads as 0.0f, 0 or 0L, so an unset key cannot be told
     * apart from an explicit zero; use isKeySet to tell them apart.
     */
    override fun getFloatOption(key: Int): Float = config.getFloatOption(key, 0.0f)

    override fun getFloatOption(key: Int, defaultValue: Float): Float =
        config.getFloatOption(key, defaultValue)

    override fun getIntOption(key: Int): Int = config.getIntOption(key, 0)

    override fun getIntOption(key: Int, defaultValue: Int): Int = config.getIntOption(key, defaultValue)

    override fun getItemMap(): Map<Int, ConfigOption> = config.getItemMap()

    override fun getLongOption(key: Int): Long = config.getLongOption(key, 0L)

    override fun getLongOption(key: Int, defaultValue: Long): Long = config.getLongOption(key, defaultValue)

    override fun getNativeHandle(): Long = config.getNativeHandle()

    override fun getOption(key: Int): ConfigOption? = config.getOption(key)

    override fun getStringOption(key: Int): String? = config.getStringOption(key)

    override fun isKeySet(key: Int): Boolean = config.isKeySet(key)

    override fun release() {
        config.release()
    }

    override fun remove(key: Int) {
        config.remove(key)
    }

    override fun reset() {
        config.reset()
    }

    override fun resetOptions(source: HashMap<Int, Any>) {
        config.resetOptions(source)
    }

    override fun setFloatOption(key: Int, value: Float): ConfigOption? = config.setFloatOption(key, value)

    override fun setIntOption(key: Int, value: Int): ConfigOption? = config.setIntOption(key, value)

    /**
     * JSON values go through ImageOptions with this wrapper as the target rather than straight to
     * config, so the write is routed through this object's own setters.
     */
    override fun setJsonOption(key: Int, value: JSONObject?): ConfigOption? =
        ImageOptions.setJsonOption(this, key, value)

    override fun setLongOption(key: Int, value: Long): ConfigOption? = config.setLongOption(key, value)
    override fun setStringOption(key: Int, value: String?): ConfigOption? = config.setStringOption(key, value)
}
