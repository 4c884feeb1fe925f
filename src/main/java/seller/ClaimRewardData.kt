/*
 * Carries a reward-claim response made of an action string, an optional PopUp and a trace name.
 * Gson maps it from JSON, and its fields are packed into a Parcel in declaration order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ClaimRewardData(
    @SerializedName("_api_action")
    val ApiAction: String? = null,
    @SerializedName("pop_up")
    val popUp: PopUp? = null,
    @SerializedName("trace_name")
    val traceName: String? = null
) :
    Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else PopUp.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ApiAction)
        // A 0 flag marks a missing popUp, so the reader skips PopUp parsing and the trace name
        // that follows stays aligned.
        if (popUp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            popUp.writeToParcel(parcel, flags)
        }
        // Written last, after any popUp data, to match the third constructor argument.
        parcel.writeString(traceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClaimRewardData> {
        override fun createFromParcel(parcel: Parcel): ClaimRewardData {
            return ClaimRewardData(parcel)
        }

        override fun newArray(size: Int): Array<ClaimRewardData?> {
            return arrayOfNulls(size)
        }
    }
}
