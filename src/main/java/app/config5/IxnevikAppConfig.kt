/*
 * Wraps a single flag read from the JSON key "enable", defaulting to false.
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class IxnevikAppConfig(@field:SerializedName("enable") val enabled: Boolean = false) {
    override fun toString(): String {
        return "IxnevikAppConfig(enable=$enabled)"
    }
}
