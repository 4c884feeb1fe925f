/*
 * Holds a region and its list of Reason objects. Gson maps it from JSON by the annotated field
 * names, and it travels between Android components as a Parcel. writeToParcel writes the fields in
 * order, and RegionToReasonCreator reads them back in that same order, so the two must change
 * together.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RegionToReason(
    @SerializedName("region")
    var region: String? = null,
    @SerializedName("reasons")
    var reasons: List<Reason> = emptyList(),
) : Parcelable, Serializable {
    class RegionToReasonCreator : Parcelable.Creator<RegionToReason> {
        override fun createFromParcel(parcel: Parcel): RegionToReason {
            return RegionToReason(
                parcel.readString(),
                (0 until parcel.readInt()).map { Reason.CREATOR.createFromParcel(parcel) }
            )
        }
        override fun newArray(size: Int): Array<out RegionToReason?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionToReason> = RegionToReasonCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(region)
        val reasons = this.reasons
        // The count written first tells createFromParcel how many Reason entries to read. An empty
        // list writes 0 and reads back as empty.
        parcel.writeInt(reasons.size)
        reasons.forEach { it.writeToParcel(parcel, flags) }
    }
}
