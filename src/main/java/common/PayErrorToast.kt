/*
 * Carries the details of a failed payment (code, message, text), all optional strings mapped by
 * Gson and sent as a Parcelable, and it is written inside NewPayInfo's parcel. Fields are written
 * and read as errorCode, errorMsg, errorText with no flags.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PayErrorToast(
        @SerializedName("error_code") private var errorCode: String? = null,
        @SerializedName("error_msg") private var errorMsg: String? = null,
        @SerializedName("error_text") private var errorText: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayErrorToast> = PayErrorToastCreator()
    }

    class PayErrorToastCreator : Parcelable.Creator<PayErrorToast> {
        override fun createFromParcel(parcel: Parcel): PayErrorToast {
            val __errorCode: String? = parcel.readString()
            val __errorMsg: String? = parcel.readString()
            val __errorText: String? = parcel.readString()
            return PayErrorToast(
                    __errorCode,
                    __errorMsg,
                    __errorText
            )
        }

        override fun newArray(size: Int): Array<PayErrorToast?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // NewPayInfo reads this object in the middle of its own parcel, so adding or reordering
        // fields here shifts what NewPayInfo then reads as packageName.
        out.writeString(errorCode)
        out.writeString(errorMsg)
        out.writeString(errorText)
    }
}
