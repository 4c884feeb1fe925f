/*
 * Carries one promotion identifier from Gson and across a Parcel, where it is written as a single
 * nullable string. Price writes and reads a list of these after a count.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Promotion(
    @SerializedName("promotion_id") val promotionId: String? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    /**
     * A null id is written as a null string and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promotionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Promotion> {
        override fun createFromParcel(parcel: Parcel): Promotion {
            return Promotion(parcel)
        }

        override fun newArray(size: Int): Array<Promotion?> {
            return arrayOfNulls(size)
        }
    }
}
