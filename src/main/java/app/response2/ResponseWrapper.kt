/*
 * Gson-mapped holder whose JSON "data" object is read as a UrlEntry.
 */
package app.response2

import com.google.gson.annotations.SerializedName

class ResponseWrapper {
    @SerializedName("data")
    private val data: UrlEntry? = null

    fun getData(): UrlEntry? {
        return data
    }
}
