/*
 * Reports the outcome of transferring conversations: whether every transfer succeeded, and the
 * buyer ids whose transfer failed. Gson fills it from JSON; in a Parcel it is an int for the flag
 * followed by a string list.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class AdminTransferConversationRespData(
    @field:SerializedName("total_success") private val totalSuccess: Boolean = false,
    @field:SerializedName("failed_im_buyer_ids") private val failedImBuyerIds: List<String> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdminTransferConversationRespData) return false

        if (totalSuccess != other.totalSuccess) return false
        if (failedImBuyerIds != other.failedImBuyerIds) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, true with an empty list (list hash 1) gives 31*1 + 1 = 32.
        var result = if (totalSuccess) 1 else 0
        result = 31 * result + failedImBuyerIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdminTransferConversationRespData(" +
        "totalSuccess=$totalSuccess, " +
        "failedImBuyerIds=$failedImBuyerIds" +
        ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0 because the parcel holds it as an int; the creator treats
        // any non-zero value as true.
        dest.writeInt(totalSuccess.let { if (it) 1 else 0 })
        // writeStringList records the size before the strings so that createStringArrayList can
        // rebuild the list.
        dest.writeStringList(failedImBuyerIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdminTransferConversationRespData> = AdminTransferConversationRespDataCreator()
    }

    class AdminTransferConversationRespDataCreator : Parcelable.Creator<AdminTransferConversationRespData> {
        override fun createFromParcel(source: Parcel): AdminTransferConversationRespData {
            val totalSuccess = source.readInt() != 0
            // The list was written from a non-null field, so createStringArrayList returns a list
            // here and !! holds for parcels this class wrote.
            val failedImBuyerIds = source.createStringArrayList()!!
            return AdminTransferConversationRespData(
                totalSuccess = totalSuccess,
                failedImBuyerIds = failedImBuyerIds
            )
        }

        override fun newArray(size: Int): Array<out AdminTransferConversationRespData?> =
            arrayOfNulls<AdminTransferConversationRespData>(size)
    }
}
