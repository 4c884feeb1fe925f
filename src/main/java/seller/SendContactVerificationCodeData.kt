/*
 * Wraps the verify_id returned when a contact verification code is sent, and parcels it as a
 * single nullable string that readString restores as null when it is absent.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SendContactVerificationCodeData(
    @SerializedName("verify_id")
    val verifyId: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verifyId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SendContactVerificationCodeData> {
        /**
         * This reads the one string slot that writeToParcel filled, so the two must stay in step.
         */
        override fun createFromParcel(parcel: Parcel) = SendContactVerificationCodeData(
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SendContactVerificationCodeData?> = arrayOfNulls(size)
    }
}
