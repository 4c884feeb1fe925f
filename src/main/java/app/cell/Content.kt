/*
 * Gson-mapped pair of a JSON field and its text, both nullable.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class Content(
        @SerializedName("field")
        var field: String? = null,
        @SerializedName("text")
        var text: String? = null
)
