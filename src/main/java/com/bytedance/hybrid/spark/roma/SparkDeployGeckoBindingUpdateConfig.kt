/*
 * Holds an on/off flag and a string-to-string bindings map, each under a ConfigKey name, with
 * value-based equality; DEFAULT_VALUE is one shared disabled instance with no bindings.
 */
package com.bytedance.hybrid.spark.roma

import abannotation.ConfigKey

class SparkDeployGeckoBindingUpdateConfig(
    @ConfigKey("enable") val enable: Boolean = false,
    @ConfigKey("bindings")  val bindings: Map<String, String> = mapOf()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SparkDeployGeckoBindingUpdateConfig) return false
        if (enable != other.enable) return false
        if (bindings != other.bindings) return false

        return true
    }

    /**
     * Combines the hashes as 31 times the enable hash plus the bindings hash, so configs that
     * equals treats as equal hash alike.
     */
    override fun hashCode(): Int {
        var result = enable.hashCode()
        result = 31 * result + bindings.hashCode()
        return result
    }

    override fun toString(): String {
        return "SparkDeployGeckoBindingUpdateConfig(enable=$enable, bindings=$bindings)"
    }

    companion object {
        val DEFAULT_VALUE = SparkDeployGeckoBindingUpdateConfig()
    }
}
