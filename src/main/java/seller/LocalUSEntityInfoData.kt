/*
 * Top-level US onboarding record that pairs a business type with optional company data and
 * optional personal data, named for JSON through Gson and passed around as a Parcelable. Each of
 * the three fields is written behind a 0/1 presence flag, and the nested company or personal
 * object writes its own fields inline after that flag. Creator2 reads the flags and data back in
 * the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import orbu.state.BusinessType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LocalUSEntityInfoData(
    @SerializedName("business_type")
    val businessType: BusinessType? = null,
    @SerializedName("company_onboard_data")
    val companyOnboardData: LocalUSCompanyInfoData? = null,
    @SerializedName("personal_onboard_data")
    val personalOnboardData: LocalUSPersonalInfoData? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0
    /**
     * For example, a personal record with no company data writes 1, the type name, 0, then 1
     * followed by the personal data's bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (businessType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(businessType.name)
        }
        if (companyOnboardData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            companyOnboardData.writeToParcel(dest, flags)
        }
        if (personalOnboardData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            personalOnboardData.writeToParcel(dest, flags)
        }
    }

    object Creator2 : Parcelable.Creator<LocalUSEntityInfoData> {
        override fun createFromParcel(parcel: Parcel) = LocalUSEntityInfoData(
            if (parcel.readInt() == 0) null else BusinessType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else LocalUSCompanyInfoData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) LocalUSPersonalInfoData.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<LocalUSEntityInfoData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUSEntityInfoData> = Creator2
    }
}
