/*
 * Carries one optional business error message, read by Gson from "biz_error_message" and passed
 * through a Parcel as a single nullable string.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VerifyIdentityData(@SerializedName("biz_error_message") val bizErrorMessage: String? = null) : Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bizErrorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyIdentityData> {
        override fun createFromParcel(parcel: Parcel): VerifyIdentityData {
            // readString returns null when null was written, so a missing message stays null after
            // the round trip.
            return VerifyIdentityData(parcel.readString())
        }

        override fun newArray(size: Int): Array<VerifyIdentityData?> {
            return arrayOfNulls(size)
        }
    }
}
