/*
 * Holds a title and a list of ValueCommSubText entries for one showcase section. The list is
 * parceled as a count followed by each element's own parcel data, and read back into a mutable
 * list of that length.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 店铺橱窗内容
 */
data class ShowcaseContent(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("desc")
    val desc: List<ValueCommSubText> = listOf()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The count must precede the elements because the reader's repeat depends on it; an empty
        // list writes only 0 and reads back as an empty list, not null.
        parcel.writeInt(desc.size)
        desc.forEach { valueCommSubText ->
            valueCommSubText.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowcaseContent> {
            override fun createFromParcel(parcel: Parcel): ShowcaseContent {
                return ShowcaseContent(
                    parcel.readString(),
                    mutableListOf<ValueCommSubText>().apply {
                        // Each createFromParcel call advances the parcel past one element, so the
                        // written count must equal the number of elements written.
                        repeat(parcel.readInt()) {
                            add(ValueCommSubText.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ShowcaseContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
