/*
 * Carries a sub-page's sections, dialog strings and an optional button, with Gson filling the
 * fields and the lists defaulting to empty. writeToParcel writes the section count and each
 * section, then the string list, then the button behind a 0/1 flag. createFromParcel reads the
 * same sequence back. Each section's own writer and AppSection.CREATOR must consume exactly the
 * bytes they produce, or dialogs and the button are misread.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import common.Button
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetAppSubPageData(
    @SerializedName("sections")
    val sections: List<AppSection> = emptyList(),
    @SerializedName("dialogs")
    val dialogs: List<String> = emptyList(),
    @SerializedName("button")
    val button: Button? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Sections are written as a count followed by each item, without per-item presence flags
        writeInt(sections.size)
        for (section in sections) {
            section.writeToParcel(this, flags)
        }
        // writeStringList records a count and the strings, which createStringArrayList reads back.
        writeStringList(dialogs)
        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAppSubPageData> =
            object : Parcelable.Creator<GetAppSubPageData> {
                override fun createFromParcel(source: Parcel): GetAppSubPageData {
                    // With two sections, the parcel holds 2 followed by two section payloads, and
                    // the list is presized to that count.
                    val sectionCount = source.readInt()
                    val sections = ArrayList<AppSection>(sectionCount)
                    repeat(sectionCount) {
                        sections.add(AppSection.CREATOR.createFromParcel(source))
                    }
                    val dialogs = source.createStringArrayList()!!
                    // Flag 0 gives a null button; otherwise Button.CREATOR reads the button fields
                    // that follow.
                    val button = source.readInt().let { if (it == 0) null else Button.CREATOR.createFromParcel(source) }
                    return GetAppSubPageData(sections, dialogs, button)
                }

                override fun newArray(size: Int): Array<GetAppSubPageData?> = arrayOfNulls(size)
            }
    }

}
