package app.response2

import com.google.gson.annotations.SerializedName as c_2

class ResponseWrapper {
    @c_2("data")
    private val data: UrlEntry? = null

    fun getData(): UrlEntry? {
        return data
    }
}
