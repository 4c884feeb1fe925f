/*
 * Holds three extra strings for a group reward: a link, a group type and an official number, each
 * a non-null type that defaults to empty. Gson fills them by serialized name. The Parcel form is
 * just the three strings in a fixed order, with no null markers.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GroupRewardExtData(
    @SerializedName(value = "link")
    private val link: String = "",

    @SerializedName(value = "group_type")
    private val groupType: String = "",

    @SerializedName(value = "official_number")
    private val officialNumber: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupRewardExtData) return false
        if (link != other.link) return false
        if (groupType != other.groupType) return false
        if (officialNumber != other.officialNumber) return false
        return true
    }

    /**
     * No null checks are needed because the fields are non-null types. The result equals 961 *
     * link hash + 31 * groupType hash + officialNumber hash, and Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result = link.hashCode()
        result = 31 * result + groupType.hashCode()
        result = 31 * result + officialNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupRewardExtData(link=$link, groupType=$groupType, officialNumber=$officialNumber)"
    }

    /**
     * This order must match createFromParcel: link, groupType, officialNumber.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(groupType)
        parcel.writeString(officialNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupRewardExtData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GroupRewardExtData> {
        override fun createFromParcel(parcel: Parcel): GroupRewardExtData {
            // The !! assertions hold for parcels from writeToParcel, whose fields are non-null
            // types; a null at any of these positions throws NullPointerException.
            return GroupRewardExtData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GroupRewardExtData?> = arrayOfNulls(size)
    }

}
