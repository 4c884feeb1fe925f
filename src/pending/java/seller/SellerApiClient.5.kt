package seller

import com.google.gson.annotations.SerializedName as c_2
import seller.data.CompanyFileDoc
import seller.data.PersonalFileDoc
import seller.data.PostcodeAddress
import orbu.state.BusinessType
import orbu.state.IdDocumentType
import orbu.state.IdType
import orbu.state.SellerType

interface SellerApiClient {

    data class VerifyPostcodeFormatRequest(
        @c_2("country_code") val countryCode: String? = null,
        @c_2("postcode") val postcode: String? = null
    )

    /**
     * File lists are non-null with no default, so a caller with no documents must pass an empty
     * list. Text fields such as shopName may be null, but companyName and bizRegisterNum may not.
     */
    data class SubmitCompanyCertificateRequest(
        @c_2("company_biz_type") var companyBizType: Int?,
        @c_2("company_name") var companyName: String,
        @c_2("biz_register_num") var bizRegisterNum: String,
        @c_2("company_file_docs") var companyFileDocs: List<CompanyFileDoc>,
        @c_2("shop_name") var shopName: String?,
        @c_2("business_type") var businessType: Int?,
        @c_2("biz_owner_birth_date") var bizOwnerBirthDate: String?,
        @c_2("biz_owner_files") var bizOwnerFiles: List<PersonalFileDoc>,
        @c_2("biz_owner_first_name") var bizOwnerFirstName: String?,
        @c_2("biz_owner_last_name") var bizOwnerLastName: String?,
        @c_2("biz_owner_id_num") var bizOwnerIdNum: String?,
        @c_2("biz_owner_id_type") var bizOwnerIdType: Int?,
        @c_2("biz_owner_personal_address") var bizOwnerPersonalAddress: String?,
        @c_2("company_address") var companyAddress: String?,
        @c_2("company_owner_personal_address_files") var companyOwnerPersonalAddressFiles: List<CompanyFileDoc>,
        @c_2("company_postcode_address") var companyPostcodeAddress: PostcodeAddress?,
        @c_2("entity_base_geo_id") var entityBaseGeoId: Long?,
        @c_2("personal_postcode_address") var personalPostcodeAddress: PostcodeAddress?
    )

    /**
     * personalIdType and personalIdNum are the only required scalars. Both must be known before
     * the request can be built.
     */
    data class SubmitPersonalCertificateRequest(
        @c_2("personal_id_type") var personalIdType: IdType,
        @c_2("personal_id_num") var personalIdNum: String,
        @c_2("personal_birth_date") var personalBirthDate: String?,
        @c_2("personal_full_name") var personalFullName: String?,
        @c_2("personal_files") var personalFiles: List<PersonalFileDoc>,
        @c_2("shop_name") var shopName: String?,
        @c_2("business_type") var businessType: Int?,
        @c_2("personal_address") var personalAddress: String?,
        @c_2("personal_first_name") var personalFirstName: String?,
        @c_2("personal_last_name") var personalLastName: String?,
        @c_2("personal_postcode_address") var personalPostcodeAddress: PostcodeAddress?,
        @c_2("personal_address_files") var personalAddressFiles: List<CompanyFileDoc>
    )

    /**
     * Every field defaults to null, so callers can set only the personal pair or only
     * bizRegisterNum. The class itself does not check that at least one is set.
     */
    data class VerifyEntityRequest(
        @c_2("personal_id") val personalId: String? = null,
        @c_2("personal_id_type") val personalIdType: IdType? = null,
        @c_2("biz_register_num") val bizRegisterNum: String? = null
    )

    data class OcrRequest(
        @c_2("image_name") var imageName: String,
        @c_2("type") var type: IdDocumentType,
        @c_2("file_id") var fileId: String?,
        @c_2("geo_id_l1") var geoIdL1: String?
    )

    data class VerifyGlobalShopNameRequest(
        @c_2("global_shop_name") var globalShopName: String
    )

    data class CreateSellerRequest(
        @c_2("seller_type") var sellerType: SellerType,
        @c_2("base_geo_id_l0") var baseGeoIdL0: String
    )

    /**
     * Both parts are optional and val, so a partial onboarding submission can carry either one
     * alone.
     */
    data class SubmitOnboardInfoRequest(
        @c_2("onboard_seller_info_data") val onboardSellerInfoData: OnboardSellerInfoData? = null,
        @c_2("onboard_entity_info") val onboardEntityInfo: OnboardEntityInfo? = null
    )

    data class MatchDistrictRequest(
        @c_2("postcode") val postcode: String,
        @c_2("region_code") val regionCode: String?
    )

    data class ExtraSubmitOnboardLocalSGPersonalRequest(
        @c_2("source_fund_files") var sourceFundFiles: List<PersonalSgSourceFundFile>,
        @c_2("version") var version: Int
    )

    /**
     * The five geo levels are independent nullable fields; nothing here enforces that a deeper
     * level comes with its parents. Callers must always supply version.
     */
    data class VerifyPostcodeRequest(
        @c_2("postcode") var postcode: String,
        @c_2("geo_id_l0") var geoIdL0: String?,
        @c_2("geo_id_l1") var geoIdL1: String?,
        @c_2("geo_id_l2") var geoIdL2: String?,
        @c_2("geo_id_l3") var geoIdL3: String?,
        @c_2("geo_id_l4") var geoIdL4: String?,
        @c_2("version") var version: Int
    )

    /**
     * All three fields are required, so an identify id must already exist before this request is
     * built.
     */
    data class IxrerexOcrRequest(
        @c_2("business_type") var businessType: BusinessType,
        @c_2("ixrerex_identify_id") var ixrerexIdentifyId: String,
        @c_2("version") var version: Int
    )

}
