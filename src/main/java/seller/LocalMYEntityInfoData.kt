/*
 * Wraps a business type with optional company and personal records, and writes them to a Parcel as
 * three flagged slots in a fixed order that CREATOR reads back in the same order. Each slot starts
 * with a 0/1 int. After a 1 comes the enum name or the nested record's own Parcel data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.BusinessType

data class LocalMYEntityInfoData(
    @field:SerializedName("business_type")
    private val businessType: BusinessType? = null,
    @field:SerializedName("company_onboard_data")
    private val companyOnboardData: LocalMYCompanyInfoData? = null,
    @field:SerializedName("personal_onboard_data")
    private val personalOnboardData: LocalMYPersonalInfoData? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (businessType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(businessType.name)
        }
        // Both nested records can be present at once because each has its own flag. A parcel
        // holding only personal data reads as 0 for the type, 0 here, then 1 followed by the
        // personal fields.
        if (companyOnboardData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            companyOnboardData.writeToParcel(parcel, flags)
        }
        if (personalOnboardData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalOnboardData.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalMYEntityInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalMYEntityInfoData {
            val businessType = if (parcel.readInt() == 0) null else BusinessType.valueOf(parcel.readString()!!)
            // Delegates to the nested CREATOR, which must consume exactly what
            // companyOnboardData.writeToParcel wrote. Otherwise the personal flag that follows is
            // read from the wrong position.
            val companyOnboardData = if (parcel.readInt() != 0) {
                LocalMYCompanyInfoData.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val personalOnboardData = if (parcel.readInt() != 0) {
                LocalMYPersonalInfoData.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return LocalMYEntityInfoData(businessType, companyOnboardData, personalOnboardData)
        }

        override fun newArray(size: Int): Array<LocalMYEntityInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
