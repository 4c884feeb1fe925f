/*
 * Holds popup text in both plain and rich form, mapped from JSON by Gson and copied through a
 * Parcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import common.RichText
import com.google.gson.annotations.SerializedName

data class ClaimPopups(
    @SerializedName("pop_up")
    val popUp: String? = null,
    @SerializedName("rich_pop_up")
    val richPopUp: RichText? = null
) :
    Parcelable, Serializable {
    /**
     * The plain string is read first. A 0/1 flag then decides whether RichText's CREATOR reads the
     * rich popup from the same Parcel position, so this order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(popUp)
        if (richPopUp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            richPopUp.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClaimPopups> {
        override fun createFromParcel(parcel: Parcel): ClaimPopups {
            return ClaimPopups(parcel)
        }

        override fun newArray(size: Int): Array<ClaimPopups?> {
            return arrayOfNulls(size)
        }
    }
}
