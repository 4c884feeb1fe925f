/*
 * Holds numeric and string identifiers for the seller home, read from JSON and passed as a
 * Parcelable or Serializable. writeToParcel and MetricsCreator agree on a fixed order: the bizId
 * flag and value, the userId flag and value, then uidStr. A 0/1 flag before each nullable number
 * keeps null distinct from zero.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerHomeMetrics(
    @SerializedName("biz_id")
    private val bizId: Int? = null,
    @SerializedName("user_id")
    private val userId: Long? = null,
    @SerializedName("uid_str")
    private val uidStr: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A bizId of 0 writes 1 then 0, while null writes only 0, so the reader can tell the two
        // apart.
        if (bizId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bizId)
        }
        // userId is a Long, so its value is written with writeLong and must be read with readLong
        // to keep later offsets aligned.
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(userId)
        }
        dest.writeString(uidStr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerHomeMetrics> = MetricsCreator()
    }

    class MetricsCreator : Parcelable.Creator<SellerHomeMetrics> {
        override fun createFromParcel(source: Parcel): SellerHomeMetrics {
            // The flags are read before their values, and uidStr needs no flag because readString
            // returns null directly.
            return SellerHomeMetrics(
                bizId = (if (source.readInt() == 0) null else source.readInt()),
                userId = (if (source.readInt() == 0) null else source.readLong()),
                uidStr = (source.readString())
            )
        }

        override fun newArray(size: Int): Array<SellerHomeMetrics?> {
            return arrayOfNulls(size)
        }
    }

}
