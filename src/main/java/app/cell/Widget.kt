/*
 * Gson-mapped widget holding a type code, a title and a list of Content entries, all nullable.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class Widget(
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("content")
        var content: List<Content>? = null
)
