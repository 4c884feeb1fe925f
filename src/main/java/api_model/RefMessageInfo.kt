/*
 * Describes the message that a reply quotes, with ID, hint, type and status fields that default to
 * 0 or an empty string, and a fixed Parcel layout of long, string, long, long.
 */
package api_model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RefMessageInfo(
    @SerializedName("referenced_message_id")
    val referencedMessageId: Long = 0,// 被引消息id 类型：Long
    @SerializedName("hint")
    val hint: String = "",
    @SerializedName("referenced_message_type")
    val referencedMessageType: Long = 0,//被引消息类型
    @SerializedName("referenced_message_status")
    val referencedMessageStatus: Long = 0,
) :
    Serializable, Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The field order here defines the parcel layout that createFromParcel reads back, and
            // the enclosing message types embed this layout inline.
            writeLong(this@RefMessageInfo.referencedMessageId)
            writeString(this@RefMessageInfo.hint)
            writeLong(this@RefMessageInfo.referencedMessageType)
            writeLong(this@RefMessageInfo.referencedMessageStatus)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<RefMessageInfo> = object : android.os.Parcelable.Creator<RefMessageInfo> {
            override fun createFromParcel(source: android.os.Parcel): RefMessageInfo {
                // The named arguments follow the write order; a null hint in the parcel makes
                // readString()!! throw.
                return RefMessageInfo(
                        referencedMessageId = source.readLong(),
                        hint = source.readString()!!,
                    referencedMessageType = source.readLong(),
                    referencedMessageStatus = source.readLong(),
                )
            }
            
            override fun newArray(size: Int): Array<RefMessageInfo?> = arrayOfNulls(size)
        }
    }
}
