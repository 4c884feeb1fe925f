/*
 * Has the same three nullable Gson fields as StatusTag, as a separate type.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class StatusTagV4(
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("text_color")
    val textColor: String?
)
