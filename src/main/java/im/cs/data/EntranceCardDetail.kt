/*
 * Wraps a single numeric action status taken from the action_status JSON key, and carries it
 * through a Parcel as one long or through Java serialization.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EntranceCardDetail(
    @SerializedName("action_status")
    val actionStatus: Long = 0,
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The whole parcel form is this one long, and createFromParcel reads it back.
        // EntranceCardRespWrap writes and reads this payload inline, so a change here changes that
        // format too.
        parcel.writeLong(actionStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object EntranceCardDetailCreator : Parcelable.Creator<EntranceCardDetail> {
        // Static field required by the Parcelable protocol
        @JvmField
        val CREATOR: Parcelable.Creator<EntranceCardDetail> = this

        override fun createFromParcel(parcel: Parcel): EntranceCardDetail {
            return EntranceCardDetail(
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<EntranceCardDetail?> {
            return arrayOfNulls(size)
        }
    }
}
