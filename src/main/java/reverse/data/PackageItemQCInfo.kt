/*
 * Holds the quality-check outcome for one package item: an id, a pass flag, lists of failure
 * reasons and image URLs, and three match flags, mapped from JSON keys through Gson annotations.
 * It is nested inside LogisticsQCInfo and parcelled field by field. writeToParcel and the Parcel
 * constructor share one field order that must stay aligned. Nullable scalars use a 0/1 presence
 * marker, while the string lists go through the Parcel's built-in string list methods.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PackageItemQCInfo (
    @SerializedName("package_item_id")
    var packageItemId: Long? = null,
    @SerializedName("passed")
    var passed: Boolean? = null,
    @SerializedName("fail_reason_list")
    var failReasonList: List<String> = listOf(),
    @SerializedName("pod_url_list")
    var podUrlList: List<String> = listOf(),
    @SerializedName("color_matched")
    var colorMatched: Boolean? = null,
    @SerializedName("category_matched")
    var categoryMatched: Boolean? = null,
    @SerializedName("image_matched")
    var imageMatched: Boolean? = null
): Parcelable, Serializable {
    /**
     * Reads must mirror writeToParcel exactly. One field read out of step shifts every later read,
     * and that includes the parent LogisticsQCInfo, which reads items back to back from the same
     * parcel.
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
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        }
    )

    override fun describeContents() = 0

    /**
     * Each boolean is written as 1 or 0 after its presence marker. For example, passed = false
     * writes 1 then 0, while passed = null writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        packageItemId.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        passed.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        // The two string lists sit between passed and colorMatched, and the constructor reads them
        // at the same position.
        out.writeStringList(failReasonList)
        out.writeStringList(podUrlList)
        colorMatched.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        categoryMatched.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        imageMatched.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PackageItemQCInfo> {
        override fun createFromParcel(parcel: Parcel): PackageItemQCInfo {
            return PackageItemQCInfo(parcel)
        }

        override fun newArray(size: Int): Array<PackageItemQCInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Lists compare by content, so an item rebuilt from a parcel, whose lists come back as new
     * list objects, still equals the original holding listOf values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PackageItemQCInfo) return false

        if (packageItemId != other.packageItemId) return false
        if (passed != other.passed) return false
        if (failReasonList != other.failReasonList) return false
        if (podUrlList != other.podUrlList) return false
        if (colorMatched != other.colorMatched) return false
        if (categoryMatched != other.categoryMatched) return false
        if (imageMatched != other.imageMatched) return false

        return true
    }

    /**
     * Null fields add 0 and empty lists add 1 before each multiplication by 31. The Int arithmetic
     * wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var result = packageItemId?.hashCode() ?: 0
        result = 31 * result + (passed?.hashCode() ?: 0)
        result = 31 * result + failReasonList.hashCode()
        result = 31 * result + podUrlList.hashCode()
        result = 31 * result + (colorMatched?.hashCode() ?: 0)
        result = 31 * result + (categoryMatched?.hashCode() ?: 0)
        result = 31 * result + (imageMatched?.hashCode() ?: 0)
        return result
    }
}
