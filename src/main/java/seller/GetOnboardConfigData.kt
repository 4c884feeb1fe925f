/*
 * Describes which onboarding options are allowed: geos, business types, ID types, experienced
 * platforms, seller entity geos, first-level categories and occupations. It also carries one
 * nullable flag, is mapped from JSON through Gson, and is carried across Parcels. Six object lists
 * are each written as a size followed by their items, occupation goes through Parcel's string-list
 * helpers, and the trailing Boolean uses a presence int. OnboardConfigDataParcelCreator rebuilds
 * the object by reading that exact sequence, so the field order in writeToParcel and the argument
 * order in the constructor call must match.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.FirstLevelCategory

data class GetOnboardConfigData(
    @SerializedName("allowed_geo_l0")
    val allowedGeoL0: List<AllowedGeoL0Map> = emptyList(),
    @SerializedName("allowed_company_business_types")
    val allowedCompanyBusinessTypes: List<AllowedCompanyBusinessTypeMap> = emptyList(),
    @SerializedName("allowed_personal_id_types")
    val allowedPersonalIdTypes: List<AllowedPersonalIdTypeMap> = emptyList(),
    @SerializedName("allowed_experienced_platforms_map")
    val allowedExperiencedPlatformsMap: List<AllowedExperiencedPlatformsMap> = emptyList(),
    @SerializedName("allowed_seller_entity_geos")
    val allowedSellerEntityGeos: List<AllowedSellerEntityGeo> = emptyList(),
    @SerializedName("first_level_categories")
    val firstLevelCategories: List<FirstLevelCategory> = emptyList(),
    @SerializedName("occupation")
    val occupation: List<String> = emptyList(),
    @SerializedName("is_cross_border_business_type_todo_save_open")
    val isCrossBorderBusinessTypeTodoSaveOpen: Boolean? = null
) : Parcelable, Serializable {
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // For a list of three geos this writes 3, then three item payloads back to back; an empty
        // list writes only 0.
        allowedGeoL0.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        allowedCompanyBusinessTypes.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        allowedPersonalIdTypes.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        allowedExperiencedPlatformsMap.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        allowedSellerEntityGeos.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        firstLevelCategories.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        // writeStringList writes its own count and strings, and createStringArrayList reads them
        // back on the other side.
        writeStringList(occupation)
        // null writes 0; true writes 1, 1; false writes 1, 0.
        isCrossBorderBusinessTypeTodoSaveOpen.let {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
    }


    class OnboardConfigDataParcelCreator : Parcelable.Creator<GetOnboardConfigData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Named arguments are evaluated top to bottom, and MutableList calls its initializer
            // for indices in increasing order. Items are therefore read in the same sequence they
            // were written, with each count read just before its items.
            GetOnboardConfigData(
                allowedGeoL0 = MutableList(readInt()) { AllowedGeoL0Map.CREATOR.createFromParcel(parcel) },
                allowedCompanyBusinessTypes = MutableList(readInt()) { AllowedCompanyBusinessTypeMap.CREATOR.createFromParcel(parcel) },
                allowedPersonalIdTypes = MutableList(readInt()) { AllowedPersonalIdTypeMap.CREATOR.createFromParcel(parcel) },
                allowedExperiencedPlatformsMap = MutableList(readInt()) { AllowedExperiencedPlatformsMap.CREATOR.createFromParcel(parcel) },
                allowedSellerEntityGeos = MutableList(readInt()) { AllowedSellerEntityGeo.CREATOR.createFromParcel(parcel) },
                firstLevelCategories = MutableList(readInt()) { FirstLevelCategory.CREATOR.createFromParcel(parcel) },
                occupation = createStringArrayList()!!,
                isCrossBorderBusinessTypeTodoSaveOpen = if (readInt() == 0) null else readInt() != 0
            )
        }

        /**
         * Gives the platform an empty typed array of the requested size for parceling arrays of
         * this class.
         */
        override fun newArray(size: Int) = arrayOfNulls<GetOnboardConfigData>(size)
    }

    companion object {
        @JvmField
        val CREATOR = OnboardConfigDataParcelCreator() as Parcelable.Creator<GetOnboardConfigData>
    }
}
