/*
 * Holds the data for transferring a conversation: assign infos, a per-conversation transfer limit,
 * and a string-keyed map whose values are GetForTransferShopAndCustomerServices. writeToParcel
 * emits a size-prefixed list, then a flagged nullable Int, then a size-prefixed key/value
 * sequence, and TransferResponseDataCreator consumes them in exactly that order. Each nested
 * element is written by its own writeToParcel and read by its type's CREATOR, so each such pair
 * must consume the same bytes or every later field is misread.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable

import im.cs.data.AssignCustomerServiceInfo

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class GetCustomerServicesForTransferResponseData(
    // 邀请客服 接待信息
    @SerializedName("assign_infos")
    val assignInfos: List<AssignCustomerServiceInfo> = emptyList(),
    // 单次会话转接量
    @SerializedName("transfer_conversation_count_limit")
    val transferConversationCountLimit: Int? = null,

    @SerializedName("access_seller_to_customer_services")
    val accessSellerToCustomerServices: Map<String, GetForTransferShopAndCustomerServices> = emptyMap()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells the reader how many AssignCustomerServiceInfo records follow; an empty
        // list writes only 0.
        parcel.writeInt(assignInfos.size)
        assignInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (transferConversationCountLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(transferConversationCountLimit)
        }
        parcel.writeInt(accessSellerToCustomerServices.size)
        // Each key goes just before its value so the reader can pair a readString with the value
        // record that follows it.
        accessSellerToCustomerServices.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
    }

    class TransferResponseDataCreator : Parcelable.Creator<GetCustomerServicesForTransferResponseData> {
        override fun createFromParcel(parcel: Parcel): GetCustomerServicesForTransferResponseData {
            val assignInfosSize = parcel.readInt()
            val assignInfos: MutableList<AssignCustomerServiceInfo> = mutableListOf()
            repeat(assignInfosSize) {
                assignInfos.add(AssignCustomerServiceInfo.CREATOR.createFromParcel(parcel))
            }
            val transferConversationCountLimit =
                if (parcel.readInt() == 0) null else parcel.readInt()
            val accessSellerToCustomerServicesSize = parcel.readInt()

            val accessSellerToCustomerServices: MutableMap<String?, GetForTransferShopAndCustomerServices> =
                mutableMapOf()
            // mutableMapOf keeps insertion order, so entries come back in the order they were
            // written; the key is read before its value, matching the writer.
            repeat(accessSellerToCustomerServicesSize) {
                accessSellerToCustomerServices[parcel.readString()] =
                    GetForTransferShopAndCustomerServices.CREATOR.createFromParcel(parcel)
            }
            return GetCustomerServicesForTransferResponseData(
                assignInfos,
                transferConversationCountLimit,
                accessSellerToCustomerServices as Map<String, GetForTransferShopAndCustomerServices>
            )
        }

        override fun newArray(size: Int): Array<GetCustomerServicesForTransferResponseData?> =
            arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR =
            TransferResponseDataCreator() as Parcelable.Creator<GetCustomerServicesForTransferResponseData>
    }
}
