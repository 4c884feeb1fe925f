/*
 * Carries a customer service name and an avatar string as a Gson-mapped data class that can also
 * travel through a Parcel or Java serialization. Both strings are written and read in the same
 * order, serviceName then avatar.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SimpleCustomerInfo(
    @SerializedName("serviceName")
    private val serviceName: String = "",

    @SerializedName("avatar")
    private val avatar: String = "",
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(serviceName)
        writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleCustomerInfo> =
            object : Parcelable.Creator<SimpleCustomerInfo> {
                // The readString()!! calls hold for parcels made by writeToParcel, which only
                // writes these two non-null strings.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    SimpleCustomerInfo(
                        serviceName = readString()!!,
                        avatar = readString()!!,
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<SimpleCustomerInfo>(size)
            }
    }
}
