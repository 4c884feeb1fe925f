/*
 * Describes a buyer profile that Gson fills and that travels through a Parcel. Each nullable field
 * that is not a string is preceded by an int presence flag. The creator reads fields strictly in
 * write order, so adding or moving a field means changing both methods together.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.ConversationTag
import java.io.Serializable
import app.chat.model2.VoiceProvider
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
    @SerializedName("screen_name")
    val screenName: String = "",
    @SerializedName("avatar_url")
    val avatarUrl: String = "",
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("is_star")
    val isStar: Boolean? = null,
    @SerializedName("tag_info")
    val tagInfo: ConversationTag? = null,
    @SerializedName("buyer_app")
    /** @see [app.chat.model2.VoiceProvider] */
    val buyerApp: VoiceProvider? = null,
    @SerializedName("oec_uid")
    val oecUid: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        this.writeString(imBuyerId)
        this.writeString(screenName)
        this.writeString(avatarUrl)
        this.writeString(language)
        // A flag of 0 means null. Otherwise a flag of 1 is followed by the value, so true is
        // written as 1, 1 and false as 1, 0.
        if (isStar == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(if (isStar) 1 else 0)
        }
        if (tagInfo == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The tag writes its own fields inline here, and ConversationTag.CREATOR reads them
            // back at the same position.
            tagInfo.writeToParcel(this, flags)
        }
        if (buyerApp == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The enum is written by its constant name and rebuilt with valueOf, so the reader
            // needs a VoiceProvider constant with that exact name.
            this.writeString(buyerApp.name)
        }
        this.writeString(oecUid)
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel) = UserInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ConversationTag.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else VoiceProvider.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<UserInfo>(size)
    }
}
