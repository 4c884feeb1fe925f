/*
 * Wraps a single GetSolutionExecResultParam so that Gson can send it under the JSON key "param", a
 * Parcel can carry it, or Java serialization can store it. Its parcel form is exactly the nested
 * object's own parcel form, with nothing written before or after it.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SolutionExecResultReqParam(
    @SerializedName("param")
    private val param: GetSolutionExecResultParam,
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Delegates entirely to the wrapped value, so createFromParcel must read from the same
        // position using GetSolutionExecResultParam.CREATOR.
        param.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SolutionExecResultReqParam> {
        override fun createFromParcel(parcel: Parcel): SolutionExecResultReqParam {
            return SolutionExecResultReqParam(
                GetSolutionExecResultParam.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SolutionExecResultReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
