/*
 * Reports the outcome of a material check task: its id, status and optional detail. The parcel
 * holds the id string, then the status as a flag and an enum name, then the detail as a flag
 * followed by the detail's own fields. createFromParcel reads them back in exactly this order, so
 * a new field must be added at the same place on both sides.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.MaterialCheckTaskStatus

data class MaterialCheckResult(
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("status")
    val status: MaterialCheckTaskStatus? = null,
    @SerializedName("detail")
    val detail: MaterialCheckResultDetail? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskId)
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        // The detail is written inline through its own writeToParcel, so the reader must call
        // MaterialCheckResultDetail.CREATOR at this same point.
        if (detail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            detail.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialCheckResult> =
            object : Parcelable.Creator<MaterialCheckResult> {
                override fun createFromParcel(parcel: Parcel): MaterialCheckResult {
                    return MaterialCheckResult(
                        parcel.readString(),
                        parcel.run {
                            // The !! relies on the writer always following a 1 flag with a
                            // non-null name. A malformed parcel throws here.
                            if (readInt() == 0) null else MaterialCheckTaskStatus.valueOf(
                                readString()!!
                            )
                        },
                        parcel.run {
                            if (readInt() == 0) null else MaterialCheckResultDetail.CREATOR.createFromParcel(
                                this
                            )
                        }
                    )
                }

                override fun newArray(size: Int): Array<MaterialCheckResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
