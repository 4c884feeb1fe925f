/*
 * Wraps a ConfigHandle so it can also serve as IConfig2. Most calls go straight to config, and the
 * one-argument float, int and long getters supply 0 as the default.
 */
package com.ss.ttvideoengine.configcenter

import com.tiktok.calvimex.configcenter.ConfigHandle
import com.tiktok.calvimex.configcenter.ConfigItem2
import com.tiktok.calvimex.configcenter.ImageOptions
import org.json.JSONObject

/**
 * Passes every ConfigHandle call on to config, and fills in defaults for the one-argument getters.
 */
class EngineConfig(val config: ConfigHandle) : IConfig2, ConfigHandle {
    override fun getFloatOption(key: Int): Float = config.getFloatOption(key, 0.0f)

    override fun getFloatOption(key: Int, defaultValue: Float): Float =
        config.getFloatOption(key, defaultValue)

    override fun getIntOption(key: Int): Int = config.getIntOption(key, 0)

    override fun getIntOption(key: Int, defaultValue: Int): Int = config.getIntOption(key, defaultValue)

    override fun getItemMap(): Map<Int, ConfigItem2> = config.getItemMap()

    override fun getLongOption(key: Int): Long = config.getLongOption(key, 0L)

    override fun getLongOption(key: Int, defaultValue: Long): Long = config.getLongOption(key, defaultValue)

    override fun getNativeHandle(): Long = config.getNativeHandle()

    override fun getOption(key: Int): ConfigItem2? = config.getOption(key)

    /**
     * Unlike the numeric one-argument getters, this supplies no default: the result is whatever
     * config returns, possibly null.
     */
    override fun getStringOption(key: Int): String? = config.getStringOption(key)

    override fun isKeySet(key: Int): Boolean = config.isKeySet(key)

    /**
     * config is a public val, so release, reset and remove act on a handle that other holders of
     * it also see.
     */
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

    override fun setFloatOption(key: Int, value: Float): ConfigItem2? = config.setFloatOption(key, value)

    override fun setIntOption(key: Int, value: Int): ConfigItem2? = config.setIntOption(key, value)

    /**
     * This setter is the exception to forwarding: it hands this wrapper, not config, to
     * ImageOptions.setJsonOption. Any handle calls made there therefore pass through the overrides
     * in this class.
     */
    override fun setJsonOption(key: Int, value: JSONObject?): ConfigItem2? =
        ImageOptions.setJsonOption(this, key, value)

    override fun setLongOption(key: Int, value: Long): ConfigItem2? = config.setLongOption(key, value)
    override fun setStringOption(key: Int, value: String?): ConfigItem2? = config.setStringOption(key, value)
}
