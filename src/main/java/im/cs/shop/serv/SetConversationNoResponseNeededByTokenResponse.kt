/*
 * Models a server reply with a numeric code, a message and an optional payload, filled by Gson
 * from the keys named in SerializedName and passable between Android components as a Parcel. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them: code,
 * message, then a presence flag and, if present, the payload's own parceled fields.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetConversationNoResponseNeededByTokenResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: SetConversationNoResponseNeededByTokenRespData? = null
) : Parcelable, Serializable {

    /**
     * Reads int code, then message, then an int flag; a 0 flag yields null data, and any other
     * value hands the rest of the parcel to the payload's CREATOR. The !! makes a null string in
     * the message slot throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else SetConversationNoResponseNeededByTokenRespData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(code)
            writeString(message)
            // The int marker lets the reader tell an absent payload from a present one, e.g. code
            // 200, message "ok" and no data write 200, "ok", 0.
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetConversationNoResponseNeededByTokenResponse> =
            object : Parcelable.Creator<SetConversationNoResponseNeededByTokenResponse> {
                override fun createFromParcel(parcel: Parcel): SetConversationNoResponseNeededByTokenResponse {
                    return SetConversationNoResponseNeededByTokenResponse(parcel)
                }

                override fun newArray(size: Int): Array<SetConversationNoResponseNeededByTokenResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
