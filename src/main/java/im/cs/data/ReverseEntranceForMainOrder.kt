/*
 * Holds an optional order-level entrance meta plus a keyed map of metas, named for Gson JSON
 * parsing and passed between Android components as a Parcelable. writeToParcel and the CREATOR
 * share one layout in one order: a presence flag, the meta if present, then the map size followed
 * by key/meta pairs. Each nested meta writes and reads its own fields through
 * ReverseEntranceMeta's parcel methods.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseEntranceForMainOrder(
    @SerializedName("reverse_entrance_meta")
    private val reverseEntranceMeta: ReverseEntranceMeta? = null,
    @SerializedName("reverse_entrance_for_sku")
    private val reverseEntranceForSku: Map<String, ReverseEntranceMeta> = emptyMap()
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<ReverseEntranceForMainOrder> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ReverseEntranceForMainOrder {
            // A leading 0/1 flag tells whether the nullable meta follows.
            val reverseEntranceMeta =
                if (parcel.readInt() == 0) null else ReverseEntranceMeta.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            // readString is typed as nullable, so the map is built with nullable keys and cast on
            // return; LinkedHashMap keeps the pairs in the order they were written.
            val reverseEntranceForSku = LinkedHashMap<String?, ReverseEntranceMeta>(size)
            repeat(size) {
                reverseEntranceForSku[parcel.readString()] = ReverseEntranceMeta.CREATOR.createFromParcel(parcel)
            }
            return ReverseEntranceForMainOrder(
                reverseEntranceMeta,
                reverseEntranceForSku as Map<String, ReverseEntranceMeta>,
            )
        }

        override fun newArray(size: Int): Array<ReverseEntranceForMainOrder?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (reverseEntranceMeta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reverseEntranceMeta.writeToParcel(parcel, flags)
        }
        // Example: a null meta and two entries write 0, 2, key, meta, key, meta, and
        // createFromParcel must consume exactly these in this order.
        parcel.writeInt(reverseEntranceForSku.size)
        for ((key, value) in reverseEntranceForSku) {
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0
}
