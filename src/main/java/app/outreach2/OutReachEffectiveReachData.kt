package app.outreach2

import com.google.gson.annotations.SerializedName

/**
 * Data includes data for effective and deep reach
 */
data class OutReachEffectiveReachData(
    @SerializedName("button_click")
    val buttonClick: List<ButtonClickData> = emptyList(),
    @SerializedName("page_show")
    val pageShow: List<PageShowData> = emptyList()
)
