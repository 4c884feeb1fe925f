/*
 * Groups a list of cells under a section type, key and title, and flattens them into a Parcel. The
 * type goes out as its enum name, then the cell count followed by each cell, then the two strings.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.SectionType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AppSection(
    @SerializedName(value = "section_type")
    val sectionType: SectionType = SectionType.Section_TYPE_ENTRY,
    @SerializedName(value = "cells")
    val cells: List<AppCell> = listOf(),
    @SerializedName(value = "key")
    val key: String? = null,
    @SerializedName(value = "title")
    val title: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(sectionType.name)
            writeInt(cells.size)
            // The count written just above tells the creator how many cells to read back before
            // the key and title.
            cells.forEach { it.writeToParcel(this, flags) }
            writeString(key)
            writeString(title)
        }
    }

    class AppSectionCreator : Parcelable.Creator<AppSection> {
        override fun createFromParcel(parcel: Parcel): AppSection = AppSection(
            sectionType = SectionType.valueOf(parcel.readString()!!),
            cells = List(parcel.readInt()) { AppCell.CREATOR.createFromParcel(parcel) },
            key = parcel.readString(),
            title = parcel.readString()
        )

        override fun newArray(size: Int): Array<AppSection?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSection> = AppSectionCreator()
    }
}
