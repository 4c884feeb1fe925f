/*
 * Carries one payment element, with its parameter name, its value and an encryption flag. Gson
 * fills it from the JSON keys in the annotations, and it passes between Android components as a
 * Parcelable or Serializable. The reader in CREATOR must consume exactly what writeToParcel
 * writes, in the same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentElement(
    @SerializedName("element")
    var element: String? = null,
    @SerializedName("param_name")
    var paramName: String? = null,
    @SerializedName("param_value")
    var paramValue: String? = null,
    @SerializedName("is_encrypted")
    var isEncrypted: Boolean? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(element)
        parcel.writeString(paramName)
        parcel.writeString(paramValue)
        // A null flag writes one int, 0; otherwise it writes 1 and then the value, so false writes
        // 1,0.
        if (isEncrypted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEncrypted!!) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentElement> {
        override fun createFromParcel(parcel: Parcel) =
            PaymentElement(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)

        override fun newArray(size: Int): Array<PaymentElement?> = arrayOfNulls(size)
    }
}
