/*
 * Wraps an optional SubmitPostVideoTaskResult for parceling with an Int presence marker.
 * writeToParcel writes 0 for null, or 1 followed by the result's own fields. createFromParcel
 * reads the marker to decide whether to call the nested CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubmitPostVideoTaskData(
    @field:SerializedName("submit_post_video_task_result")
    val submitPostVideoTaskResult: SubmitPostVideoTaskResult? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitPostVideoTaskData> = object :
            Parcelable.Creator<SubmitPostVideoTaskData> {
            override fun createFromParcel(parcel: Parcel): SubmitPostVideoTaskData {
                return SubmitPostVideoTaskData(
                    submitPostVideoTaskResult = when (parcel.readInt()) {
                        // Any nonzero marker counts as present, and the result's fields are read
                        // starting at the very next position.
                        0 -> null
                        else -> SubmitPostVideoTaskResult.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<SubmitPostVideoTaskData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when(submitPostVideoTaskResult) {
            null -> parcel.writeInt(0)
            else -> {
                // The marker must come before the nested fields because createFromParcel reads it
                // first.
                parcel.writeInt(1)
                submitPostVideoTaskResult.writeToParcel(parcel, flags)
            }
        }
    }
}
