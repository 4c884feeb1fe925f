package app.cell

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both fields may be null when the JSON omits them.
 */
data class Content(
        @JsonKey("field")
        var field: String? = null,
        @JsonKey("text")
        var text: String? = null
)
