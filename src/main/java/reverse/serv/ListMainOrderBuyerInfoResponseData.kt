/*
 * Holds buyers keyed by string under "buyer_info" and parcels them as an entry count followed by
 * each key string and its Buyer body; for example, two entries write 2, key1, buyer1, key2,
 * buyer2.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import trade.data.Buyer

data class ListMainOrderBuyerInfoResponseData(
    @SerializedName("buyer_info")
    var buyerInfo: Map<String, Buyer> = mapOf()
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val buyerInfo = this.buyerInfo
        dest.writeInt(buyerInfo.size)
        for (entry in buyerInfo.entries) {
            dest.writeString(entry.key)
            entry.value.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListMainOrderBuyerInfoResponseData> {
        override fun createFromParcel(parcel: Parcel): ListMainOrderBuyerInfoResponseData {
            val size = parcel.readInt()
            // The LinkedHashMap keeps the entries in the order they were written, and a null key
            // string makes the !! throw.
            val buyerInfo = LinkedHashMap<String, Buyer>(size)
            for (i in 0 until size) {
                buyerInfo[parcel.readString()!!] = Buyer.CREATOR.createFromParcel(parcel)!!
            }
            return ListMainOrderBuyerInfoResponseData(buyerInfo)
        }

        override fun newArray(size: Int): Array<ListMainOrderBuyerInfoResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
