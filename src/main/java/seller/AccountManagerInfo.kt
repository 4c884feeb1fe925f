/*
 * Carries a nullable name and role code, mapped from JSON keys by Gson and passable through a
 * Parcel or Java serialization.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AccountManagerInfo(@SerializedName("name") val name: String? = null,@SerializedName("role_code") val roleCode : String? = null) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(roleCode)
    }
    companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccountManagerInfo> = AccountManagerInfoCreator()
    }
    class AccountManagerInfoCreator: Parcelable.Creator<AccountManagerInfo> {

        /**
         * Reads name before roleCode, the same order writeToParcel wrote them; swapping either
         * side would exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel): AccountManagerInfo {
            return AccountManagerInfo(parcel.readString(), parcel.readString())
        }

        /**
         * Gives a null-filled array of the given size.
         */
        override fun newArray(size: Int): Array<AccountManagerInfo?> {
            return arrayOfNulls(size)
        }

    }
}
