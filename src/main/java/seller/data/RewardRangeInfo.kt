/*
 * Holds a reward range text, a list of category strings, an update time and a description, mapped
 * from JSON by Gson. They are parcelled in this order: string, string list, string, string.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RewardRangeInfo(
        @SerializedName("range_info")
        val rangeInfo: String? = null,
        @SerializedName("category")
        val category: List<String> = emptyList(),
        @SerializedName("update_time")
        val updateTime: String? = null,
        @SerializedName("desc")
        val desc: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rangeInfo)
        // writeStringList stores the element count and then each string, so an empty category list
        // writes a count of 0 and reads back as an empty list.
        parcel.writeStringList(category)
        parcel.writeString(updateTime)
        parcel.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardRangeInfo> = object : Parcelable.Creator<RewardRangeInfo> {

            override fun createFromParcel(parcel: Parcel): RewardRangeInfo {
                return RewardRangeInfo(
                        rangeInfo = parcel.readString(),
                        category = parcel.createStringArrayList()!!,
                        updateTime = parcel.readString(),
                        desc = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RewardRangeInfo?> = arrayOfNulls(size)
        }
    }
}
