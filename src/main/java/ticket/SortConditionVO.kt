/*
 * Holds a sort direction and a sort key, named for JSON through Gson and copied across Android
 * parcels as two ints: desc first as 1 or 0, then sortKey.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SortConditionVO(
    @SerializedName("desc") val desc: Boolean = false,
    @SerializedName("sortKey") val sortKey: Int = 0
) : Parcelable, Serializable {

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SortConditionVO> {
            override fun createFromParcel(parcel: Parcel): SortConditionVO {
                // Kotlin evaluates the arguments left to right, so the reads follow the write
                // order; any nonzero first int reads as true.
                return SortConditionVO(
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<out SortConditionVO?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (desc) 1 else 0)
        parcel.writeInt(sortKey)
    }
}
