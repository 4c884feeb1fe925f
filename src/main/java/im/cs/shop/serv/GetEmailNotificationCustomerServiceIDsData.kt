/*
 * Carries the IDs of customer services with email notification enabled, parceled as one string
 * list. writeStringList writes the count and the strings, and createStringArrayList reads them
 * back into an ArrayList in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class GetEmailNotificationCustomerServiceIDsData(
    // 开通邮件通知的客服ID列表
    @SerializedName("cs_ids")
    val csIds: List<String> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(csIds)
    }

    class EmailNotificationCustomerServiceIDsDataCreator :
        Parcelable.Creator<GetEmailNotificationCustomerServiceIDsData> {
        override fun createFromParcel(parcel: Parcel): GetEmailNotificationCustomerServiceIDsData =
            GetEmailNotificationCustomerServiceIDsData(
                csIds = parcel.createStringArrayList()!!
            )

        override fun newArray(size: Int): Array<GetEmailNotificationCustomerServiceIDsData?> =
            arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR =
            EmailNotificationCustomerServiceIDsDataCreator() as Parcelable.Creator<GetEmailNotificationCustomerServiceIDsData>
    }
}
