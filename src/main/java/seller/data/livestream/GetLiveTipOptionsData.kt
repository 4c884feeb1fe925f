/*
 * Wraps the list of learning-tip options and parcels it as a count followed by each option's own
 * parcel form. createFromParcel reads that count and then rebuilds exactly that many options
 * through LearningTipOption.CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLiveTipOptionsData(
    @field:SerializedName("options")
    val options: List<LearningTipOption> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(options.size)
        options.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetLiveTipOptionsData> {
        override fun createFromParcel(parcel: Parcel): GetLiveTipOptionsData {
            // A count of 0 skips the loop and produces an empty options list.
            val optionsSize = parcel.readInt()
            val options = ArrayList<LearningTipOption>(optionsSize)
            for (i in 0 until optionsSize) {
                options.add(LearningTipOption.CREATOR.createFromParcel(parcel))
            }
            return GetLiveTipOptionsData(options)
        }

        override fun newArray(size: Int): Array<GetLiveTipOptionsData?> = arrayOfNulls(size)
    }
}
