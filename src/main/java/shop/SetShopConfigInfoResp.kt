/*
 * Holds a response made of the ints st and code plus a msg string, mapped from JSON by Gson.
 * writeToParcel emits the ints before the string, and createFromParcel reads them back in that
 * same order.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetShopConfigInfoResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = ""
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SetShopConfigInfoResp> {
        /**
         * msg is non-null, so parcels written by writeToParcel always hold a string there for the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): SetShopConfigInfoResp {
            return SetShopConfigInfoResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetShopConfigInfoResp?> = arrayOfNulls(size)
    }
}
