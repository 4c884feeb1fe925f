/*
 * Carries a string-to-string token map from a JSON response. writeToParcel flattens it into a
 * Parcel as a size followed by key and value pairs, and the Parcel constructor reads them back
 * into a LinkedHashMap in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BatchDecryptTokenResponseData(
    @SerializedName("token_map") val tokenMap: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            val map = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                val key = parcel.readString()
                val value = parcel.readString()
                map.put(key, value)
            }
            // entries are kept as read, nulls included
            @Suppress("UNCHECKED_CAST")
            map as Map<String, String>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tokenMap.size)
        tokenMap.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BatchDecryptTokenResponseData> {
        override fun createFromParcel(parcel: Parcel): BatchDecryptTokenResponseData {
            return BatchDecryptTokenResponseData(parcel)
        }

        override fun newArray(size: Int): Array<BatchDecryptTokenResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
