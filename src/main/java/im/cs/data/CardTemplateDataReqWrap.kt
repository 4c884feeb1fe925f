/*
 * Maps string keys to ResourceReq values taken from the JSON field data. The map is parcelled as
 * an entry count followed by each key and its value, and the parcel constructor rebuilds it from
 * that layout.
 */
package im.cs.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CardTemplateDataReqWrap(
    @SerializedName("data")
    val data: Map<String, ResourceReq> = emptyMap(),
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        LinkedHashMap<String, ResourceReq>().apply {
            // A count of 0 yields an empty map. The loop reads exactly count entries, so the count
            // and the pairs must match what writeToParcel emitted.
            val count = parcel.readInt()
            for (index in 0 until count) {
                val key = parcel.readString()
                // Reading the value before checking the key keeps the cursor on the next entry
                // even if a key comes back null.
                val value = ResourceReq.CREATOR.createFromParcel(parcel)
                key?.let { put(it, value) }
            }
        }
    )

    companion object CREATOR : Parcelable.Creator<CardTemplateDataReqWrap> {
        override fun createFromParcel(parcel: Parcel): CardTemplateDataReqWrap{
            return CardTemplateDataReqWrap(parcel)
        }

        override fun newArray(size: Int): Array<CardTemplateDataReqWrap?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val count = data.size
        parcel.writeInt(count)
        for ((key, value) in data) {
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
    }
}
