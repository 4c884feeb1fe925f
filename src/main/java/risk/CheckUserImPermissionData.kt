/*
 * Carries a nullable permission flag and a nullable deny reason, named for Gson by SerializedName,
 * and flattens them into a Parcel in the exact order that CREATOR reads them back.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckUserImPermissionData(
    @SerializedName("isHasPermission")
    val isHasPermission: Boolean? = null,
    @SerializedName("denyReason")
    val denyReason: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading presence int keeps null apart from false: null writes only 0, false writes 1
        // then 0, and true writes 1 then 1.
        parcel.writeInt(if (isHasPermission == null) 0 else 1)
        if (isHasPermission != null) parcel.writeInt(if (isHasPermission) 1 else 0)
        parcel.writeString(denyReason)
    }

    companion object CREATOR : Parcelable.Creator<CheckUserImPermissionData> {
        override fun createFromParcel(parcel: Parcel): CheckUserImPermissionData {
            return CheckUserImPermissionData(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CheckUserImPermissionData?> {
            return arrayOfNulls(size)
        }
    }
}
