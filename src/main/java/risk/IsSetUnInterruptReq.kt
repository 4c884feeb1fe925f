/*
 * Holds a single non-null shop id string, mapped by Gson and parceled as one string.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IsSetUnInterruptReq(
    @SerializedName("pigeonShopId")
    val pigeonShopId: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
    }

    companion object CREATOR : Parcelable.Creator<IsSetUnInterruptReq> {
        override fun createFromParcel(parcel: Parcel): IsSetUnInterruptReq {
            // The field is non-null, so the read is asserted with !!; a null string in the Parcel
            // throws rather than producing an object.
            return IsSetUnInterruptReq(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IsSetUnInterruptReq?> {
            return arrayOfNulls(size)
        }
    }
}
