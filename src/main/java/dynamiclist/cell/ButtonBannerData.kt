package dynamiclist.cell

import com.google.gson.annotations.SerializedName as c_2

/**
 * The padding field maps from the serialized key "padding"; its type differs from the PaddingsInfo
 * built in the view.
 */
data class ButtonBannerData(
    @c_2("padding")
    var paddingsInfo: ButtonBannerPaddingsInfo? = null,
)
