/*
 * Wraps an optional rich subtitle that Gson reads from the rich_subtitle key, with equality and
 * hashing based on that single value.
 */
package app.cell

import common.RichText
import com.google.gson.annotations.SerializedName

class TaskCellExtra(
    @SerializedName("rich_subtitle")
    val richSubtitle: RichText? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskCellExtra) return false

        if (richSubtitle != other.richSubtitle) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing subtitle does not
        // throw here.
        return richSubtitle.hashCode()
    }

    override fun toString(): String {
        return "TaskCellExtraVO(richSubtitle=$richSubtitle)"
    }
}
