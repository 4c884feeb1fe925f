/*
 * Cancel reason key and display text that Gson maps from JSON. The object is parcelled as two
 * strings, key first and text second, and the creator reads them back in that same order.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CancelReasonModel(
    @SerializedName("cancel_reason_key")
    private var cancelReasonKey: String = "",
    @SerializedName("cancel_reason_text")
    private var cancelReasonText: String = "",
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.cancelReasonKey)
        parcel.writeString(this.cancelReasonText)
    }

    class CancelReasonModelCreator : Parcelable.Creator<CancelReasonModel> {
        override fun createFromParcel(parcel: Parcel): CancelReasonModel {
            // The first readString yields the key because it was written first. Both fields are
            // non-null Strings, so a parcel written by this class never trips the !! assertions.
            return CancelReasonModel(parcel.readString()!!, parcel.readString()!!)
        }

        /**
         * The array is typed as nullable because arrayOfNulls fills every slot with null until it
         * is assigned.
         */
        override fun newArray(size: Int): Array<CancelReasonModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelReasonModel> = CancelReasonModelCreator()
    }
}
