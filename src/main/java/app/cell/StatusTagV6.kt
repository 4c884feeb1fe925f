/*
 * Status tag model like StatusTag, with text and colors plus a nullable icon read from the icon
 * key.
 */
package app.cell

import common.Icon
import com.google.gson.annotations.SerializedName

data class StatusTagV6(
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("icon")
    val icon: Icon?
)
