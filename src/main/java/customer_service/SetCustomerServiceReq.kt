/*
 * Carries settings to send: a nickName and avatar that default to empty, plus six optional values
 * that stay null unless set. Gson uses each @SerializedName as the JSON key. writeToParcel and
 * createFromParcel walk the fields in one fixed order, so adding or moving a field means changing
 * both.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetCustomerServiceReq(
    @SerializedName("nickName") private val nickName: String = "",
    @SerializedName("avatar") private val avatar: String = "",
    @SerializedName("voiceAlert") private val voiceAlert: Long? = null,
    @SerializedName("popAlert") private val popAlert: Long? = null,
    @SerializedName("autoTransChatBox") private val autoTransChatBox: Boolean? = null,
    @SerializedName("autoTransInputBox") private val autoTransInputBox: Boolean? = null,
    @SerializedName("autoTransShowLang") private val autoTransShowLang: String? = null,
    @SerializedName("autoTransTransLang") private val autoTransTransLang: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        
        // For example, voiceAlert = 5 is written as int 1 followed by long 5, while null leaves a
        // lone int 0. createFromParcel reads the marker first and reads the long only when the
        // marker is nonzero.
        if (voiceAlert == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(voiceAlert)
        }
        
        if (popAlert == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(popAlert)
        }
        
        if (autoTransChatBox == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The flag goes out as an int, 1 for true and 0 for false, and the reader turns any
            // nonzero int back into true.
            parcel.writeInt(if (autoTransChatBox) 1 else 0)
        }
        
        if (autoTransInputBox == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoTransInputBox) 1 else 0)
        }
        
        // The two language strings get no presence marker, since writeString and readString carry
        // null themselves.
        parcel.writeString(autoTransShowLang)
        parcel.writeString(autoTransTransLang)
    }

    override fun describeContents() = 0

    /**
     * The first two reads use !!, which holds because nickName and avatar are non-null and so are
     * never written as null.
     */
    companion object CREATOR : Parcelable.Creator<SetCustomerServiceReq> {
        // Nullable values are written as a presence flag followed by the value
        override fun createFromParcel(parcel: Parcel) = SetCustomerServiceReq(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SetCustomerServiceReq?>(size)
    }
}
