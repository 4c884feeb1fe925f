package dynamiclist.cell

import com.google.gson.annotations.SerializedName

/**
 * Each side maps to the matching JSON key; an absent key stays null.
 */
data class ButtonBannerPaddingsInfo(
    @SerializedName("left") private val paddingLeft : Int? = null,
    @SerializedName("right") private val paddingRight : Int? = null,
    @SerializedName("top") private val paddingTop : Int? = null,
    @SerializedName("bottom") private val paddingBottom : Int? = null,
)
