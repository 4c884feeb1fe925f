/*
 * Holds the identity and display data of a buyer, which Gson fills from JSON and which is passed
 * between Android components as a Parcelable. All four fields are written as strings and read back
 * in the same order, so adding or moving a field means changing both writeToParcel and
 * createFromParcel.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationBuyerInfo(
    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
    @SerializedName("screen_name")
    val screenName: String = "",
    @SerializedName("avatar_url")
    val avatarUrl: String = "",
    @SerializedName("language")
    val language: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@ConversationBuyerInfo.imBuyerId)
        writeString(this@ConversationBuyerInfo.screenName)
        writeString(this@ConversationBuyerInfo.avatarUrl)
        // language is the only nullable field: writeString accepts null here, and the reader keeps
        // the result nullable.
        writeString(this@ConversationBuyerInfo.language)
    }

    companion object CREATOR : Parcelable.Creator<ConversationBuyerInfo> {
        override fun createFromParcel(parcel: Parcel): ConversationBuyerInfo = ConversationBuyerInfo(
            imBuyerId = parcel.readString()!!,
            screenName = parcel.readString()!!,
            avatarUrl = parcel.readString()!!,
            language = parcel.readString()
        )

        override fun newArray(size: Int): Array<ConversationBuyerInfo?> = arrayOfNulls(size)
    }
}
