/*
 * Carries two lists of strings, cancellation conditions and cancellation notices, and parcels them
 * one after the other with no markers. No markers are needed because both properties are non-null
 * and default to empty lists.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetAPPCancellationCriteriaData(
    @SerializedName("cancellation_conditions")
        private val cancellationConditions: List<String> = listOf(),
    @SerializedName("cancellation_notices")
        private val cancellationNotices: List<String> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(cancellationConditions)
        dest.writeStringList(cancellationNotices)
    }

    companion object CREATOR : Parcelable.Creator<GetAPPCancellationCriteriaData> {
        override fun createFromParcel(source: Parcel): GetAPPCancellationCriteriaData {
            // Order matters here: the first list read is the conditions and the second is the
            // notices, matching writeToParcel; swapping either side would swap the two lists.
            val cancellationConditions = source.createStringArrayList()!!
            val cancellationNotices = source.createStringArrayList()!!
            return GetAPPCancellationCriteriaData(
                cancellationConditions,
                cancellationNotices
            )
        }

        override fun newArray(size: Int): Array<GetAPPCancellationCriteriaData?> = arrayOfNulls(size)
    }
}
