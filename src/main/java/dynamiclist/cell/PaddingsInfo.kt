/*
 * Gson-mapped left, right, top and bottom values, each nullable, which BannerCellView reads as dp.
 */
package dynamiclist.cell

import com.google.gson.annotations.SerializedName

data class PaddingsInfo(
    @SerializedName("left") val paddingLeft: Int?,
    @SerializedName("right") val paddingRight: Int?,
    @SerializedName("top") val paddingTop: Int?,
    @SerializedName("bottom") val paddingBottom: Int?
)
