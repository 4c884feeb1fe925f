/*
 * Models one sale property being created, with an id, text, two flags and a list of value entries,
 * so that Gson can map it to JSON keys, it can be compared by value, and it can be carried between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in
 * step. Both handle the fields in the same order, write the flags as ints, and store the value
 * list as a count followed by each entry's own parcel layout.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SalePropertyCreation(
        @SerializedName("id")
        private val id: String = "",
        @SerializedName("text")
        private val text: String = "",
        @SerializedName("has_image")
        private val hasImage: Boolean = false,
        @SerializedName("is_custom")
        private val isCustom: Boolean = false,
        @SerializedName("values")
        private val values: List<SalePropertyValueCreation> = listOf()
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SalePropertyCreation) return false

        if (id != other.id) return false
        if (text != other.text) return false
        if (hasImage != other.hasImage) return false
        if (isCustom != other.isCustom) return false
        // List equality is ordered, so the same entries in a different order make two objects
        // unequal.
        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        // booleans contribute 1 or 0
        result = 31 * result + (if (hasImage) 1 else 0)
        result = 31 * result + (if (isCustom) 1 else 0)
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String {
        return "SalePropertyCreation(id=$id, text=$text, hasImage=$hasImage, isCustom=$isCustom, values=$values)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        out.writeInt((if (hasImage) 1 else 0))
        out.writeInt((if (isCustom) 1 else 0))
        // The count goes first so the reader knows how many nested entries follow; an empty list
        // writes only 0.
        out.writeInt(values.size)
        for (value in values) {
            value.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<SalePropertyCreation> = object : Parcelable.Creator<SalePropertyCreation> {
            override fun newArray(size: Int) = kotlin.arrayOfNulls<SalePropertyCreation?>(size)
            override fun createFromParcel(source: Parcel): SalePropertyCreation {
                // The !! holds for data written by writeToParcel, which always writes non-null id
                // and text strings.
                val id = source.readString()!!
                val text = source.readString()!!
                val hasImage = source.readInt() != 0
                val isCustom = source.readInt() != 0
                // A stored count of 2 makes the loop read two consecutive
                // SalePropertyValueCreation blocks.
                val size = source.readInt()
                val values = ArrayList<SalePropertyValueCreation>(size)
                for (i in 0 until size) {
                    val value = SalePropertyValueCreation.CREATOR.createFromParcel(source)
                    values.add(value)
                }
                return SalePropertyCreation(id, text, hasImage, isCustom, values)
            }
        }
    }
}
