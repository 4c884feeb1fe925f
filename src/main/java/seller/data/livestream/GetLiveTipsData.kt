/*
 * Holds a list of learning tips and an optional total size. It parcels the list first, as a count
 * plus elements, and then the total size as a 0/1 flag with the value following only when the flag
 * is 1. The reader reads these back in that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLiveTipsData(
    @field:SerializedName("tips")
    val tips: List<LearningTip> = emptyList(),

    @field:SerializedName("total_size")
    val totalSize: Int? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tips.size)
        tips.forEach { it.writeToParcel(out, flags) }

        // Writing 0 alone for null keeps a null totalSize distinct from an actual total of 0,
        // which is written as 1 then 0.
        out.writeInt(if (totalSize == null) 0 else 1)
        totalSize?.let { out.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<GetLiveTipsData> {
        override fun createFromParcel(parcel: Parcel): GetLiveTipsData {

            val tipsSize = parcel.readInt()
            val tips = ArrayList<LearningTip>(tipsSize)
            for (i in 0 until tipsSize) {
                tips.add(LearningTip.CREATOR.createFromParcel(parcel))
            }

            // The second readInt runs only when the flag is non-zero, so a null leaves the parcel
            // positioned just after the flag.
            val totalSize: Int? = if (parcel.readInt() == 0) null else parcel.readInt()

            return GetLiveTipsData(tips = tips, totalSize = totalSize)
        }

        override fun newArray(size: Int): Array<GetLiveTipsData?> {
            return arrayOfNulls(size)
        }
    }
}
