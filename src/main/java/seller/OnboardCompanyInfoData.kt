/*
 * Carries a seller's company onboarding data, a list of LicenseType values and an optional
 * CompanyBusinessLicense, which Gson maps from snake_case JSON keys and Android passes between
 * components as a Parcel. writeToParcel and OnboardCompanyInfoDataCreator.createFromParcel are a
 * pair that must handle fields in the same order: the list size, each enum name, then a presence
 * flag and the nested license.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.LicenseType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardCompanyInfoData(
    @SerializedName(value = "company_info_content_types")
    private val companyInfoContentTypes: List<LicenseType> = listOf(),
    @SerializedName(value = "company_business_license")
    private val companyBusinessLicense: CompanyBusinessLicense? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many enum names follow; an empty list
        // writes just 0.
        parcel.writeInt(companyInfoContentTypes.size)
        companyInfoContentTypes.forEach {
            parcel.writeString(it.name)
        }
        // Flag 0 marks null; the reader treats any other value as present and lets
        // CompanyBusinessLicense's creator read the bytes that follow.
        if (companyBusinessLicense == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            companyBusinessLicense.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardCompanyInfoData> = OnboardCompanyInfoDataCreator()
    }

    class OnboardCompanyInfoDataCreator : Parcelable.Creator<OnboardCompanyInfoData> {
        override fun createFromParcel(parcel: Parcel): OnboardCompanyInfoData {
            val contentTypeListSize = parcel.readInt()
            val companyInfoContentTypes = ArrayList<LicenseType>(contentTypeListSize).apply {
                repeat(contentTypeListSize) {
                    // The enum is restored by its constant name, and valueOf throws if no
                    // LicenseType constant has that name.
                    add(LicenseType.valueOf(parcel.readString()!!))
                }
            }
            val companyBusinessLicense = if (parcel.readInt() == 0) null else {
                CompanyBusinessLicense.CREATOR.createFromParcel(parcel)
            }
            return OnboardCompanyInfoData(
                companyInfoContentTypes = companyInfoContentTypes,
                companyBusinessLicense = companyBusinessLicense
            )
        }

        override fun newArray(size: Int): Array<OnboardCompanyInfoData?> {
            return arrayOfNulls(size = size)
        }
    }
}
