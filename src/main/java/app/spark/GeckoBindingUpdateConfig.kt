/*
 * Holds a Gson-mapped on/off switch and a string-to-string bindings map, and compares and hashes
 * instances by the values of both fields.
 */
package app.spark

import com.google.gson.annotations.SerializedName

class GeckoBindingUpdateConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("bindings")
    val bindings: Map<String, String> = emptyMap()
) {
    companion object {
        /**
         * An all-defaults instance: enable is false and bindings is an empty map.
         */
        private val DEFAULT = GeckoBindingUpdateConfig()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeckoBindingUpdateConfig) return false
        if (enable != other.enable) return false
        if (bindings != other.bindings) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enable.hashCode()
        // Uses the usual 31 multiplier so that configs equal under equals above also get equal
        // hash codes.
        result = 31 * result + bindings.hashCode()
        return result
    }

    override fun toString(): String {
        return "SparkDeployGeckoBindingUpdateConfig(enable=$enable, bindings=$bindings)"
    }
}
