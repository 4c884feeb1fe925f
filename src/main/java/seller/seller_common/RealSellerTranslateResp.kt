/*
 * Carries translatedTextMap, a string-to-string map decoded from JSON. It is parcelled as an entry
 * count followed by key, value string pairs, and the creator reads the same layout back into a
 * map. equals and hashCode delegate to the map, so equal entries compare equal regardless of
 * insertion order.
 */
package seller.seller_common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.LinkedHashMap

class RealSellerTranslateResp(
    @SerializedName("translatedTextMap")
    private val translatedTextMap: Map<String, String> = emptyMap(),
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RealSellerTranslateResp) return false

        if (translatedTextMap != other.translatedTextMap) return false

        return true
    }

    override fun hashCode(): Int {
        return translatedTextMap.hashCode()
    }

    override fun toString(): String {
        return "RealSellerTranslateResp(" +
                "translatedTextMap=" +
                "$translatedTextMap" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count lets createFromParcel know how many key, value pairs to read. An empty map
        // writes just 0 and reads back as an empty map.
        out.writeInt(translatedTextMap.size)
        translatedTextMap.forEach { entry ->
            out.writeString(entry.key)
            out.writeString(entry.value)
        }
    }

    class TranslateRespCreator : Parcelable.Creator<RealSellerTranslateResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerTranslateResp {
            val size = parcel.readInt()
            // The key is read before the value because the key expression of the indexed
            // assignment runs first, mirroring the write order. LinkedHashMap then keeps entries
            // in that order, so a map written as x then y reads back as x then y.
            val map = LinkedHashMap<String?, String?>(size)
            repeat(size) {
                map[parcel.readString()] = parcel.readString()
            }
            @Suppress("UNCHECKED_CAST")
            return RealSellerTranslateResp(
                map as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<RealSellerTranslateResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerTranslateResp> = TranslateRespCreator()
    }
}
