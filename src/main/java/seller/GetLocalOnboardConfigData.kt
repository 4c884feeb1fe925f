/*
 * Carries configuration lists: allowed geos, company business types, personal ID types, seller
 * entity geos, beneficial owner types, company business types with their descriptions, occupations
 * and product categories. Gson decodes them from JSON, and they move between components as a
 * Parcelable or Serializable. Every list is non-null and defaults to empty. writeToParcel emits
 * the nine lists in declaration order and CREATOR reads them back in that same order, so adding,
 * removing or reordering a field means editing both sides identically.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class GetLocalOnboardConfigData(
        @SerializedName("allowed_geo_l0")
        val allowedGeoL0: List<AllowedGeoL0Map> = listOf(),
        @SerializedName("allowed_company_business_types")
        val allowedCompanyBusinessTypes: List<AllowedCompanyBusinessTypeMap> = listOf(),
        @SerializedName("allowed_personal_id_types")
        val allowedPersonalIdTypes: List<AllowedPersonalIdTypeMap> = listOf(),
        @SerializedName("allowed_seller_entity_geos")
        val allowedSellerEntityGeos: List<AllowedSellerEntityGeo> = listOf(),
        @SerializedName("allowed_business_beneficial_owner_types")
        val allowedBusinessBeneficialOwnerTypes: List<Int> = listOf(),
        @SerializedName("company_biz_type")
        val companyBizType: List<Int> = listOf(),
        @SerializedName("occupation")
        val occupation: List<String> = listOf(),
        @SerializedName("company_biz_types_description")
        val companyBizTypesDescription: List<CompanyBusinessTypeDescriptionMap> = listOf(),
        @SerializedName("product_categories")
        val productCategories: List<ProductCategory> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Object lists use a count-then-elements layout with no null markers. The size goes first,
        // then each element writes itself through its own writeToParcel, and an empty list writes
        // only 0.
        parcel.writeInt(allowedGeoL0.size)
        allowedGeoL0.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(allowedCompanyBusinessTypes.size)
        allowedCompanyBusinessTypes.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(allowedPersonalIdTypes.size)
        allowedPersonalIdTypes.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(allowedSellerEntityGeos.size)
        allowedSellerEntityGeos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(allowedBusinessBeneficialOwnerTypes.size)
        allowedBusinessBeneficialOwnerTypes.forEach {
            parcel.writeInt(it)
        }
        // Both Int lists are written as raw ints after their count. For example, [3, 5] followed
        // by an empty companyBizType produces 2, 3, 5, 0, and the reader relies on each count to
        // know where one list stops.
        parcel.writeInt(companyBizType.size)
        companyBizType.forEach {
            parcel.writeInt(it)
        }
        // occupation goes through writeStringList, which writes its own length prefix ahead of the
        // strings, so no separate size is written here.
        parcel.writeStringList(occupation)
        parcel.writeInt(companyBizTypesDescription.size)
        companyBizTypesDescription.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(productCategories.size)
        productCategories.forEach {
            it.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<GetLocalOnboardConfigData> {
        /**
         * Each argument consumes its slice of the parcel before the next one runs, because Kotlin
         * evaluates constructor arguments left to right; that ordering keeps the reads aligned
         * with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): GetLocalOnboardConfigData {
            return GetLocalOnboardConfigData(
                    parcel.readInt().let {
                        val size = it
                        // The capacity is taken from the count, so the list is sized once before
                        // the loop appends exactly that many AllowedGeoL0Map records.
                        val list = ArrayList<AllowedGeoL0Map>(size)
                        for (i in 0 until size) {
                            list.add(AllowedGeoL0Map.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt().let {
                        val size = it
                        val list = ArrayList<AllowedCompanyBusinessTypeMap>(size)
                        for (i in 0 until size) {
                            list.add(AllowedCompanyBusinessTypeMap.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt().let {
                        val size = it
                        val list = ArrayList<AllowedPersonalIdTypeMap>(size)
                        for (i in 0 until size) {
                            list.add(AllowedPersonalIdTypeMap.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt().let {
                        val size = it
                        val list = ArrayList<AllowedSellerEntityGeo>(size)
                        for (i in 0 until size) {
                            list.add(AllowedSellerEntityGeo.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt().let {
                        val size = it
                        val list = ArrayList<Int>(size)
                        for (i in 0 until size) {
                            list.add(parcel.readInt())
                        }
                        list
                    },
                    parcel.readInt().let {
                        val size = it
                        val list = ArrayList<Int>(size)
                        for (i in 0 until size) {
                            list.add(parcel.readInt())
                        }
                        list
                    },
                    parcel.createStringArrayList()!!,
                    parcel.readInt().let {
                        val size = it
                        val list = ArrayList<CompanyBusinessTypeDescriptionMap>(size)
                        for (i in 0 until size) {
                            list.add(CompanyBusinessTypeDescriptionMap.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt().let {
                        val size = it
                        val list = ArrayList<ProductCategory>(size)
                        for (i in 0 until size) {
                            list.add(ProductCategory.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
            )
        }

        override fun newArray(size: Int): Array<GetLocalOnboardConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
