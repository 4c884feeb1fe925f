/*
 * Request for the conversation list whose five fields are all optional, and which can be mapped by
 * Gson, serialized by Java and carried in Parcels. writeToParcel gives each field a presence int,
 * followed by its value only when the field is set. UserConversationsReqCreator reverses this
 * field by field in declaration order. A null field takes up one int, so the layout length varies
 * and both sides must stay in step.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 查询消息会话列表接口请求实体
 */
data class GetUserConversationsReq(
    @SerializedName("limit")
    val limit: Long? = null,

    @SerializedName("cursor")
    val cursor: Long? = null,

    @SerializedName("messageNum")
    val messageNum: Long? = null,

    @SerializedName("isNeedUnReadCount")
    val isNeedUnReadCount: Boolean? = null,

    @SerializedName("isNeedBlockInfo")
    val isNeedBlockInfo: Boolean? = null
) : Parcelable, Serializable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetUserConversationsReq> = UserConversationsReqCreator()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: limit 20 with all other fields null writes int 1, long 20, then four ints of 0,
        // and reads back as an equal object.
        limit?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: run { dest.writeInt(0) }

        cursor?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        }?: run { dest.writeInt(0) }

        messageNum?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        }?: run { dest.writeInt(0) }

        // A set Boolean needs two ints, the marker 1 and then 1 or 0, so null, false and true all
        // stay distinct.
        isNeedUnReadCount?.let {
            dest.writeInt(1)
            dest.writeInt(if (it)1 else 0)
        }?: run { dest.writeInt(0) }

        isNeedBlockInfo?.let {
            dest.writeInt(1)
            dest.writeInt(if (it)1 else 0)
        }?: run { dest.writeInt(0) }

    }


    class UserConversationsReqCreator : Parcelable.Creator<GetUserConversationsReq> {
        override fun createFromParcel(source: Parcel): GetUserConversationsReq {
            return GetUserConversationsReq(
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) source.readInt()!=0 else null,
                if (source.readInt() != 0) source.readInt()!=0 else null
            )
        }

        override fun newArray(size: Int): Array<GetUserConversationsReq?> {
            return arrayOfNulls(size)
        }

    }

}
