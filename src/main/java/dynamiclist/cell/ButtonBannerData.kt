/*
 * Gson model that maps the JSON "padding" field to the banner's padding info.
 */
package dynamiclist.cell

import com.google.gson.annotations.SerializedName

data class ButtonBannerData(
    @SerializedName("padding")
    var paddingsInfo: ButtonBannerPaddingsInfo? = null,
)
