/*
 * Holds a US DDQ section: parent-company and third-party answers plus lists of region addresses,
 * mapped from JSON by Gson and flattened to an Android Parcel. writeToParcel writes the fields in
 * declaration order, and the nested creator reads them back in that same order into local values
 * before building the object. The optional booleans and the parent-company address carry an int
 * presence flag. The two names rely on the Parcel's own null handling for strings, and each list
 * is written as a count followed by its elements.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress

data class OnboardLocalUSDDQData(
    @SerializedName("is_have_parent_company")
    private val isHaveParentCompany: Boolean? = null,
    @SerializedName("parent_company_name")
    private val parentCompanyName: String? = null,
    @SerializedName("region_of_parent_company")
    private val regionOfParentCompany: EntityAddress? = null,
    @SerializedName("regions_of_tiktok_user_data_storage")
    private val regionsOfTiktokUserDataStorage: List<EntityAddress> = listOf(),
    @SerializedName("is_have_third_party_or_subcontractor")
    private val isHaveThirdPartyOrSubcontractor: Boolean? = null,
    @SerializedName("third_party_or_subcontractor_name")
    private val thirdPartyOrSubcontractorName: String? = null,
    @SerializedName("regions_of_third_party_or_subcontractor")
    private val regionsOfThirdPartyOrSubcontractor: List<EntityAddress> = listOf(),
) : Parcelable, Serializable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A nullable Boolean becomes two ints: null writes 0, false writes 1 then 0, and true writes 1
     * then 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isHaveParentCompany == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isHaveParentCompany) 1 else 0)
        }
        parcel.writeString(parentCompanyName)
        if (regionOfParentCompany == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            regionOfParentCompany.writeToParcel(parcel, flags)
        }
        // These lists are non-null by type, so they need no flag. A list of two addresses writes 2
        // and then both addresses; an empty list writes only 0.
        parcel.writeInt(regionsOfTiktokUserDataStorage.size)
        for (eachElement in regionsOfTiktokUserDataStorage) {
            eachElement.writeToParcel(parcel, flags)
        }
        if (isHaveThirdPartyOrSubcontractor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isHaveThirdPartyOrSubcontractor) 1 else 0)
        }
        parcel.writeString(thirdPartyOrSubcontractorName)
        parcel.writeInt(regionsOfThirdPartyOrSubcontractor.size)
        for (eachElement in regionsOfThirdPartyOrSubcontractor) {
            eachElement.writeToParcel(parcel, flags)
        }
    }




    class OnboardLocalUSDDQDataCreator : Parcelable.Creator<OnboardLocalUSDDQData> {
        override fun createFromParcel(parcel: Parcel): OnboardLocalUSDDQData {
            // Reads must keep the exact order of writeToParcel, because the parcel carries no
            // field names; one extra or missing read shifts every later field.
            val isHaveParentCompanyNullable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val parentCompanyNameNullable = parcel.readString()
            val regionOfParentCompanyNullable = if (parcel.readInt() == 0) null else EntityAddress.CREATOR.createFromParcel(parcel)
            val mutableRegionsOfTiktokUserDataStorage = mutableListOf<EntityAddress>()
            // The count is read once, when the range is built. A count of zero or a negative count
            // gives an empty range, so no addresses are read.
            for (index in 0 until parcel.readInt()) {
                mutableRegionsOfTiktokUserDataStorage.add(EntityAddress.CREATOR.createFromParcel(parcel))
            }
            // This decodes the same way as the first flag with the branches swapped: a nonzero
            // flag means a value int follows, and a zero flag yields null.
            val isHaveThirdPartyOrSubcontractorNullable = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val thirdPartyOrSubcontractorNameNullable = parcel.readString()
            val mutableRegionsOfThirdPartyOrSubcontractor = mutableListOf<EntityAddress>()
            // The second list is read only after the name string, matching where writeToParcel
            // placed its count.
            for (index in 0 until parcel.readInt()) {
                mutableRegionsOfThirdPartyOrSubcontractor.add(EntityAddress.CREATOR.createFromParcel(parcel))
            }
            return OnboardLocalUSDDQData(
                isHaveParentCompanyNullable,
                parentCompanyNameNullable,
                regionOfParentCompanyNullable,
                mutableRegionsOfTiktokUserDataStorage,
                isHaveThirdPartyOrSubcontractorNullable,
                thirdPartyOrSubcontractorNameNullable,
                mutableRegionsOfThirdPartyOrSubcontractor,
            )
        }

        override fun newArray(size: Int): Array<OnboardLocalUSDDQData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardLocalUSDDQData> = OnboardLocalUSDDQDataCreator()
    }
}
