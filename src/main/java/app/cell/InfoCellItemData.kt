/*
 * Gson-mapped extra data for an info cell item. It carries the font from the title_font JSON key,
 * and both equality and hashing look only at that font.
 */
package app.cell

import common.FontConfig
import com.google.gson.annotations.SerializedName

class InfoCellItemData {

    @SerializedName("title_font")
    var titleFont: FontConfig? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoCellItemData) return false

        if (titleFont != other.titleFont) return false

        return true
    }

    override fun hashCode(): Int {
        // A null titleFont hashes to 0 through Kotlin's nullable hashCode extension, so this does
        // not throw.
        return titleFont.hashCode()
    }

    override fun toString(): String {
        return "InfoCellItemData(titleFont=$titleFont)"
    }
}
