/*
 * Pairs a numeric pay method code with its display text, mapped from JSON by the Gson keys and
 * parcelled as an int followed by a string.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PayMethod(
    @SerializedName("pay_method")
    val payMethod: Int = 0,
    @SerializedName("text")
    val text: String = "",
): Parcelable, Serializable {
    /**
     * Reads the int and then the string, the same order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readString()!!)

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(payMethod)
            writeString(text)
        }
    }

    companion object CREATOR : Parcelable.Creator<PayMethod> {
        override fun createFromParcel(parcel: Parcel) = PayMethod(parcel)
        override fun newArray(size: Int): Array<PayMethod?> = arrayOfNulls(size)
    }

}
