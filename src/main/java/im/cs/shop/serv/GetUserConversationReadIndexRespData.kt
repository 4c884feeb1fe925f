/*
 * Wraps a single read index, mapped from the JSON key index, and passes it through an Android
 * Parcel as one long value.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 用户会话读取索引响应数据
 *
 * @property index index
 */
data class GetUserConversationReadIndexRespData(
    @SerializedName("index")
    val index: Long = 0L
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The creator reads back exactly one long, so adding a field requires matching writes and
        // reads in the same order.
        out.writeLong(this.index)
    }

    companion object CREATOR : Parcelable.Creator<GetUserConversationReadIndexRespData> {
        override fun createFromParcel(parcel: Parcel): GetUserConversationReadIndexRespData {
            return GetUserConversationReadIndexRespData(
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetUserConversationReadIndexRespData?> {
            return arrayOfNulls(size)
        }
    }
}
