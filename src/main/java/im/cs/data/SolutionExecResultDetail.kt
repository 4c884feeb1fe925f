/*
 * Wraps a single success flag for a solution's execution result, taken from the JSON key
 * "is_success" and parcelled as one int.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SolutionExecResultDetail(
    @SerializedName("is_success") val isSuccess: Boolean = false,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // True becomes 1 and false becomes 0; the creator maps any nonzero int back to true, so
        // the parcel holds exactly one int.
        parcel.writeInt(if (this.isSuccess) 1 else 0)
    }

    class SolutionExecResultDetailCreator : Parcelable.Creator<SolutionExecResultDetail> {
        override fun createFromParcel(`in`: Parcel): SolutionExecResultDetail {
            return SolutionExecResultDetail(
                `in`.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<SolutionExecResultDetail?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolutionExecResultDetail> = SolutionExecResultDetailCreator()
    }
}
