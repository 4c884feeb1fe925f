/*
 * A button click rule, with each Gson field read from the snake_case JSON key named in its
 * annotation.
 */
package app.outreach2

import com.google.gson.annotations.SerializedName

data class ButtonClickData(
    @SerializedName("page_name") var pageName: String,
    @SerializedName("module_name") var moduleName: String,
    @SerializedName("popup_name") var popupName: String,
    @SerializedName("click_for") var clickFor: String
)
