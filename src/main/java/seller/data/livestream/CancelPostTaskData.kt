/*
 * Wraps the list of per-task results from cancelling post tasks and parcels it as a count followed
 * by each CancelPostTaskResult written inline. The creator reads the count first and then calls
 * the result creator that many times, so both sides must keep the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CancelPostTaskData (
    @SerializedName("cancel_post_task_results")
    val cancelPostTaskResults: List<CancelPostTaskResult> = listOf()
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells the reader how many nested records follow. An empty list writes
        // just 0.
        out.writeInt(cancelPostTaskResults.size)
        for (i in 0 until cancelPostTaskResults.size) {
            cancelPostTaskResults[i].writeToParcel(out, flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelPostTaskData> = CancelPostTaskDataCreator()

        @Suppress("UNCHECKED_CAST")
        class CancelPostTaskDataCreator : Parcelable.Creator<CancelPostTaskData> {
            override fun createFromParcel(parcel: Parcel): CancelPostTaskData {
                return CancelPostTaskData (
                    (mutableListOf<CancelPostTaskResult>().apply {
                        // parcel.readInt() is evaluated once to build the range, so a stored 2
                        // yields exactly two nested reads.
                        for (i in 0 until parcel.readInt()) {
                            add(CancelPostTaskResult.CREATOR.createFromParcel(parcel))
                        }
                    }) as List<CancelPostTaskResult>
                )
            }

            override fun newArray(size: Int): Array<CancelPostTaskData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
