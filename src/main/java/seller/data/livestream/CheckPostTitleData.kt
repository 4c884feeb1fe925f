/*
 * Wraps a single optional post-title check result that Gson reads from JSON and that can be sent
 * as a Parcelable. Writing puts down a presence int and, when the result exists, the nested
 * result's own fields. The Parcel constructor reads the marker and then hands the parcel to
 * CheckPostTitleResult.createFromParcel to continue at the same position.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckPostTitleData(
    @SerializedName("check_post_title_result")
    val checkPostTitleResult: CheckPostTitleResult? = null,
): Parcelable, Serializable {
    /**
     * A zero marker gives a null result and reads nothing more. Otherwise the nested creator
     * consumes the status block and the message.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { CheckPostTitleResult.createFromParcel(parcel) },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null result, 1 precedes the result
        if (checkPostTitleResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object appends its fields right after the marker, in the order its
            // constructor expects.
            checkPostTitleResult.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<CheckPostTitleData> {
        override fun createFromParcel(parcel: Parcel): CheckPostTitleData {
            return CheckPostTitleData(parcel)
        }

        override fun newArray(size: Int): Array<CheckPostTitleData?> {
            return arrayOfNulls(size)
        }
    }

}
