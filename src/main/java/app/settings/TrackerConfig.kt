package app.settings

import com.google.gson.annotations.SerializedName

/** Which activity tracker follows the app's activities: 1 the modern one, else the legacy one. */
class TrackerConfig {
    @SerializedName("mode")
    private val mode: Int = 0

    fun mode(): Int = mode
}
