/*
 * Holds a US company's onboarding details: name, registration number, address, business and owner
 * types, owner and related people, beneficial owners, proof files and a no-business-address
 * consent flag. writeToParcel turns them into one flat stream in which nested objects and list
 * elements write their own data inline through their own writeToParcel. Creator2.createFromParcel
 * rebuilds the object by reading that stream in exactly the same order. Any added, removed or
 * reordered field must change both sides at once, or every later read falls out of step.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import orbu.state.BizOwnerType
import orbu.state.CompanyBizType
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress

data class LocalUSCompanyInfoData(
    @SerializedName("company_name")
    val companyName: String? = null,
    @SerializedName("company_register_number")
    val companyRegisterNumber: String? = null,
    @SerializedName("company_registration_address")
    val companyRegistrationAddress: EntityAddress? = null,
    @SerializedName("company_biz_type")
    val companyBizType: CompanyBizType? = null,
    @SerializedName("biz_owner_info")
    val bizOwnerInfo: LocalUSPersonalInfoData? = null,
    @SerializedName("biz_owner_type")
    val bizOwnerType: BizOwnerType? = null,
    @SerializedName("claim_has_ubo")
    val claimHasUbo: Boolean? = null,
    @SerializedName("related_person_info_datas")
    val relatedPersonInfoDatas: List<LocalUSPersonalInfoData> = emptyList(),
    @SerializedName("ubo_info_datas")
    val uboInfoDatas: List<LocalUSUBOInfoData> = emptyList(),
    @SerializedName("company_proof_files")
    val companyProofFiles: List<ProofFile> = emptyList(),
    @SerializedName("is_consent_do_not_have_business_address")
    val isConsentDoNotHaveBusinessAddress: Boolean? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0
    /**
     * The two string fields are written without a presence flag because writeString stores null
     * itself; every nullable object, enum or Boolean after them gets a leading 0/1 flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyName)
        dest.writeString(companyRegisterNumber)
        if (companyRegistrationAddress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            companyRegistrationAddress.writeToParcel(dest, flags)
        }
        if (companyBizType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(companyBizType.name)
        }
        if (bizOwnerInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bizOwnerInfo.writeToParcel(dest, flags)
        }
        if (bizOwnerType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(bizOwnerType.name)
        }
        if (claimHasUbo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A nullable Boolean takes up to two ints: null writes 0, false writes 1 then 0, and
            // true writes 1 then 1.
            dest.writeInt(if (claimHasUbo) 1 else 0)
        }
        // The lists are never null, so each is written as its size followed by its elements with
        // no presence flag; an empty list writes only 0.
        dest.writeInt(this.relatedPersonInfoDatas.size)
        for (element in this.relatedPersonInfoDatas) {
            element.writeToParcel(dest, flags)
        }
        dest.writeInt(this.uboInfoDatas.size)
        for (element in this.uboInfoDatas) {
            element.writeToParcel(dest, flags)
        }
        dest.writeInt(this.companyProofFiles.size)
        for (element in this.companyProofFiles) {
            element.writeToParcel(dest, flags)
        }
        // This last field uses the same two-int Boolean encoding as claimHasUbo, and Creator2
        // reads it last.
        if (isConsentDoNotHaveBusinessAddress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isConsentDoNotHaveBusinessAddress) 1 else 0)
        }
    }

    object Creator2 : Parcelable.Creator<LocalUSCompanyInfoData> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each readInt and readString
         * here consumes the stream in the order writeToParcel produced it.
         */
        override fun createFromParcel(parcel: Parcel) = LocalUSCompanyInfoData(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else EntityAddress.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CompanyBizType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else LocalUSPersonalInfoData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else BizOwnerType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            mutableListOf<LocalUSPersonalInfoData>().apply {
                // The count is read once, when the range is built, and then each pass reads one
                // full element. A count of 0 leaves the list empty.
                for (idx in 0 until parcel.readInt()) {
                    add(LocalUSPersonalInfoData.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<LocalUSUBOInfoData>().apply {
                for (idx in 0 until parcel.readInt()) {
                    add(LocalUSUBOInfoData.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<ProofFile>().apply {
                for (idx in 0 until parcel.readInt()) {
                    add(ProofFile.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<LocalUSCompanyInfoData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUSCompanyInfoData> = Creator2
    }
}
