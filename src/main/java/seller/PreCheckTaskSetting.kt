/*
 * Holds whether a pre-check is needed and its task id, and parcels them so a null Boolean survives
 * the round trip. The Boolean takes two ints when present and one when null, and the string
 * follows.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PreCheckTaskSetting(
    @SerializedName("need_pre_check") val needPreCheck: Boolean? = null,
    @SerializedName("pre_check_task_id") val preCheckTaskId: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag first: true writes 1 then 1, false writes 1 then 0, and null writes only
        // 0.
        parcel.writeInt(if (needPreCheck != null) 1 else 0)
        if (needPreCheck != null) {
            parcel.writeInt(if (needPreCheck) 1 else 0)
        }
        parcel.writeString(preCheckTaskId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreCheckTaskSetting> {
            override fun createFromParcel(parcel: Parcel): PreCheckTaskSetting {
                return PreCheckTaskSetting(
                    needPreCheck = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    preCheckTaskId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PreCheckTaskSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
