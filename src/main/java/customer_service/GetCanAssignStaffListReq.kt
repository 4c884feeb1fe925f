/*
 * Carries the optional pigeonCid request value, mapped to JSON by Gson through its annotated name
 * and copied to a Parcel by hand, where writeToParcel and CREATOR exchange exactly one nullable
 * string.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetCanAssignStaffListReq(
    @SerializedName("pigeonCid")
    val pigeonCid: String? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonCid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetCanAssignStaffListReq> {
            override fun createFromParcel(parcel: Parcel): GetCanAssignStaffListReq {
                // Reads that single string back, so a null pigeonCid written by writeToParcel
                // comes back as null.
                return GetCanAssignStaffListReq(
                    pigeonCid = parcel.readString()
                )
            }

            override fun newArray(p0: Int): Array<GetCanAssignStaffListReq?> {
                return arrayOfNulls(p0)
            }
        }
    }
}
