/*
 * Holds a finance setting parsed from JSON and moves it across Parcel or Serializable boundaries.
 * The parcel layout is eight slots in constructor order: the two flags are stored as ints and the
 * parameter list as a string list. createFromParcel must read them in exactly that sequence.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PcFinanceSetting(
    @SerializedName("unique_key")
    val uniqueKey: String = "",
    @SerializedName("use")
    val use: Boolean = false,
    @SerializedName("show_order_time_other_than_payment_time")
    val showOrderTimeOtherThanPaymentTime: Boolean = false,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("notice_content")
    val noticeContent: String = "",
    @SerializedName("content_params")
    val contentParams: List<String> = emptyList(),
    @SerializedName("mode")
    val mode: String = "",
    @SerializedName("seller_university_url")
    val sellerUniversityUrl: String = ""
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uniqueKey)
        // Flags are stored as ints, with true written as 1 and false as 0, and the reader turns
        // any non-zero int back into true.
        dest.writeInt(if (use) 1 else 0)
        dest.writeInt(if (showOrderTimeOtherThanPaymentTime) 1 else 0)
        dest.writeString(content)
        dest.writeString(noticeContent)
        // writeStringList records the size before the items, so an empty list comes back from
        // createStringArrayList as an empty list rather than null.
        dest.writeStringList(contentParams)
        dest.writeString(mode)
        dest.writeString(sellerUniversityUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PcFinanceSetting> {
        /**
         * Arguments are evaluated in order, matching the write sequence; the two readInt calls map
         * to use and then showOrderTimeOtherThanPaymentTime.
         */
        override fun createFromParcel(parcel: Parcel) = PcFinanceSetting(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PcFinanceSetting?> = arrayOfNulls(size)
    }
}
