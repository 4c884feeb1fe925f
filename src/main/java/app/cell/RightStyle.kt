package app.cell

import com.google.gson.annotations.SerializedName as JsonKey
import common.Button

/**
 * Every field is nullable and defaults to null, so a missing JSON key leaves the property null
 * rather than failing.
 */
data class RightStyle(
        @JsonKey("type")
        var type: Int? = null,
        @JsonKey("button")
        var button: Button? = null,
        @JsonKey("is_expand")
        var isExpand: Boolean? = null
)
