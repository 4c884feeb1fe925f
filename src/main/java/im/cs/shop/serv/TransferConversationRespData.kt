/*
 * Reports the outcome of a conversation transfer: whether every conversation succeeded and the ids
 * of those that did. Parceling stores the Boolean as an int, 1 or 0, followed by the id list
 * through Parcel's string-list methods.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TransferConversationRespData(
    @SerializedName("total_success")
    val totalSuccess: Boolean = false,
    @SerializedName("success_imcloud_conversation_ids")
    val successImcloudConversationIds: List<String> = listOf()
) : Parcelable, Serializable {
    /**
     * Any nonzero int reads as true. The !! rejects a null list, and writeToParcel here always
     * passes the non-null property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (totalSuccess) 1 else 0)
        parcel.writeStringList(successImcloudConversationIds)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferConversationRespData> =
            object : Parcelable.Creator<TransferConversationRespData> {
                override fun createFromParcel(parcel: Parcel) =
                    TransferConversationRespData(parcel)

                override fun newArray(size: Int) = arrayOfNulls<TransferConversationRespData>(size)
            }
    }
}
