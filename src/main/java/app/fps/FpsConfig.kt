package app.fps

import com.google.gson.annotations.SerializedName as c_2

/**
 * Monitoring is off unless "fps_all_switch" is present and true.
 */
data class FpsConfig(
    @c_2("fps_all_switch")
    private val enable: Boolean = false
) {
    fun isEnabled(): Boolean = enable

    override fun toString(): String = "FpsConfig(enable=$enable)"
}
