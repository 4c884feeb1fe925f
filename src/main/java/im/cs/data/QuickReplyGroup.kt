/*
 * Holds one quick-reply group that Gson reads and parcels it in constructor order. It writes six
 * strings, with the type as its enum name, then isDeleted as 1 or 0, then an optional reply count
 * behind a presence flag. createFromParcel mirrors that sequence exactly, so both methods must
 * change together.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.QuickReplyType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuickReplyGroup(
        @SerializedName("group_id") val groupId: String = "",
        @SerializedName("type") val type: QuickReplyType = QuickReplyType.QUICK_REPLY_TYPE_UNSPECIFIED,
        @SerializedName("org_id") val orgId: String = "",
        @SerializedName("owner_id") val ownerId: String = "",
        @SerializedName("group_name") val groupName: String = "",
        @SerializedName("rank") val rank: String = "",
        @SerializedName("is_deleted") val isDeleted: Boolean = false,
        @SerializedName("qucik_reply_cnt") val qucikReplyCnt: Int? = null
):Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        // Storing the enum by name ties parcels to QuickReplyType's constant names. On the read
        // side, valueOf throws IllegalArgumentException for a name it lacks.
        parcel.writeString(type.name)
        parcel.writeString(orgId)
        parcel.writeString(ownerId)
        parcel.writeString(groupName)
        parcel.writeString(rank)
        parcel.writeInt(if(isDeleted) 1 else 0)
        // A leading 0/1 flag tells whether the reply count follows
        if (qucikReplyCnt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(qucikReplyCnt)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickReplyGroup> {
            override fun newArray(size: Int): Array<QuickReplyGroup?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): QuickReplyGroup {
                // Reads go in write order. Each required string was written from a non-null
                // property, so the assertions hold for parcels written here.
                return QuickReplyGroup(
                        parcel.readString()!!,
                        QuickReplyType.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if(parcel.readInt() != 0) true else false,
                        if(parcel.readInt() == 0){
                            // A 0 flag means no count follows, so no further int is read. A count
                            // of 3, for example, is written as 1 then 3 and comes back as 3.
                            null
                        }else{
                            parcel.readInt()
                        }

                )
            }
        }
    }
}
