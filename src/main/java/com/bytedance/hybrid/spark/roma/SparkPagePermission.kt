/*
 * Page permission listing allowed bridge names; the enabled flag, set through the config callback,
 * sits outside the data-class properties, and the shared default instance marks that no permission
 * exists.
 */
package com.bytedance.hybrid.spark.roma

import com.google.gson.annotations.SerializedName
import app.remoteconfig.ConfigCallback

data class SparkPagePermission(
    @SerializedName("bridges")
    val bridges: Set<String> = emptySet()
) : ConfigCallback {

    private var enabled: Boolean = false

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEnabled(): Boolean = enabled

    companion object {
        private val DEFAULT = SparkPagePermission()

        fun getDefault() = DEFAULT
    }
}
