/*
 * Holds a payment policy's raw text and its link strings, filled from JSON by Gson and passed
 * between Android components as a Parcelable, read back in the order it is written.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentMethodPolicy(
    @SerializedName("raw_text")
    var rawText: String? = null,
    @SerializedName("link")
    var link: List<String> = emptyList()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()!!
    )


    companion object CREATOR : Parcelable.Creator<PaymentMethodPolicy> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodPolicy {
            return PaymentMethodPolicy(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethodPolicy?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawText)
        parcel.writeStringList(link)
    }
}
