package app.cell

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * All fields default to null, so callers must handle a missing type, title or content.
 */
data class Widget(
        @JsonKey("type")
        var type: Int? = null,
        @JsonKey("title")
        var title: String? = null,
        @JsonKey("content")
        var content: List<Content>? = null
)
