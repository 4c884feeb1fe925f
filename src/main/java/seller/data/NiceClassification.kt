/*
 * Pairs a Nice classification id with its name, filled from JSON by Gson and passed on as a Parcel
 * or through serialization. writeToParcel writes the id then the name, and CREATOR reads them back
 * in that order. Null values survive because writeString and readString carry null.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Nice classification
 */
data class NiceClassification(
    @SerializedName("nice_id")
    val niceId: String? = null,
    @SerializedName("nice_name")
    val niceName: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(niceId)
        parcel.writeString(niceName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NiceClassification> {
            override fun createFromParcel(parcel: Parcel): NiceClassification = NiceClassification(
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<NiceClassification?> = arrayOfNulls(size)
        }
    }
}
