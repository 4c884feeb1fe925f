/*
 * Holds user, shop and conversation ids, a source number, language and region, a message type and
 * optional message, ext and base parts, all mapped by Gson. writeToParcel and createFromParcel
 * walk the same ten fields in the same order. Nullable strings are written directly, while
 * nullable nested objects get a 1 or 0 presence marker before their contents.
 */
package fenrevel

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.MsgType
import base.Base
import com.google.gson.annotations.SerializedName
import brireza.UserMessage
import java.io.Serializable

data class RobotRequest(
    @SerializedName("userID")
    val userID: String = "",
    @SerializedName("shopID")
    val shopID: String = "",
    @SerializedName("conversationID")
    val conversationID: String = "",
    @SerializedName("source")
    val source: Long = 0,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("region")
    val region: String = "",
    @SerializedName("msgType")
    val msgType: MsgType = MsgType.MSG_TYPE_TEXT,
    @SerializedName("message")
    val message: UserMessage? = null,
    @SerializedName("ext")
    val ext: String? = null,
    @SerializedName("base")
    val base: Base? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(shopID)
        parcel.writeString(conversationID)
        parcel.writeLong(source)
        // language and ext are written as possibly-null strings and read back without !!, so a
        // null survives the round trip.
        parcel.writeString(language)
        parcel.writeString(region)
        // The enum travels by its constant name, and MsgType.valueOf on the reading side throws
        // IllegalArgumentException if that name is not a constant of MsgType there.
        parcel.writeString(msgType.name)
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(ext)
        if (base != null) {
            parcel.writeInt(1)
            base.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }


    companion object CREATOR : Parcelable.Creator<RobotRequest> {
        override fun createFromParcel(parcel: Parcel): RobotRequest {
            // The string fields other than language and ext are read with !!, so a parcel holding
            // null in any of those positions throws while the request is being built.
            return RobotRequest(
                userID = parcel.readString()!!,
                shopID = parcel.readString()!!,
                conversationID = parcel.readString()!!,
                source = parcel.readLong(),
                language = parcel.readString(),
                region = parcel.readString()!!,
                msgType = MsgType.valueOf(parcel.readString()!!),
                message = if (parcel.readInt() == 0) null else UserMessage.CREATOR.createFromParcel(
                    parcel
                ),
                ext = parcel.readString(),
                base = if (parcel.readInt() == 0) null else Base.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RobotRequest?> {
            return arrayOfNulls(size)
        }
    }
}
