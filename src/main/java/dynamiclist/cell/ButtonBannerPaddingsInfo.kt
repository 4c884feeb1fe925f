/*
 * Gson maps the JSON keys left, right, top and bottom to these values. Any key that is absent
 * stays null.
 */
package dynamiclist.cell

import com.google.gson.annotations.SerializedName

data class ButtonBannerPaddingsInfo(
    @SerializedName("left") val paddingLeft : Int? = null,
    @SerializedName("right") val paddingRight : Int? = null,
    @SerializedName("top") val paddingTop : Int? = null,
    @SerializedName("bottom") val paddingBottom : Int? = null,
)
