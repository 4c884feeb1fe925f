/*
 * Holds the two string parameters of an entrance card request, a conversation short id and a card
 * setting key, under fixed JSON keys, and passes them through a Parcel.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EntranceCardReqParam(
    @SerializedName("conversation_short_id")
    val conversationShortId: String = "",
    @SerializedName("card_setting_key")
    val cardSettingKey: String = "",
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both strings are written in declaration order, and they are never null because the
        // fields are non-null and default to empty strings.
        parcel.writeString(conversationShortId)
        parcel.writeString(cardSettingKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object EntranceCardReqParamCreator : Parcelable.Creator<EntranceCardReqParam> {
        // Static field required by the Parcelable protocol
        @JvmField
        val CREATOR: Parcelable.Creator<EntranceCardReqParam> = this

        override fun createFromParcel(parcel: Parcel): EntranceCardReqParam {
            // The !! expects each string to be present. This holds for parcels written by
            // writeToParcel, and a null string in the parcel throws a NullPointerException.
            return EntranceCardReqParam(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<EntranceCardReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
