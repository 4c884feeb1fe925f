/*
 * Holds a three-field reply (st, code, msg) that Gson fills from the JSON keys of the same names
 * and that can also travel through an Android Parcel or Java serialization. Because a Parcel
 * carries no field names, writeToParcel and createFromParcel must keep the same order: int, int,
 * then string.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetCustomerServiceConfigResp(
    @SerializedName("st") private val st: Int = 0,
    @SerializedName("code") private val code: Int = 0,
    @SerializedName("msg") private val msg: String = ""
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<SetCustomerServiceConfigResp> {
        /**
         * readString()!! throws if the Parcel holds null at that spot, but writeToParcel never
         * writes null there because msg is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel): SetCustomerServiceConfigResp {
            return SetCustomerServiceConfigResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetCustomerServiceConfigResp?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }
}
