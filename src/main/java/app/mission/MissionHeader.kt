/*
 * A Gson-mapped mission header with optional rich text, an icon and a list of background color
 * strings, all null by default.
 */
package app.mission

import com.google.gson.annotations.SerializedName
import common.Icon
import common.RichText

data class MissionHeader(
    @SerializedName("text")
    val text: RichText? = null,

    @SerializedName("icon")
    val icon: Icon? = null,

    @SerializedName("background_colors")
    val backgroundColor: List<String>? = null
)
