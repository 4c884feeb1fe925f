/*
 * Carries a package's id, type, code and name for Gson, Java serialization and Parcel transfer.
 * Every field is non-null, so no markers are needed, and the four writes pair with the four
 * constructor reads by position alone.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Package(
    @SerializedName("packageId") val packageId: String = "",
    @SerializedName("packageType") val packageType: Long = 0,
    @SerializedName("packageCode") val packageCode: String = "",
    @SerializedName("packageName") val packageName: String = ""
) : Parcelable, Serializable {
    /**
     * Each readString()!! throws if that slot holds null, which writeToParcel never produces
     * because the properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        parcel.writeLong(packageType)
        parcel.writeString(packageCode)
        parcel.writeString(packageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by Android to rebuild Package instances and to size typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<Package> {
        override fun createFromParcel(parcel: Parcel): Package {
            return Package(parcel)
        }

        override fun newArray(size: Int): Array<Package?> {
            return arrayOfNulls(size)
        }
    }
}
