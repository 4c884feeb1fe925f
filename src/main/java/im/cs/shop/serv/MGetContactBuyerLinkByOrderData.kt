/*
 * Maps order ids to contact-link details, read from the JSON object order_id_to_contact_link_info,
 * and flattens the map into a Parcel as an entry count followed by key and value pairs. The
 * creator rebuilds the entries in the same sequence into an insertion-ordered map, so iteration
 * order after unparceling follows the order in which the entries were written.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MGetContactBuyerLinkByOrderData(
    @field:SerializedName("order_id_to_contact_link_info")
    val orderIdToContactLinkInfo: Map<String, ContactBuyerLinkInfo> = emptyMap()
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.orderIdToContactLinkInfo.let {
            parcel.writeInt(this.orderIdToContactLinkInfo.size)
            for (entry in this.orderIdToContactLinkInfo.entries) {
                val key = entry.key
                // The key comes before its value, so the reader can take the string and then hand
                // the following data to ContactBuyerLinkInfo.CREATOR.
                parcel.writeString(key)
                entry.value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class MGetContactBuyerLinkByOrderDataCreator :
        Parcelable.Creator<MGetContactBuyerLinkByOrderData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MGetContactBuyerLinkByOrderData {
            // Keys are typed nullable because readString returns String?. The map is cast to the
            // declared non-null key type when it is handed to the constructor.
            val orderIdToContactLinkInfo = linkedMapOf<String?, ContactBuyerLinkInfo>()
            var size: Int
            size = parcel.readInt()
            repeat(size) {
                orderIdToContactLinkInfo[parcel.readString()] = ContactBuyerLinkInfo.CREATOR.createFromParcel(parcel)
            }

            return MGetContactBuyerLinkByOrderData(
                orderIdToContactLinkInfo = orderIdToContactLinkInfo as Map<String, ContactBuyerLinkInfo>
            )
        }

        override fun newArray(size: Int): Array<MGetContactBuyerLinkByOrderData?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGetContactBuyerLinkByOrderData> =
            MGetContactBuyerLinkByOrderDataCreator()
    }
}
