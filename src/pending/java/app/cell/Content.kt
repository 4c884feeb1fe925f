package app.cell

import app.annotation.JsonKey

/**
 * Both fields may be null when the JSON omits them.
 */
data class Content(
        @JsonKey("field")
        var field: String? = null,
        @JsonKey("text")
        var text: String? = null
)
