/*
 * Holds one seller's business and owner details, mapped from JSON through the Gson SerializedName
 * keys and passed between Android components as a Parcelable; it is also marked Serializable.
 * writeToParcel and EntityCreator.createFromParcel form one hand-written format, so both must
 * handle the fields in exactly the same order and encoding. Nullable Int, Boolean and Long fields,
 * and nullable nested addresses, are written as an int presence flag (1 or 0) followed by the
 * value only when the flag is 1. Lists are written as an element count followed by each element,
 * and nested documents are written and read by their own types.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 주체자 정보(CEO, 대표자, 사업자)
 */
data class Entity(
    @SerializedName("company_biz_type")
    val companyBizType: Int? = null, // 사업자형태

    @SerializedName("company_name")
    val companyName: String? = null,

    @SerializedName("biz_register_num")
    val bizRegisterNum: String? = null,

    @SerializedName("company_doc_file_url")
    val companyDocFileUrl: String? = null,

    @SerializedName("biz_owner_name")
    val bizOwnerName: String? = null,

    @SerializedName("biz_owner_id_type")
    val bizOwnerIdType: Int? = null,

    @SerializedName("biz_owner_id_num")
    val bizOwnerIdNum: String? = null,

    @SerializedName("biz_owner_front_file_url")
    val bizOwnerFrontFileUrl: String? = null,

    @SerializedName("biz_owner_back_file_url")
    val bizOwnerBackFileUrl: String? = null,

    @SerializedName("biz_owner_front_file_id")
    val bizOwnerFrontFileId: String? = null,

    @SerializedName("biz_owner_back_file_id")
    val bizOwnerBackFileId: String? = null,

    @SerializedName("company_doc_file_id")
    val companyDocFileId: String? = null,

    @SerializedName("company_doc_file_ids")
    val companyDocFileIds: List<String> = emptyList(),

    @SerializedName("company_doc_file_urls")
    val companyDocFileUrls: List<String> = emptyList(),

    @SerializedName("merchant_vat_id")
    val merchantVatId: String? = null,

    @SerializedName("company_address")
    val companyAddress: String? = null,

    @SerializedName("biz_owner_first_name")
    val bizOwnerFirstName: String? = null,

    @SerializedName("biz_owner_last_name")
    val bizOwnerLastName: String? = null,

    @SerializedName("biz_owner_birth_date")
    val bizOwnerBirthDate: String? = null,

    @SerializedName("merchant_id_is_verified")
    val merchantIdIsVerified: Boolean? = null,

    @SerializedName("company_file_docs")
    val companyFileDocs: List<CompanyFileDoc> = emptyList(),

    @SerializedName("biz_owner_personal_address")
    val bizOwnerPersonalAddress: String? = null,

    @SerializedName("company_owner_personal_address_files")
    val companyOwnerPersonalAddressFiles: List<CompanyFileDoc> = emptyList(),

    @SerializedName("personal_postcode_address")
    val personalPostcodeAddress: PostcodeAddress? = null,

    @SerializedName("company_postcode_address")
    val companyPostcodeAddress: PostcodeAddress? = null,

    @SerializedName("company_license_expire_date")
    val companyLicenseExpireDate: String? = null,

    @SerializedName("company_registration_place")
    val companyRegistrationPlace: String? = null,

    @SerializedName("company_registration_date")
    val companyRegistrationDate: String? = null,

    @SerializedName("biz_owner_id_expire_date")
    val bizOwnerIdExpireDate: String? = null,

    @SerializedName("is_draft")
    val isDraft: Boolean? = null,

    @SerializedName("biz_owner_files")
    val bizOwnerFiles: List<PersonalFileDoc> = emptyList(),

    @SerializedName("company_name_en")
    val companyNameEn: String? = null,

    @SerializedName("biz_owner_name_en")
    val bizOwnerNameEn: String? = null,

    @SerializedName("entity_base_region_geo_id")
    val entityBaseRegionGeoId: Long? = null,

    @SerializedName("entity_base_region_geo_code")
    val entityBaseRegionGeoCode: String? = null

) : Parcelable, Serializable {
    // Returns 0, so no special-content flags are reported for this parcel.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Entity> = EntityCreator()
    }

    // Rebuilds an Entity by reading values back in the same order writeToParcel wrote them.
    class EntityCreator : Parcelable.Creator<Entity> {
        override fun createFromParcel(parcel: Parcel): Entity {
            // Kotlin evaluates these named arguments in the order they are written, so their order
            // is the read order and must match writeToParcel. For a nullable Int, the flag is read
            // first and the value only when the flag is non-zero: companyBizType 3 is read from 1,
            // 3, while null is read from a single 0. The createStringArrayList results use !!, so
            // a null-list marker in the parcel would throw. writeToParcel only writes the non-null
            // list fields, so that marker does not occur here.
            return Entity(
                companyBizType = if (parcel.readInt() == 0) null else parcel.readInt(),
                companyName = parcel.readString(),
                bizRegisterNum = parcel.readString(),
                companyDocFileUrl = parcel.readString(),
                bizOwnerName = parcel.readString(),
                bizOwnerIdType = if (parcel.readInt() == 0) null else parcel.readInt(),
                bizOwnerIdNum = parcel.readString(),
                bizOwnerFrontFileUrl = parcel.readString(),
                bizOwnerBackFileUrl = parcel.readString(),
                bizOwnerFrontFileId = parcel.readString(),
                bizOwnerBackFileId = parcel.readString(),
                companyDocFileId = parcel.readString(),
                companyDocFileIds = parcel.createStringArrayList()!!,
                companyDocFileUrls = parcel.createStringArrayList()!!,
                merchantVatId = parcel.readString(),
                companyAddress = parcel.readString(),
                bizOwnerFirstName = parcel.readString(),
                bizOwnerLastName = parcel.readString(),
                bizOwnerBirthDate = parcel.readString(),
                merchantIdIsVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                companyFileDocs = List(parcel.readInt()) {
                    // List(n) runs this block once for each of the n elements, and each call
                    // consumes one CompanyFileDoc. n is the count written before the docs, so a
                    // count of 0 gives an empty list and reads nothing more.
                    CompanyFileDoc.CREATOR.createFromParcel(parcel)
                },
                bizOwnerPersonalAddress = parcel.readString(),
                companyOwnerPersonalAddressFiles = List(parcel.readInt()) {
                    // The same count-then-elements layout is used for the personal address files,
                    // which are read as CompanyFileDoc values.
                    CompanyFileDoc.CREATOR.createFromParcel(parcel)
                },
                personalPostcodeAddress = if (parcel.readInt() == 0) null else PostcodeAddress.CREATOR.createFromParcel(parcel),
                companyPostcodeAddress = if (parcel.readInt() == 0) null else PostcodeAddress.CREATOR.createFromParcel(parcel),
                companyLicenseExpireDate = parcel.readString(),
                companyRegistrationPlace = parcel.readString(),
                companyRegistrationDate = parcel.readString(),
                bizOwnerIdExpireDate = parcel.readString(),
                isDraft = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                bizOwnerFiles = List(parcel.readInt()) {
                    // The owner files are PersonalFileDoc values, so they must be read with that
                    // type's creator. Reading them with CompanyFileDoc's creator would misalign
                    // every later field.
                    PersonalFileDoc.CREATOR.createFromParcel(parcel)
                },
                companyNameEn = parcel.readString(),
                bizOwnerNameEn = parcel.readString(),
                entityBaseRegionGeoId = if (parcel.readInt() == 0) null else parcel.readLong(),
                entityBaseRegionGeoCode = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the Parcelable framework
         * to use when it unparcels arrays of Entity.
         */
        override fun newArray(size: Int): Array<Entity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside run, every writeX call and every this refers to the parcel, so nested
        // writeToParcel(this, flags) calls write into the same parcel, not the Entity.
        parcel.run {
            // These val properties smart-cast to non-null inside the check. The output is 1 then
            // the value, or just 0, matching the flag test in createFromParcel.
            if (companyBizType != null) {
                writeInt(1)
                writeInt(companyBizType)
            } else {
                writeInt(0)
            }
            writeString(companyName)
            writeString(bizRegisterNum)
            writeString(companyDocFileUrl)
            writeString(bizOwnerName)
            if (bizOwnerIdType != null) {
                writeInt(1)
                writeInt(bizOwnerIdType)
            } else {
                writeInt(0)
            }
            writeString(bizOwnerIdNum)
            writeString(bizOwnerFrontFileUrl)
            writeString(bizOwnerBackFileUrl)
            writeString(bizOwnerFrontFileId)
            writeString(bizOwnerBackFileId)
            writeString(companyDocFileId)
            // writeStringList writes a size followed by each string, which is the layout
            // createStringArrayList expects on the read side.
            writeStringList(companyDocFileIds)
            writeStringList(companyDocFileUrls)
            writeString(merchantVatId)
            writeString(companyAddress)
            writeString(bizOwnerFirstName)
            writeString(bizOwnerLastName)
            writeString(bizOwnerBirthDate)
            // A nullable Boolean takes two ints at most: true gives 1, 1; false gives 1, 0; null
            // gives only 0.
            if (merchantIdIsVerified != null) {
                writeInt(1)
                writeInt(if (merchantIdIsVerified) 1 else 0)
            } else {
                writeInt(0)
            }
            // The size goes first so the reader knows how many CompanyFileDoc entries to read with
            // List(n). The elements then follow in list order.
            writeInt(companyFileDocs.size)
            companyFileDocs.forEach { it.writeToParcel(this, flags) }
            writeString(bizOwnerPersonalAddress)
            writeInt(companyOwnerPersonalAddressFiles.size)
            companyOwnerPersonalAddressFiles.forEach { it.writeToParcel(this, flags) }
            // The presence flag comes before the nested address. The reader calls
            // PostcodeAddress.CREATOR only when it reads 1.
            if (personalPostcodeAddress != null) {
                writeInt(1)
                personalPostcodeAddress.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (companyPostcodeAddress != null) {
                writeInt(1)
                companyPostcodeAddress.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            writeString(companyLicenseExpireDate)
            writeString(companyRegistrationPlace)
            writeString(companyRegistrationDate)
            writeString(bizOwnerIdExpireDate)
            // isDraft uses the same three-way flag encoding as merchantIdIsVerified.
            if (isDraft != null) {
                writeInt(1)
                writeInt(if (isDraft) 1 else 0)
            } else {
                writeInt(0)
            }
            writeInt(bizOwnerFiles.size)
            bizOwnerFiles.forEach { it.writeToParcel(this, flags) }
            writeString(companyNameEn)
            writeString(bizOwnerNameEn)
            // The geo id is written with writeLong, and createFromParcel reads it back with
            // readLong. Changing either width would shift every later read.
            if (entityBaseRegionGeoId != null) {
                writeInt(1)
                writeLong(entityBaseRegionGeoId)
            } else {
                writeInt(0)
            }
            // This is the last value in the format, so new fields have to be appended after it on
            // both the write and read sides.
            writeString(entityBaseRegionGeoCode)
        }
    }
}
