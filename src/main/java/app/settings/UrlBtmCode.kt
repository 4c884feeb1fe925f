/*
 * Pairs a url string with a btm_code string, both empty by default.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class UrlBtmCode {

    @SerializedName("url")
    val url: String = ""

    @SerializedName("btm_code")
    val btmCode: String = ""
}
