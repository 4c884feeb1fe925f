/*
 * Holds the staff entries offered for a transfer and an optional limit on transferred
 * conversations. Gson fills it from JSON, and a Parcel carries it as a count, the entries, then a
 * flag and the limit when one is present. The reader checks the flag before it reads the limit, so
 * both sides must keep that pair in this order.
 */
package seller.seller_customer_service


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import customer_service.AssignStaffInfo
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class SellerGetCustomerServiceListForTransferData(
    @SerializedName("infos")
    val infos: List<AssignStaffInfo> = emptyList(),
    @SerializedName("transferConversationCountLimit")
    val transferConversationCountLimit: Int? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(infos.size)
        infos.forEach {
            // Each AssignStaffInfo writes its own fields, and the reader rebuilds it through
            // parcelableCreator at the same position.
            it.writeToParcel(out, flags)
        }

        // presence flag, then the value when present
        if (transferConversationCountLimit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A smart cast lets the non-null Int be written directly, so a limit of 5 writes 1 and
            // then 5, while null writes only 0.
            out.writeInt(transferConversationCountLimit)
        }
    }

    companion object CREATOR : Parcelable.Creator<SellerGetCustomerServiceListForTransferData> {
        override fun createFromParcel(parcel: Parcel): SellerGetCustomerServiceListForTransferData {
            val size = parcel.readInt()
            val infos = ArrayList<AssignStaffInfo>(size)
            repeat((0 until size).count()) {
                infos.add(parcelableCreator<AssignStaffInfo>().createFromParcel(parcel))
            }
            // The second readInt runs only when the flag is nonzero, so a null limit consumes one
            // int and a present limit consumes two.
            val transferConversationCountLimit = if (parcel.readInt() == 0) null else parcel.readInt()
            return SellerGetCustomerServiceListForTransferData(
                infos = infos,
                transferConversationCountLimit = transferConversationCountLimit
            )
        }

        override fun newArray(size: Int): Array<SellerGetCustomerServiceListForTransferData?> {
            return Array(size) { null }
        }

    }
}
