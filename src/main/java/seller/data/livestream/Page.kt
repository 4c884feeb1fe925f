/*
 * Holds three optional Ints that Gson reads from cursor, count and total; only cursor and total
 * are public. In the Parcel each one takes a flag int, 0 for null or 1 followed by the value, so a
 * null survives the round trip instead of turning into 0.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Page(
    @field:SerializedName("cursor") val cursor: Int? = null,
    @field:SerializedName("count") private val count: Int? = null,
    @field:SerializedName("total") val total: Int? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: cursor 20, count null and total 100 give the int sequence 1, 20, 0, 1, 100,
        // which the constructor reads back in the same order.
        if (cursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cursor)
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel): Page {
                return Page(parcel)
            }

            override fun newArray(size: Int): Array<Page?> {
                return arrayOfNulls(size)
            }
        }
    }
}
