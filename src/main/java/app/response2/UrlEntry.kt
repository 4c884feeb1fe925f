package app.response2

import com.google.gson.annotations.SerializedName as c_2

class UrlEntry {
    @c_2("uri")
    private val uri: String? = null

    @c_2("url_list")
    private val urlList: List<String?>? = null

    fun getUri(): String? {
        return uri
    }

    fun getUrlList(): List<String?>? {
        return urlList
    }
}
