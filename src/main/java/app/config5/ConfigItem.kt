/*
 * Holds one key/value pair from JSON, with the value read from the key "val"; either one may be
 * null.
 */
package app.config5

import com.google.gson.annotations.SerializedName

class ConfigItem(
    @SerializedName("key")
    val key: String?,
    @SerializedName("val")
    val value: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigItem) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null key or value hashes as 0, which matches equals, where two nulls compare equal.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConfigItem(key=$key, value=$value)"
    }
}
