/*
 * JSON model for a live row's extra data, where absent keys keep empty-string defaults.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class LiveExtraInfo(
    @SerializedName("subtitle_replace_text")
    val subtitleReplaceText: String = "",
    @SerializedName("official")
    val official: String = ""
)
