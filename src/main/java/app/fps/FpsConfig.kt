/*
 * Holds the fps monitoring switch, read from the fps_all_switch JSON field and off by default.
 */
package app.fps

import com.google.gson.annotations.SerializedName

data class FpsConfig(
    @SerializedName("fps_all_switch")
    private val enable: Boolean = false
) {
    fun isEnabled(): Boolean = enable

    override fun toString(): String = "FpsConfig(enable=$enable)"
}
