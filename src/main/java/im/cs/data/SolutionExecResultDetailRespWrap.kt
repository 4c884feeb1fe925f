/*
 * Wraps an optional SolutionExecResultDetail under the JSON key "data" so it can be parcelled or
 * serialized as a unit.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SolutionExecResultDetailRespWrap(
    @SerializedName("data") val data: SolutionExecResultDetail? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A missing detail writes only 0; otherwise 1 comes before the detail's own int, so a
        // success wraps as 1, 1.
        if (this.data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.data.writeToParcel(parcel, i)
        }
    }

    class SolutionExecResultDetailRespWrapCreator : Parcelable.Creator<SolutionExecResultDetailRespWrap> {
        override fun createFromParcel(`in`: Parcel): SolutionExecResultDetailRespWrap {
            // Reads the presence int first and calls the detail's creator only when it is nonzero,
            // consuming the same ints that writeToParcel wrote.
            return SolutionExecResultDetailRespWrap(
                if (`in`.readInt() == 0) null else SolutionExecResultDetail.CREATOR.createFromParcel(
                    `in`
                )
            )
        }

        override fun newArray(i: Int): Array<SolutionExecResultDetailRespWrap?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SolutionExecResultDetailRespWrap> = SolutionExecResultDetailRespWrapCreator()
    }
}
