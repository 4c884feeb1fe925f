/*
 * Pairs one btm_page string, nullable and empty by default, with a list of btm_pre_page strings.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class PagePreRule {

    @SerializedName("btm_page")
    var btmPage: String? = ""
        private set

    @SerializedName("btm_pre_page")
    var btmPrePages: List<String> = emptyList()
        private set
}
