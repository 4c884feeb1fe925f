/*
 * Gson-mapped style made of a type code, an optional Button and an expand flag, all nullable.
 */
package app.cell

import com.google.gson.annotations.SerializedName
import common.Button

data class RightStyle(
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("button")
        var button: Button? = null,
        @SerializedName("is_expand")
        var isExpand: Boolean? = null
)
