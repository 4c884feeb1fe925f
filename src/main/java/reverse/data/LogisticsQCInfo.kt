/*
 * Holds a quality-check result for a logistics package: an operation time, two nullable flags, a
 * count and a list of per-item PackageItemQCInfo records, mapped from JSON keys through Gson
 * annotations. For Parcel transport, writeToParcel writes the fields in declaration order and the
 * Parcel constructor reads them back in that same order, so the two must always change together.
 * Nested items are written and read through PackageItemQCInfo's own parcel methods.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LogisticsQCInfo (
    @SerializedName("operate_time")
    var operateTime: Long? = null,
    @SerializedName("quantity_matched")
    var quantityMatched: Boolean? = null,
    @SerializedName("item_qc_infos")
    var itemQcInfos: List<PackageItemQCInfo> = listOf(),
    @SerializedName("pod_num")
    var podNum: Int? = null,
    @SerializedName("package_received")
    var packageReceived: Boolean? = null
): Parcelable, Serializable {
    /**
     * Each nullable field comes after an int marker, 0 for null and 1 for present. Booleans arrive
     * as ints, and any nonzero value reads as true. The list is a count followed by that many
     * items, and a count of 0 or below gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        mutableListOf<PackageItemQCInfo>().let { list ->
            repeat(parcel.readInt()) {
                list.add(PackageItemQCInfo.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This uses plain let rather than ?.let, so the block also runs for null and writes the 0
        // marker. The else branch gets the smart-cast non-null value.
        operateTime.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        quantityMatched.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        // The size goes first so the reader's repeat loop knows how many items follow.
        out.writeInt(itemQcInfos.size)
        itemQcInfos.forEach { it.writeToParcel(out, flags) }
        podNum.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        packageReceived.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LogisticsQCInfo> {
        override fun createFromParcel(parcel: Parcel): LogisticsQCInfo {
            return LogisticsQCInfo(parcel)
        }

        override fun newArray(size: Int): Array<LogisticsQCInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LogisticsQCInfo) return false

        if (operateTime != other.operateTime) return false
        if (quantityMatched != other.quantityMatched) return false
        if (itemQcInfos != other.itemQcInfos) return false
        if (podNum != other.podNum) return false
        if (packageReceived != other.packageReceived) return false

        return true
    }

    /**
     * Null fields add 0 and an empty list adds 1 before the next multiplication by 31. With all
     * defaults the running value goes 0, 0, 1, 31, 961.
     */
    override fun hashCode(): Int {
        var result = operateTime?.hashCode() ?: 0
        result = 31 * result + (quantityMatched?.hashCode() ?: 0)
        result = 31 * result + itemQcInfos.hashCode()
        result = 31 * result + (podNum?.hashCode() ?: 0)
        result = 31 * result + (packageReceived?.hashCode() ?: 0)
        return result
    }
}
