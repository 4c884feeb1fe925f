/*
 * Holds a shop creator's id and live status and parcels them in order: the id string first, then
 * the status as a presence flag plus value.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopCreatorInfo(
    @SerializedName("creator_id")
    val creatorId: String? = null,
    @SerializedName("live_status")
    val liveStatus: Int? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creatorId)
        // Writing 0 alone for a null status keeps it distinct from a real status of 0, which is
        // written as 1 then 0.
        if (liveStatus != null) {
            dest.writeInt(1)
            dest.writeInt(liveStatus)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopCreatorInfo> {
        override fun createFromParcel(parcel: Parcel) = ShopCreatorInfo(
            parcel.readString(),
            if (parcel.readInt()== 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ShopCreatorInfo>(size)
    }
}
