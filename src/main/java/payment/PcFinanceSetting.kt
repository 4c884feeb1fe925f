/*
 * Holds a finance display setting decoded from JSON and carries it between Android components as a
 * Parcelable. Every field is non-null with an empty default, so an instance built with no
 * arguments has empty strings, false and an empty list. writeToParcel and createFromParcel handle
 * the six fields in the same order. createFromParcel asserts each read string and the list with
 * !!, so it throws if any of them was written as null.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PcFinanceSetting(
    @SerializedName("unique_key")
    private val uniqueKey: String = "",
    @SerializedName("show_order_time_other_than_payment_time")
    private val showOrderTimeOtherThanPaymentTime: Boolean = false,
    @SerializedName("content")
    private val content: String = "",
    @SerializedName("notice_content")
    private val noticeContent: String = "",
    @SerializedName("content_params")
    private val contentParams: List<String> = emptyList(),
    @SerializedName("seller_university_url")
    private val sellerUniversityUrl: String = ""
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueKey)
        // The Boolean goes in as 1 or 0, and on reading any non-zero value counts as true.
        parcel.writeInt(if (showOrderTimeOtherThanPaymentTime) 1 else 0)
        parcel.writeString(content)
        parcel.writeString(noticeContent)
        // Android writes the list with its length first; createStringArrayList reads it back as a
        // new list, and an empty list stays empty rather than becoming null.
        parcel.writeStringList(contentParams)
        parcel.writeString(sellerUniversityUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists compare by contents and order, and all six fields must match for two settings to be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PcFinanceSetting) return false

        if (uniqueKey != other.uniqueKey) return false
        if (showOrderTimeOtherThanPaymentTime != other.showOrderTimeOtherThanPaymentTime) return false
        if (content != other.content) return false
        if (noticeContent != other.noticeContent) return false
        if (contentParams != other.contentParams) return false
        if (sellerUniversityUrl != other.sellerUniversityUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uniqueKey.hashCode()
        // The Boolean contributes 1 or 0 directly, so two settings differing only in this flag
        // differ in hash by a multiple of 31 raised to the number of later fields.
        result = 31 * result + (if (showOrderTimeOtherThanPaymentTime) 1 else 0)
        result = 31 * result + content.hashCode()
        result = 31 * result + noticeContent.hashCode()
        result = 31 * result + contentParams.hashCode()
        result = 31 * result + sellerUniversityUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "PcFinanceSetting(uniqueKey=$uniqueKey, showOrderTimeOtherThanPaymentTime=$showOrderTimeOtherThanPaymentTime, content=$content, noticeContent=$noticeContent, contentParams=$contentParams, sellerUniversityUrl=$sellerUniversityUrl)"
    }

    companion object CREATOR : Parcelable.Creator<PcFinanceSetting> {
        /**
         * The argument order matches both the constructor's parameters and the write order above;
         * swapping two reads would shift every later value into the wrong field.
         */
        override fun createFromParcel(parcel: Parcel): PcFinanceSetting {
            return PcFinanceSetting(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PcFinanceSetting?> {
            return arrayOfNulls(size)
        }
    }
}
