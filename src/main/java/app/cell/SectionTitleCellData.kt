/*
 * Holds optional paddings parsed from JSON and compares them by array content rather than by
 * reference.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class SectionTitleCellData(
        @SerializedName("paddings")
        var paddings: IntArray? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SectionTitleCellData

        // Arrays are compared element by element, so [8, 16] equals another [8, 16]. Null equals
        // only null.
        if (paddings != null) {
            if (other.paddings == null) return false
            if (!paddings.contentEquals(other.paddings)) return false
        } else if (other.paddings != null) return false

        return true
    }

    override fun hashCode(): Int {
        return paddings?.contentHashCode() ?: 0
    }
}
