/*
 * Holds a pay URL from the JSON key pay_url and moves it through a Parcel as its only value, so
 * RetryRefundResponse can read each detail inline.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RetryRefundDetail(
    @SerializedName("pay_url")
    var payUrl: String = ""
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetryRefundDetail> {
        override fun createFromParcel(parcel: Parcel): RetryRefundDetail {
            // The only value writeToParcel stores is the non-null payUrl, so a parcel written by
            // this class holds a string at this position.
            return RetryRefundDetail(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RetryRefundDetail?> {
            return arrayOfNulls(size)
        }
    }
}
