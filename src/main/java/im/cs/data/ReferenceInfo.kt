/*
 * Describes a quoted message by its id, hint, type, status, root message id and conversation
 * index, plus a free-form string map, for Gson JSON and Android parcelling. Strings are written
 * directly, and the status enum is written as a presence flag plus its name. The map is written as
 * an entry count followed by alternating keys and values, and the Parcel constructor reads all of
 * these back in identical order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.MessageStatus2
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.LinkedHashMap

data class ReferenceInfo constructor(
    @SerializedName("referenced_message_id") val referencedMessageId:String? = null,
    @SerializedName("hint") val hint:String? = null,
    @SerializedName("ref_message_type") val refMessageType:String? = null,
    @SerializedName("referenced_message_status") val referencedMessageStatus: MessageStatus2? = null,
    @SerializedName("root_message_id") val rootMessageId:String? = null,
    @SerializedName("root_message_conv_index") val rootMessageConvIndex:String? = null,
    @SerializedName("ext") val ext:Map<String,String> = emptyMap()
):Parcelable,Serializable{
    // Entries are taken as read from the parcel, without null checks
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MessageStatus2.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        LinkedHashMap<String?,String?>().apply {
            // The count written by writeToParcel from ext.size tells how many key/value string
            // pairs follow, and a count of zero leaves the map empty.
            val extSize = parcel.readInt()
            for (i in 0 until extSize){
                val extkey = parcel.readString()
                // The LinkedHashMap keeps the entries in parcel order, and a repeated key keeps
                // only its last value.
                put(extkey,parcel.readString())
            }
        } as Map<String,String>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referencedMessageId)
        parcel.writeString(hint)
        parcel.writeString(refMessageType)
        // The flag lets a null status survive the round trip, because the constructor calls
        // valueOf only when it reads 1.
        if (referencedMessageStatus == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeString(referencedMessageStatus.name)
        }
        parcel.writeString(rootMessageId)
        parcel.writeString(rootMessageConvIndex)
        parcel.writeInt(ext.size)
        for (entry in ext.entries){
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<ReferenceInfo> {
        override fun createFromParcel(parcel: Parcel): ReferenceInfo {
            return ReferenceInfo(parcel)
        }

        override fun newArray(size: Int): Array<ReferenceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
