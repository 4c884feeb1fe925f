package seller

import orbu.state.BusinessType
import com.google.gson.annotations.SerializedName as c_2

public interface SellerApiClient {
    /**
     * Every field defaults to null, so a caller may send any subset; whether nulls are omitted or
     * sent is decided by the serializer, not here.
     */
    public data class VerifyEntityNumberRequest(
        @c_2(value = "business_type")
        val businessType: BusinessType? = null,
        @c_2(value = "entity_num")
        val entityNum: String? = null,
        @c_2(value = "base_region")
        val baseRegion: String? = null,
        @c_2(value = "entity_region_id")
        val entityRegionId: Long? = null,
    )

    public data class GetOnboardFAQsRequest(
        @c_2(value = "content_id")
        var contentId: String,
        @c_2(value = "region")
        var region: String,
    )

    /**
     * All fields are optional; the authorized user and the authorizer owner are separate people,
     * each with first, middle and last name, and only the owner carries an email.
     */
    public data class SendDocusignEnvelopeRequest(
        @c_2(value = "company_name")
        val companyName: String? = null,
        @c_2(value = "authorized_user_first_name")
        val authorizedUserFirstName: String? = null,
        @c_2(value = "authorized_user_middle_name")
        val authorizedUserMiddleName: String? = null,
        @c_2(value = "authorized_user_last_name")
        val authorizedUserLastName: String? = null,
        @c_2(value = "authorizer_owner_first_name")
        val authorizerOwnerFirstName: String? = null,
        @c_2(value = "authorizer_owner_middle_name")
        val authorizerOwnerMiddleName: String? = null,
        @c_2(value = "authorizer_owner_last_name")
        val authorizerOwnerLastName: String? = null,
        @c_2(value = "authorizer_owner_email")
        val authorizerOwnerEmail: String? = null,
    )

    /**
     * Carries the whole US draft; the full-stage submit and its extra variant below send only a
     * version, so they depend on a draft already saved.
     */
    public data class SubmitLocalUSOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalUSDraftData,
    )

    public data class SubmitLocalUSFullStageOnboardRequest(
        @c_2(value = "version")
        var version: Int,
    )

    /**
     * Sends the complete UBO list with a version; the list may be empty, and a version that is out
     * of date may be refused by the server.
     */
    public data class ExtraSaveLocalUSOnboardUBOInfoDraftRequest(
        @c_2(value = "ubo_info_datas")
        var uboInfoDatas: List<LocalUSUBOInfoData>,
        @c_2(value = "version")
        var version: Int,
    )

    public data class ExtraSubmitLocalUSFullStageRequest(
        @c_2(value = "version")
        var version: Int,
    )

    public data class SaveLocalUSOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalUSDraftData,
    )

    /**
     * The UK draft, staged and full submits share one data type, so one draft object can be saved
     * and then submitted unchanged.
     */
    public data class SaveLocalUKOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalUKDraftData,
    )

    public data class SubmitLocalUKStagedOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalUKDraftData,
    )

    public data class SubmitLocalUKFullOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalUKDraftData,
    )

    public data class SaveLocalESOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalESDraftData,
    )

    public data class SubmitLocalESOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalESDraftData,
    )

    public data class SaveLocalIRLOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalIRLDraftData,
    )

    public data class SubmitLocalIRLOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalIRLDraftData,
    )

    /**
     * SG, ID, VN and MY requests pair the data with a version, unlike the UK, ES and IRL ones,
     * which send data alone.
     */
    public data class SaveLocalSGOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalSGDraftData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class SubmitLocalSGOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalSGDraftData,
        @c_2(value = "version")
        var version: Int,
    )

    /**
     * Extra submits take their own ExtraSubmitData type rather than the draft type.
     */
    public data class ExtraSubmitLocalSGOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalSGExtraSubmitData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class SaveLocalIDOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalIDDraftData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class SubmitLocalIDOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalIDDraftData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class ExtraSubmitLocalIDOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalIDExtraSubmitData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class SaveLocalVNOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalVNDraftData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class SubmitLocalVNOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalVNDraftData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class ExtraSubmitLocalVNOnboardRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalVNExtraSubmitData,
        @c_2(value = "version")
        var version: Int,
    )

    public data class SaveLocalMYOnboardDraftRequest(
        @c_2(value = "data")
        var `data`: OnboardLocalMYDraftData,
        @c_2(value = "version")
        var version: Int,
    )
}
