/*
 * Gson-mapped pair of a "uri" string and a "url_list" array; both stay null when the JSON omits
 * them.
 */
package app.response2

import com.google.gson.annotations.SerializedName

class UrlEntry {
    @SerializedName("uri")
    private val uri: String? = null

    @SerializedName("url_list")
    private val urlList: List<String?>? = null

    fun getUri(): String? {
        return uri
    }

    fun getUrlList(): List<String?>? {
        return urlList
    }
}
