/*
 * Host-supplied configuration for the engine. It provides the strategy config string, the block
 * and allow lists, the constant-pool config, per-biz and per-trigger switches, log and feature
 * flags, the report sample rate, the capacity and an Android Context.
 */
package com.bytedance.pns.engine

import android.content.Context
import androidx.annotation.Keep

@Keep
interface ConfigProvider {
    fun getStrategyConfig(): String?
    fun getStrategyBlockList(): List<String?>?
    fun getStrategyAllowList(): List<String?>?

    fun getConstPoolConfig(): ConstPoolConfig?
    fun enableNameListAbility(): Boolean
    fun bizEnable(triggerBiz: String): Boolean
    fun extraConfigs(key: String): Any?
    fun tc(): Int
    fun triggerIdEnable(triggerId: String): Boolean
    fun enableLog(): Boolean
    fun enableValidateAbility(): Boolean
    fun enableActivate(): Boolean
    fun reportSampleRate(): Double
    fun capacity(): Long

    /**
     * Get Android Uniform Context
     */
    fun getContext(): Context?
}
