/*
 * Records a product id with its creation and last modification times as longs, mapped from the
 * JSON keys shown by Gson and written to a Parcel as one string followed by two longs.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LatestDraft(
    @SerializedName("product_id")
    var productId: String = "",
    @SerializedName("create_time")
    var createTime: Long = 0,
    @SerializedName("lastst_modify_time")
    var laststModifyTime: Long = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        out.writeLong(createTime)
        out.writeLong(laststModifyTime)
    }

    companion object CREATOR : Parcelable.Creator<LatestDraft> {
        override fun createFromParcel(parcel: Parcel): LatestDraft {
            // Argument order matters here: the first readLong fills createTime and the second
            // fills laststModifyTime, as written. Swapping them would silently exchange the two
            // times.
            return LatestDraft(parcel.readString()!!,parcel.readLong(),parcel.readLong())
        }

        override fun newArray(size: Int): Array<LatestDraft?> {
            return arrayOfNulls(size)
        }
    }
}
