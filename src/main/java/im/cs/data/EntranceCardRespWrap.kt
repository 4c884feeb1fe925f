/*
 * Wraps an optional EntranceCardDetail under the data JSON key. It parcels the detail by writing a
 * presence flag and then the detail's own fields inline.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EntranceCardRespWrap(
    @SerializedName("data")
    val data: EntranceCardDetail? = null,
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The detail is written inline rather than through writeParcelable, so no class name
            // goes into the parcel and the reader must call EntranceCardDetail's creator directly.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object EntranceCardRespWrapCreator : Parcelable.Creator<EntranceCardRespWrap> {
        // Static field required by the Parcelable protocol
        @JvmField
        val CREATOR: Parcelable.Creator<EntranceCardRespWrap> = this

        /**
         * A flag of 0 gives a wrapper with null data. A flag of 1 is followed by one long, which
         * EntranceCardDetail.createFromParcel consumes.
         */
        override fun createFromParcel(parcel: Parcel): EntranceCardRespWrap {
            return EntranceCardRespWrap(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    EntranceCardDetail.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<EntranceCardRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
