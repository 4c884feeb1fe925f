/*
 * Carries a string-to-string map decoded from the JSON key idMap. It moves through Parcels as a
 * size followed by alternating key and value strings, and the creator rebuilds the map from that
 * layout. equals and hashCode delegate to the map, so two responses with the same entries are
 * equal whatever the entry order.
 */
package seller.seller_common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.LinkedHashMap

class RealSellerBatchGetPigeonIdResp(
    @SerializedName("idMap")
    private val idMap: Map<String, String> = emptyMap(),
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RealSellerBatchGetPigeonIdResp) return false

        if (idMap != other.idMap) return false

        return true
    }

    override fun hashCode(): Int {
        return idMap.hashCode()
    }

    override fun toString(): String {
        return "RealSellerBatchGetPigeonIdResp(" +
                "idMap=" +
                "$idMap" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing the size first tells the reader how many key/value pairs follow. An empty map
        // writes only 0.
        out.writeInt(idMap.size)
        idMap.forEach { entry ->
            out.writeString(entry.key)
            out.writeString(entry.value)
        }
    }

    class BatchGetPigeonIdRespCreator : Parcelable.Creator<RealSellerBatchGetPigeonIdResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerBatchGetPigeonIdResp {
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in read order, which matches the writer's iteration
            // order. For example, {a=1, b=2} goes out as 2, a, 1, b, 2 and comes back ordered a
            // then b.
            val map = LinkedHashMap<String?, String?>(size)
            repeat(size) {
                map[parcel.readString()] = parcel.readString()
            }
            @Suppress("UNCHECKED_CAST")
            return RealSellerBatchGetPigeonIdResp(
                map as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<RealSellerBatchGetPigeonIdResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerBatchGetPigeonIdResp> = BatchGetPigeonIdRespCreator()
    }
}
