/*
 * Holds one quick reply that Gson reads, with defaults for missing keys, and parcels it field by
 * field in constructor order. The enum type travels as its name and isDeleted as an int.
 * createFromParcel reads the same sequence back, so both methods must change together when a field
 * is added or moved.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.QuickReplyType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuickReply(
        @SerializedName("quick_reply_id") val quickReplyId: String = "",
        @SerializedName("type") val type: QuickReplyType = QuickReplyType.QUICK_REPLY_TYPE_UNSPECIFIED,
        @SerializedName("org_id") val orgId: String = "",
        @SerializedName("owner_id") val ownerId: String = "",
        @SerializedName("content") val content: String = "",
        @SerializedName("rank") val rank: String = "",
        @SerializedName("is_deleted") val isDeleted: Boolean = false,
        @SerializedName("shortcut") val shortcut: String? = null,
        @SerializedName("group_id") val groupId: String? = null
):Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quickReplyId)
        // Storing the enum by name ties parcels to QuickReplyType's constant names. On the read
        // side, valueOf throws IllegalArgumentException for a name with no matching constant.
        parcel.writeString(type.name)
        parcel.writeString(orgId)
        parcel.writeString(ownerId)
        parcel.writeString(content)
        parcel.writeString(rank)
        parcel.writeInt(if(isDeleted) {1} else {0})
        // shortcut and groupId are the only nullable strings, which is why the creator reads them
        // without non-null assertions.
        parcel.writeString(shortcut)
        parcel.writeString(groupId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickReply> {
            override fun newArray(size: Int): Array<QuickReply?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): QuickReply {
                // Reads must follow the write order exactly. The six required strings were written
                // from non-null properties, so the assertions hold for parcels this class wrote.
                // Any non-zero int is read back as true for isDeleted.
                return QuickReply(
                        parcel.readString()!!,
                        QuickReplyType.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) true else false,
                        parcel.readString(),
                        parcel.readString()
                )
            }
        }
    }
}
