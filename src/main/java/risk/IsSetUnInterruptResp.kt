/*
 * Holds two ints and a non-null message, mapped by Gson and parceled in declaration order.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IsSetUnInterruptResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order st, code, msg must match the named-argument reads in createFromParcel, since
     * a Parcel has no field tags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    companion object CREATOR : Parcelable.Creator<IsSetUnInterruptResp> {
        override fun createFromParcel(parcel: Parcel): IsSetUnInterruptResp {
            // msg uses !! because the field is non-null; a null string in the Parcel throws.
            return IsSetUnInterruptResp(
                st = parcel.readInt(),
                code = parcel.readInt(),
                msg = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IsSetUnInterruptResp?> {
            return arrayOfNulls(size)
        }
    }
}
