/*
 * Carries the id, type and status of a referenced message with its hint text. It is mapped to JSON
 * by the Gson names and passed between Android components as a Parcelable. writeToParcel fixes the
 * field order, and the Parcel constructor, reached through CREATOR, must read the fields back in
 * that same order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 引用消息信息
 * @param referencedMessageId      引用消息id
 * @param referencedMessageType    引用消息类型
 * @param referencedMessageStatus 引用消息状态
 * @param hint 引用文本
 */
data class RefMessageInfo constructor(
    @SerializedName("referenced_message_id") val referencedMessageId:Long? = null,
    @SerializedName("referenced_message_type") val referencedMessageType:Long? = null,
    @SerializedName("referenced_message_status") val referencedMessageStatus: Long? = null,
    @SerializedName("hint") val hint:String? = null
):Parcelable,Serializable{
    /**
     * Each nullable Long is stored as a flag int followed by the long only when the flag is 1. For
     * id 7 with the rest null, the parcel reads 1, 7, 0, 0 and then the hint string.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (referencedMessageId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(referencedMessageId)
        }
        if (referencedMessageType == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(referencedMessageType)
        }
        if (referencedMessageStatus == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(referencedMessageStatus)
        }
        parcel.writeString(hint)
    }

    override fun describeContents(): Int {
        return 0
    }



    /**
     * CREATOR is the name Android looks up to rebuild parcelled instances, and createFromParcel
     * simply delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<RefMessageInfo> {
        override fun createFromParcel(parcel: Parcel): RefMessageInfo {
            return RefMessageInfo(parcel)
        }

        override fun newArray(size: Int): Array<RefMessageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
