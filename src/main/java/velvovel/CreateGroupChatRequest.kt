/*
 * Carries the three identifiers sent to ask for a group chat, for Gson, Java serialization and
 * parcels. writeToParcel writes pigeonUid, pigeonShopId and pigeonCid as three strings, and
 * CreateGroupChatRequestCreator reads them back by position in that order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateGroupChatRequest(
    @SerializedName("pigeonUid")
    private val pigeonUid: String = "",
    @SerializedName("pigeonShopId")
    private val pigeonShopId: String = "",
    @SerializedName("pigeonCid")
    private val pigeonCid: String = "",
) : Parcelable, Serializable {
    companion object  {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateGroupChatRequest> = CreateGroupChatRequestCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.pigeonUid)
        parcel.writeString(this.pigeonShopId)
        parcel.writeString(this.pigeonCid)
    }

    class CreateGroupChatRequestCreator :
        Parcelable.Creator<CreateGroupChatRequest> {
        override fun createFromParcel(source: Parcel): CreateGroupChatRequest {
            // Reads are positional, so swapping two writes would swap identifiers without any
            // error.
            return CreateGroupChatRequest(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreateGroupChatRequest?> {
            return arrayOfNulls(size)
        }
    }
}
