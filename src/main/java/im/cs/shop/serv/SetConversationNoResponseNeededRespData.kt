/*
 * Holds a single status, the no_response_needed_status value from a server reply, which defaults
 * to VisibilityState.Show when the JSON omits it. For parceling, the enum travels as its constant
 * name: writeToParcel writes the name and the Parcel constructor turns it back into the constant.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.VisibilityState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetConversationNoResponseNeededRespData(
    @SerializedName("no_response_needed_status")
    val noResponseNeededStatus: VisibilityState = VisibilityState.Show
) : Parcelable, Serializable {

    /**
     * enumValueOf throws IllegalArgumentException if the string matches no VisibilityState
     * constant, so the writing and reading sides must share the same enum.
     */
    constructor(parcel: Parcel) : this(
        enumValueOf<VisibilityState>(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noResponseNeededStatus.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetConversationNoResponseNeededRespData> =
            object : Parcelable.Creator<SetConversationNoResponseNeededRespData> {
                override fun createFromParcel(parcel: Parcel): SetConversationNoResponseNeededRespData {
                    return SetConversationNoResponseNeededRespData(parcel)
                }

                override fun newArray(size: Int): Array<SetConversationNoResponseNeededRespData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
