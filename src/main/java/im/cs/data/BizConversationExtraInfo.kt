/*
 * Groups a conversation's buyer info and tag info, both optional. In a Parcel each part is
 * preceded by an int flag, 0 for absent and 1 for present. A present part is written and read by
 * its own type's parcel methods, buyer first and then tag.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 会话的业务扩展信息
 */
data class BizConversationExtraInfo(
    // 买家信息
    @SerializedName("buyer_info")
    val buyerInfo: ConversationBuyerInfo? = null,

    // 标签详细信息
    @SerializedName("tag_info")
    val tagInfo: ConversationTag? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BizConversationExtraInfo> {
            override fun createFromParcel(parcel: Parcel): BizConversationExtraInfo {
                return BizConversationExtraInfo(
                    if (parcel.readInt() == 0) null else ConversationBuyerInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ConversationTag.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<BizConversationExtraInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy lets the null check and the nested write act on one reference.
        val buyer = buyerInfo
        if (buyer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            buyer.writeToParcel(parcel, flags)
        }

        val tag = tagInfo
        if (tag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tag.writeToParcel(parcel, flags)
        }
    }
}
