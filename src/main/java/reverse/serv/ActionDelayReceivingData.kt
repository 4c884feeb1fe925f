/*
 * Wraps an optional ActionResult, read from JSON under the "result" key, so it can be passed
 * through an Android Parcel. writeToParcel writes an int presence flag before the nested result,
 * and CREATOR reads that flag back in the same order, so a missing result comes back as null.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class ActionDelayReceivingData(
    @SerializedName("result")
    private var result: ActionResult? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present result writes 1 followed by ActionResult's own fields. A null result writes
        // only 0, and createFromParcel turns that 0 back into null.
        this.result?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionDelayReceivingData> =
            object : Parcelable.Creator<ActionDelayReceivingData> {
                override fun createFromParcel(parcel: Parcel): ActionDelayReceivingData {
                    return ActionDelayReceivingData(if (parcel.readInt() == 0) null else ActionResult.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<ActionDelayReceivingData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
