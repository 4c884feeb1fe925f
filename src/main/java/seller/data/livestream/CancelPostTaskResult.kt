/*
 * Holds the outcome for one cancelled task: a numeric status, a message and the task id. Gson can
 * fill it, and it is parcelable so it can travel inside CancelPostTaskData.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CancelPostTaskResult (
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("task_id")
    val taskId: String? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Parcel int cannot hold null, so the nullable Int is written as a flag plus a value.
        // Null becomes [0], and status 3 becomes [1, 3].
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        out.writeString(message)
        out.writeString(taskId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelPostTaskResult> = CancelPostTaskResultCreator()

        class CancelPostTaskResultCreator : Parcelable.Creator<CancelPostTaskResult> {
            override fun createFromParcel(parcel: Parcel): CancelPostTaskResult {
                // The order mirrors writeToParcel. The flag that is read decides whether a second
                // int is consumed.
                return CancelPostTaskResult(
                    (if (parcel.readInt() == 0) null else parcel.readInt()),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CancelPostTaskResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
