/*
 * Wraps the list of AssignStaffInfo entries that Gson maps from "infos". The Parcel layout is an
 * int count followed by each element's own layout. The nested creator reads the count and rebuilds
 * each element through parcelize's parcelableCreator lookup. Equality and hashing delegate
 * entirely to the list.
 */
package seller.seller_customer_service


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import customer_service.AssignStaffInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class RealSellerGetCanAssignStaffListResp(
    @SerializedName("infos") private val infos: List<AssignStaffInfo> = listOf()
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealSellerGetCanAssignStaffListResp) return false
        if (infos != other.infos) return false

        return true
    }

    override fun hashCode(): Int {
        // A list hash depends on element order, so the same staff in a different order usually
        // hash differently and never compare equal.
        return infos.hashCode()
    }

    override fun toString(): String {
        return "RealSellerGetCanAssignStaffListResp(infos=$infos)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the creator knows how many elements to read; an empty list
        // writes only 0.
        parcel.writeInt(infos.size)
        for (element in infos) {
            element.writeToParcel(parcel, flags)
        }
    }

    class CanAssignStaffListRespCreator : Parcelable.Creator<RealSellerGetCanAssignStaffListResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerGetCanAssignStaffListResp {
            val infos: List<AssignStaffInfo>
            val infosSize = parcel.readInt()
            val infosArray = ArrayList<AssignStaffInfo>(infosSize)
            for (i in 0 until infosSize) {
                // The creator is looked up on each pass, and elements are read back in the order
                // they were written.
                infosArray.add(parcelableCreator<AssignStaffInfo>().createFromParcel(parcel))
            }
            infos = infosArray

            return RealSellerGetCanAssignStaffListResp(infos)
        }

        override fun newArray(size: Int): Array<RealSellerGetCanAssignStaffListResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetCanAssignStaffListResp> = CanAssignStaffListRespCreator()
    }
}
