/*
 * Maps a single high-version switch, which defaults to 1 when absent.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class HighVersionConfig(
    @SerializedName("switch_high_version")
    val switchHighVersion: Int = 1
)
