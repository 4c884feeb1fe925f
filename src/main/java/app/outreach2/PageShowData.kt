/*
 * A page show rule: a button click rule without the click target.
 */
package app.outreach2

import com.google.gson.annotations.SerializedName

data class PageShowData(
    @SerializedName("page_name") var pageName: String,
    @SerializedName("module_name") var moduleName: String,
    @SerializedName("popup_name") var popupName: String
)
