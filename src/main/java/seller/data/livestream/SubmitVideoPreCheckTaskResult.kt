/*
 * Carries the status and message returned for a video pre-check submission. Gson fills it from
 * JSON through the SerializedName keys, and it moves between Android components as a Parcelable or
 * Serializable. writeToParcel and the nested creator must walk the fields in the same order: a
 * presence flag with the status, then the message.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubmitVideoPreCheckTaskResult(@SerializedName("status") val status: Int? = null,
                                         @SerializedName("message") val message: String? = null) :
    Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Int has no null form in a Parcel, so a 0 flag stands for null and a 1 flag is
        // followed by the value: status 7 is written as 1 then 7, and null as a lone 0.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        // writeString accepts null, so a missing message comes back as null from readString.
        message.let {
            out.writeString(it)
        }
    }

    class SubmitVideoPreCheckTaskResultCreator : Parcelable.Creator<SubmitVideoPreCheckTaskResult> {
        override fun createFromParcel(parcel: Parcel): SubmitVideoPreCheckTaskResult {
            // Kotlin evaluates constructor arguments left to right, so the status flag and value
            // are read before the message, matching the write order.
            return SubmitVideoPreCheckTaskResult(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<SubmitVideoPreCheckTaskResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitVideoPreCheckTaskResult> = SubmitVideoPreCheckTaskResultCreator()
    }
}
