/*
 * Holds a post video task outcome: an optional Int status, a message, an item id and a task id.
 * The status is parceled with a 0/1 presence marker so that null survives the round trip. The
 * three strings follow as nullable strings in the same order createFromParcel reads them.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubmitPostVideoTaskResult(
    @field:SerializedName("status")
    val status: Int? = null,
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("item_id")
    val itemId: String? = null,
    @field:SerializedName("post_video_task_id")
    val postVideoTaskId: String? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitPostVideoTaskResult> = object : Parcelable.Creator<SubmitPostVideoTaskResult> {
            override fun createFromParcel(parcel: Parcel): SubmitPostVideoTaskResult {
                return SubmitPostVideoTaskResult(
                    status = if (parcel.readInt() == 0) null else parcel.readInt(),
                    message = parcel.readString(),
                    itemId = parcel.readString(),
                    postVideoTaskId = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<SubmitPostVideoTaskResult?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null is written as a single 0; otherwise a 1 marker precedes the value.
        parcel.writeInt(
            when (status) {
                null -> 0
                else -> {
                    // For a status of 7, this inner call writes the marker 1 and the outer call
                    // then writes 7. For null, only the outer 0 is written.
                    parcel.writeInt(1)
                    status
                }
            },
        )
        parcel.writeString(message)
        parcel.writeString(itemId)
        parcel.writeString(postVideoTaskId)
    }
}
