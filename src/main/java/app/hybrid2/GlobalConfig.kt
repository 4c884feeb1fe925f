/*
 * Carries an enable flag and a private tag flag read from JSON, and both are false when absent.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

data class GlobalConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("tag")
    private val tag: Boolean = false,
) {
    companion object {

    }
}
