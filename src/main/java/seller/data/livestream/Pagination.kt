/*
 * Holds page and size as optional strings and total as an optional Int, all public and filled by
 * Gson from JSON. The strings go into the Parcel directly, while total needs a leading flag int
 * because a bare Int cannot carry null.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Pagination(
    @field:SerializedName("page") val page: String? = null,
    @field:SerializedName("size") val size: String? = null,
    @field:SerializedName("total") val total: Int? = null
) : Parcelable, Serializable {
    /**
     * Reads must follow the write order: page, size, then the flag and, only if it is 1, the
     * total.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(page)
        parcel.writeString(size)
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
        val CREATOR: Parcelable.Creator<Pagination> = object : Parcelable.Creator<Pagination> {
            override fun createFromParcel(parcel: Parcel): Pagination {
                return Pagination(parcel)
            }

            override fun newArray(size: Int): Array<Pagination?> {
                return arrayOfNulls(size)
            }
        }
    }
}
