/*
 * Carries the identifiers for one solution-execution query, with JSON names for Gson, and moves
 * them through a Parcel. writeToParcel writes the seven strings in declaration order, and
 * GetSolutionExecResultParamCreator reads them back in that same order into the constructor, so
 * reordering either side shifts every later field.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class GetSolutionExecResultParam(
    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
    @SerializedName("oec_uid")
    val oecUid: String = "",
    @SerializedName("solution_plan_id")
    val solutionPlanId: String = "",
    @SerializedName("solution_record_id")
    val solutionRecordId: String = "",
    @SerializedName("action_type")
    val actionType: String = "",
    @SerializedName("main_order_id")
    val mainOrderId: String? = null,
    @SerializedName("reverse_main_order_id")
    val reverseMainOrderId: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(imBuyerId)
        parcel.writeString(oecUid)
        parcel.writeString(solutionPlanId)
        parcel.writeString(solutionRecordId)
        parcel.writeString(actionType)
        // Only these last two may be null; Parcel.writeString accepts null and readString returns
        // it unchanged.
        parcel.writeString(mainOrderId)
        parcel.writeString(reverseMainOrderId)
    }

    public class GetSolutionExecResultParamCreator : Parcelable.Creator<GetSolutionExecResultParam> {
        override fun createFromParcel(`in`: Parcel): GetSolutionExecResultParam {
            // The first five reads use !!, so a parcel holding null in any of those slots throws
            // NullPointerException rather than building an object with a null non-nullable field.
            return GetSolutionExecResultParam(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<GetSolutionExecResultParam?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GetSolutionExecResultParam> =
            GetSolutionExecResultParamCreator()
    }

}
