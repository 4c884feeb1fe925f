/*
 * Carries whether a conversation may be created, a reason it may not, and a tokenOfUid string. The
 * JSON keys come from SerializedName, and the fields are copied through Android Parcels in one
 * fixed order: flag, reason, token.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CanCreateConversationData(
        @SerializedName("is_able_to_create")
        private val isAbleToCreate: Boolean = false,
        @SerializedName("unable_to_create_reason")
        private val unableToCreateReason: String? = null,
        @SerializedName("token_of_uid")
        private val tokenOfUid: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A plain int stands for the Boolean, so any non-zero value reads back as true.
        parcel.writeInt(if (isAbleToCreate) 1 else 0)
        // Both strings may be null. writeString accepts null and readString gives it back, so
        // these need no presence flag.
        parcel.writeString(unableToCreateReason)
        parcel.writeString(tokenOfUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CanCreateConversationData> {
        override fun createFromParcel(parcel: Parcel): CanCreateConversationData {
            return CanCreateConversationData(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CanCreateConversationData?> {
            return arrayOfNulls(size)
        }
    }
}
