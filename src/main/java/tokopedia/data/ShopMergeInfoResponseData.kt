/*
 * Holds a shop's merge summary (product counts, deadline, status and times), with every field
 * nullable, filled by Gson and passed as a Parcel. Strings go straight through writeString. Each
 * nullable Int and the MergeState enum are written as a presence int, followed by the value only
 * when it is present. createFromParcel reads the fields in exactly the order writeToParcel writes
 * them, so adding or moving a field means changing both methods together.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import im.enums.MergeState
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShopMergeInfoResponseData(
    @SerializedName("tts_shop_id")
    private val ttsShopId: String? = null,
    @SerializedName("total_products")
    private val totalProducts: Int? = null,
    @SerializedName("total_merged")
    private val totalMerged: Int? = null,
    @SerializedName("total_not_merged")
    private val totalNotMerged: Int? = null,
    @SerializedName("total_keep_separate_by_system")
    private val totalKeepSeparateBySystem: Int? = null,
    @SerializedName("merge_deadline")
    private val mergeDeadline: String? = null,
    @SerializedName("merge_status")
    private val mergeStatus: MergeState? = null,
    @SerializedName("merge_start")
    private val mergeStart: String? = null,
    @SerializedName("update_time")
    private val updateTime: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ttsShopId)
        // For example, totalProducts 5 writes the ints 1 and 5, while null writes a single 0, so
        // the position of every later field depends on this one.
        if (totalProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalProducts)
        }
        if (totalMerged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalMerged)
        }
        if (totalNotMerged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalNotMerged)
        }
        if (totalKeepSeparateBySystem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalKeepSeparateBySystem)
        }
        // writeString accepts null, so the string fields need no presence flag.
        parcel.writeString(mergeDeadline)
        if (mergeStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its constant name. On read, MergeState.valueOf throws
            // IllegalArgumentException if the name matches no constant.
            parcel.writeString(mergeStatus.name)
        }
        parcel.writeString(mergeStart)
        parcel.writeString(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopMergeInfoResponseData> {
        override fun createFromParcel(parcel: Parcel): ShopMergeInfoResponseData {
            // Named arguments are evaluated top to bottom, and each if consumes its presence int
            // first, so the read sequence lines up with writeToParcel.
            return ShopMergeInfoResponseData(
                ttsShopId = parcel.readString(),
                totalProducts = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalMerged = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalNotMerged = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalKeepSeparateBySystem = if (parcel.readInt() == 0) null else parcel.readInt(),
                mergeDeadline = parcel.readString(),
                mergeStatus = if (parcel.readInt() == 0) null else MergeState.valueOf(parcel.readString()!!),
                mergeStart = parcel.readString(),
                updateTime = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShopMergeInfoResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
