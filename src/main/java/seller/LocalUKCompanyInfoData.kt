/*
 * Carries a UK company's onboarding fields between screens as a Parcel, and as JSON through the
 * Gson names. The Parcel constructor reads values in exactly the order writeToParcel writes them,
 * so the two must change together. Nullable objects, enums and the Long are written behind an int
 * flag, 0 for null and 1 for present. Strings go straight through writeString, which records null
 * itself. The nested address, owner and document values are written and read by their own
 * Parcelable code.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.CompanyBizType
import orbu.state.DocType

/**
 * Form data for a UK company entity, keyed by the names in SerializedName for serialization and also written
 * to a Parcel. All fields are optional, and the document list defaults to empty rather than null.
 */
data class LocalUKCompanyInfoData(
        @SerializedName("company_name") val companyName: String? = null,
        @SerializedName("company_register_number") val companyRegisterNumber: String? = null,
        @SerializedName("company_registration_address") val companyRegistrationAddress: EntityAddress? = null,
        @SerializedName("doc_type") val docType: DocType? = null,
        @SerializedName("company_file_docs") val companyFileDocs: List<EntityDocFile> = emptyList(),
        @SerializedName("biz_owner_info") val bizOwnerInfo: LocalUKPersonalInfoData? = null,
        @SerializedName("entity_base_geo_id") val entityBaseGeoId: Long? = null,
        @SerializedName("company_biz_type") val companyBizType: CompanyBizType? = null,
        @SerializedName("company_registration_date") val companyRegistrationDate: String? = null,
        @SerializedName("company_trading_name") val companyTradingName: String? = null,
) : Parcelable, Serializable {
    /**
     * Each flag is read first and the value only after it; a 0 flag returns null without consuming
     * more bytes, so the later fields stay aligned. Enums come back by name through enumValueOf,
     * which throws if the written name is no longer a constant of DocType or CompanyBizType.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else EntityAddress.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else enumValueOf<DocType>(parcel.readString()!!),
            mutableListOf<EntityDocFile>().apply { repeat(parcel.readInt()) { add(EntityDocFile.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() == 0) null else LocalUKPersonalInfoData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else enumValueOf<CompanyBizType>(parcel.readString()!!),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.companyName)
        parcel.writeString(this.companyRegisterNumber)
        if (this.companyRegistrationAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.companyRegistrationAddress.writeToParcel(parcel, flags)
        }
        if (this.docType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.docType.name)
        }
        // The list is written as its size and then each item; two documents give 2 followed by
        // both entries, and the constructor repeats the read twice, rebuilding an empty list when
        // the size is 0.
        parcel.writeInt(this.companyFileDocs.size)
        this.companyFileDocs.forEach { it.writeToParcel(parcel, flags) }
        if (this.bizOwnerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.bizOwnerInfo.writeToParcel(parcel, flags)
        }
        if (this.entityBaseGeoId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // writeLong has no null form, which is why the flag comes before the id.
            parcel.writeLong(this.entityBaseGeoId)
        }
        if (this.companyBizType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.companyBizType.name)
        }
        parcel.writeString(this.companyRegistrationDate)
        parcel.writeString(this.companyTradingName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUKCompanyInfoData> = CompanyInfoCreator()
    }

    class CompanyInfoCreator : Parcelable.Creator<LocalUKCompanyInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalUKCompanyInfoData {
            return LocalUKCompanyInfoData(parcel)
        }

        override fun newArray(size: Int): Array<LocalUKCompanyInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
