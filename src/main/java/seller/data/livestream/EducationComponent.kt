/*
 * Wraps a list of education component items and parcels it as a length-prefixed sequence: the item
 * count, then each EducationComponentItem written by its own writeToParcel.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EducationComponent(
    @SerializedName("item")
    val item: List<EducationComponentItem> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(item.size)
        for (entry in item) {
            entry.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationComponent> = object : Parcelable.Creator<EducationComponent> {
            override fun createFromParcel(parcel: Parcel): EducationComponent {
                return EducationComponent(
                    item = parcel.readInt().let { size ->
                        ArrayList<EducationComponentItem>(size).apply {
                            for (i in 0 until size) {
                                add(EducationComponentItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<EducationComponent>(size)
        }
    }
}
