/*
 * Reads saf_clear_anim once and lets hideAndClearAnimation act only when the value read equals
 * defaultValue 1.
 */
package com.ss.android.ugc.aweme

import android.view.View
import abannotation.ConfigKey
import abannotation.DefaultConfig
import app.experiment.ServiceRegistry

/**
 * 隐藏+clear动画配置
 */
@ConfigKey("saf_clear_anim")
object SAFClearAnimConfig {
    @DefaultConfig(isDefault = true)
    val defaultValue = 1

    /**
     * A failing registry call falls back to defaultValue, which keeps the hide-and-clear behavior
     * active.
     */
    private val lazyValue = lazy { runCatching { ServiceRegistry.getInstance().getIntValue(SAFClearAnimConfig::class.java) }.getOrDefault(defaultValue) }
    val configValue: Int by lazyValue

    @JvmStatic
    fun hideAndClearAnimation(target: View) {
        // For example, a configured 0 makes this return without touching the view's visibility or
        // animation.
        if (configValue != defaultValue) {
            return
        }
        target.visibility = View.INVISIBLE
        target.clearAnimation()
    }
}
