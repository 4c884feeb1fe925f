/*
 * Carries the optional id of a video pre-check task and parcels it as a single nullable string,
 * which createFromParcel reads back directly.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubmitVideoPreCheckTaskData(
    @field:SerializedName("pre_check_task_id")
    val preCheckTaskId: String? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitVideoPreCheckTaskData> = object : Parcelable.Creator<SubmitVideoPreCheckTaskData> {
            override fun createFromParcel(parcel: Parcel): SubmitVideoPreCheckTaskData {
                return SubmitVideoPreCheckTaskData(
                    preCheckTaskId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SubmitVideoPreCheckTaskData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence marker is needed because writeString accepts null and readString returns it,
        // so a null id comes back as null.
        parcel.writeString(preCheckTaskId)
    }
}
