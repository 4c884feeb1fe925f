package seller

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.google.gson.annotations.SerializedName as c_2
import seller.data.livestream.SubmitAPPProductVideoAutoGenTaskData
import seller.data.livestream.SubmitMaterialCheckTaskData
import seller.data.livestream.SubmitPostVideoTaskData
import seller.data.livestream.SubmitVideoDraftJobData
import seller.data.livestream.SubmitVideoPreCheckTaskData
import retrofit2.http.Body as b_2
import retrofit2.http.GET as h_2
import retrofit2.http.POST as t_2
import retrofit2.http.Path as x_2
import retrofit2.http.Query as z_2

interface SellerApiClient {

    /**
     * ticket defaults to null, so SkipC2BTrialPeriodRequest() is valid Kotlin and yields a request
     * with no ticket. Callers must set it themselves where the server needs one.
     */
    data class SkipC2BTrialPeriodRequest(
        @c_2("ticket") val ticket: String? = null
    )

    /**
     * invitationCode is nullable with a null default, so an empty request can be built. Any check
     * that a code is present has to happen before this call.
     */
    data class SubmitInvitationCodeRequest(
        @c_2("invitation_code") val invitationCode: String? = null
    )

    /**
     * data is a var with no default, so a draft must be supplied when the request is built. It can
     * still be replaced afterwards, before the call is made.
     */
    data class SubmitLocalESOnboardRequest(
        @c_2("data") var data: OnboardLocalESDraftData
    )

    data class SubmitLocalIRLOnboardRequest(
        @c_2("data") var data: OnboardLocalIRLDraftData
    )

    /**
     * marketingOpt has no default, so every call must state the choice explicitly.
     */
    data class SetMarketingOptionRequest(
        @c_2("marketing_opt") val marketingOpt: Boolean
    )

    /**
     * acceptContract defaults to false, so building this request with no argument records a
     * decline rather than an acceptance. Pass true explicitly to accept.
     */
    data class SetOfficialCreatorContractRequest(
        @c_2("accept_contract") var acceptContract: Boolean = false
    )

    /**
     * version has no default; it should match the version used for
     * tOKOFastOnboardingCriteriaPreCheck.
     */
    data class StartTOKOCylaVikRequest(
        @c_2("version") val version: Int
    )

    /**
     * Endpoints typed BaseResponse<Any> give no typed payload. Callers can rely only on the
     * BaseResponse wrapper, not on any field inside the data.
     */
    @t_2("/api/app/seller/holiday_mode/set")
    fun setPrineNix(@b_2 setPrineNixRequest: SetPrineNixRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/marketing_opt/set")
    fun setMarketingOption(@b_2 setMarketingOptionRequest: SetMarketingOptionRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/official_creator_contract/set")
    fun setOfficialCreatorContract(
        @b_2 setOfficialCreatorContractRequest: SetOfficialCreatorContractRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/action/report")
    fun setSellerActionSnap(@b_2 setSellerActionSnapRequest: SetSellerActionSnapRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/tax_num/set")
    fun setSellerTax(@b_2 setSellerTaxRequest: SetSellerTaxRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/shop_holiday_mode/set")
    fun setShopPrineNix(@b_2 setShopPrineNixRequest: SetShopPrineNixRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/c2b/trial_period/skip")
    fun skipC2BTrialPeriod(
        @b_2 skipC2BTrialPeriodRequest: SkipC2BTrialPeriodRequest
    ): Call<BaseResponse<SkipC2BTrialPeriodData>>

    @t_2("/api/app/seller/global_seller_withdraw/start")
    fun startGlobalSellerWithdraw(
        @b_2 startGlobalSellerWithdrawRequest: StartGlobalSellerWithdrawRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/video_center/product_pre_gen_video/submit")
    fun submitAPPProductVideoAutoGenTask(
        @b_2 submitAPPProductVideoAutoGenTaskRequest: SubmitAPPProductVideoAutoGenTaskRequest
    ): Call<BaseResponse<SubmitAPPProductVideoAutoGenTaskData>>

    @t_2("/api/app/seller/cancel_apply/submit")
    fun submitAppCancellationApply(
        @b_2 submitAppCancellationApplyRequest: SubmitAppCancellationApplyRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/join/todo2/company/submit")
    fun submitCompanyCertificate(
        @b_2 submitCompanyCertificateRequest: SubmitCompanyCertificateRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/invitation_code/submit")
    fun submitInvitationCode(@b_2 submitInvitationCodeRequest: SubmitInvitationCodeRequest): Call<BaseResponse<Any>>

    /**
     * The local onboarding submits differ only in the path segment after "local/" and in the
     * request type. Keep the path and the request class paired when adding or renaming one.
     */
    @t_2("/api/app/seller/onboard/v1/local/es/submit")
    fun submitLocalESOnboard(@b_2 submitLocalESOnboardRequest: SubmitLocalESOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/id/submit")
    fun submitLocalIDOnboard(@b_2 submitLocalIDOnboardRequest: SubmitLocalIDOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/irl/submit")
    fun submitLocalIRLOnboard(@b_2 submitLocalIRLOnboardRequest: SubmitLocalIRLOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/my/submit")
    fun submitLocalMYOnboard(@b_2 submitLocalMYOnboardRequest: SubmitLocalMYOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/ph/submit")
    fun submitLocalPHOnboard(@b_2 submitLocalPHOnboardRequest: SubmitLocalPHOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/sg/submit")
    fun submitLocalSGOnboard(@b_2 submitLocalSGOnboardRequest: SubmitLocalSGOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/th/submit")
    fun submitLocalTHOnboard(@b_2 submitLocalTHOnboardRequest: SubmitLocalTHOnboardRequest): Call<BaseResponse<Any>>

    /**
     * The UK has two separate paths, "full" and "staged", with distinct request types; they are
     * not interchangeable.
     */
    @t_2("/api/app/seller/onboard/v1/local/uk/full/submit")
    fun submitLocalUKFullOnboard(@b_2 submitLocalUKFullOnboardRequest: SubmitLocalUKFullOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/uk/staged/submit")
    fun submitLocalUKStagedOnboard(@b_2 submitLocalUKStagedOnboardRequest: SubmitLocalUKStagedOnboardRequest): Call<BaseResponse<Any>>

    /**
     * The US "full_stage" path is separate from the plain US submit below, so pick the one that
     * matches the request type being sent.
     */
    @t_2("/api/app/seller/onboard/v1/local/us/full_stage/submit")
    fun submitLocalUSFullStageOnboard(@b_2 submitLocalUSFullStageOnboardRequest: SubmitLocalUSFullStageOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/us/submit")
    fun submitLocalUSOnboard(@b_2 submitLocalUSOnboardRequest: SubmitLocalUSOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/local/vn/submit")
    fun submitLocalVNOnboard(@b_2 submitLocalVNOnboardRequest: SubmitLocalVNOnboardRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/video_center/material_check_task/submit")
    fun submitMaterialCheckTask(
        @b_2 submitMaterialCheckTaskRequest: SubmitMaterialCheckTaskRequest
    ): Call<BaseResponse<SubmitMaterialCheckTaskData>>

    @t_2("/api/app/seller/onboard/submit")
    fun submitOnboardInfo(@b_2 submitOnboardInfoRequest: SubmitOnboardInfoRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/join/todo2/person/submit")
    fun submitPersonalCertificate(
        @b_2 submitPersonalCertificateRequest: SubmitPersonalCertificateRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/video_center/pre_gen_video/upload_task/submit")
    fun submitPostVideoTask(
        @b_2 submitPostVideoTaskRequest: SubmitPostVideoTaskRequest
    ): Call<BaseResponse<SubmitPostVideoTaskData>>

    @t_2("/api/app/seller/video_center/video_draft_job/submit")
    fun submitVideoDraftJob(@b_2 submitVideoDraftJobRequest: SubmitVideoDraftJobRequest): Call<BaseResponse<SubmitVideoDraftJobData>>

    @t_2("/api/app/seller/video_center/pre_check_task/submit")
    fun submitVideoPreCheckTask(
        @b_2 submitVideoPreCheckTaskRequest: SubmitVideoPreCheckTaskRequest
    ): Call<BaseResponse<SubmitVideoPreCheckTaskData>>

    /**
     * This check and startTOKOCylaVik both take an Int version under the key "version".
     * Callers are expected to pass the same value to both, so that the check and the start refer
     * to one flow.
     */
    @h_2("/api/app/seller/onboard/v1/local/id/toko_fast_onboard/criteria/check")
    fun tOKOFastOnboardingCriteriaPreCheck(
        @z_2("version") version: Int
    ): Call<BaseResponse<TOKOFastOnboardingPreCheckResponseData>>

    /**
     * taskId is nullable, so a caller may leave it out. What the server does without a task id is
     * not decided here.
     */
    @h_2("/api/app/seller/tasks/mission/detail/get")
    fun taskDetail(@z_2("task_id") taskId: Long?): Call<BaseResponse<AppMissionDetailData>>

    @t_2("/api/app/seller/onboard/v1/local/id/toko_fast_onboard/start")
    fun startTOKOCylaVik(@b_2 startTOKOCylaVikRequest: StartTOKOCylaVikRequest): Call<BaseResponse<Any>>

    /**
     * The path holds a "{version}" placeholder, and the version parameter carries the same name;
     * renaming either side breaks the link between them. Unlike the other endpoints, this path
     * starts with "/api/v" rather than "/api/app", so the version number chosen by the caller
     * decides which path is hit.
     */
    @t_2("/api/v{version}/seller/term/set")
    fun termAccept(
        @x_2("version") version: Int,
        @b_2 termAcceptRequest: TermAcceptRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/creator/unbind")
    fun unbindShopCreator(@b_2 unbindShopCreatorRequest: UnbindShopCreatorRequest): Call<BaseResponse<UnbindShopCreatorData>>

    /**
     * sellerStageId is a non-null String sent under the key "seller_stage_id", so a stage must be
     * known before calling.
     */
    @h_2("/api/app/seller/tasks/program/stage/unlock")
    fun unlockSellerProgramStage(
        @z_2("seller_stage_id") sellerStageId: String
    ): Call<BaseResponse<UnlockSellerProgramStageData>>

    @t_2("/api/app/seller/account/update")
    fun updateAccount(@b_2 updateAccountRequest: UpdateAccountRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/video_center/favorite/update")
    fun updateFavorite(@b_2 updateFavoriteRequest: UpdateFavoriteRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/tasks/update_progress")
    fun updateProgress(@b_2 updateProgressRequest: UpdateProgressRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/update")
    fun updateSeller(@b_2 updateSellerRequest: UpdateSellerRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/delivery/update")
    fun updateSellerDelivery(@b_2 updateSellerDeliveryRequest: UpdateSellerDeliveryRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/warehouses/update")
    fun updateSellerWarehouses(
        @b_2 updateSellerWarehousesRequest: UpdateSellerWarehousesRequest
    ): Call<BaseResponse<UpdateSellerWarehousesData>>

    @t_2("/api/app/seller/shop_name/update")
    fun updateShopName(@b_2 updateShopNameRequest: UpdateShopNameRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/creator/official_creator/upgrade")
    fun upgradeOfficialShopCreator(
        @b_2 upgradeOfficialShopCreatorRequest: UpgradeOfficialShopCreatorRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/creator/agg/verify/invite")
    fun verifyAndInviteCreator(
        @b_2 appVerifyAndInviteShopCreatorRequest: AppVerifyAndInviteShopCreatorRequest
    ): Call<BaseResponse<AppVerifyAndInviteShopCreatorData>>

    /**
     * This is the only endpoint with no request argument; everything it needs must come from the
     * call context.
     */
    @t_2("/api/app/seller/cancel_conds/verify")
    fun verifyAppCancellationConds(): Call<BaseResponse<VerifyAppCancellationCondsData>>

    @t_2("/api/app/seller/profile/bound_contact/verify")
    fun verifyBoundContact(@b_2 verifyBoundContactRequest: VerifyBoundContactRequest): Call<BaseResponse<VerifyBoundContactData>>

    @t_2("/api/app/seller/creator/availability/verify")
    fun verifyCreatorAvailability(
        @b_2 verifyCreatorAvailabilityRequest: VerifyCreatorAvailabilityRequest
    ): Call<BaseResponse<VerifyCreatorAvailabilityData>>

    @t_2("/api/app/seller/join/entity/verify")
    fun verifyEntity(@b_2 verifyEntityRequest: VerifyEntityRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/entity_number/verify")
    fun verifyEntityNumber(@b_2 verifyEntityNumberRequest: VerifyEntityNumberRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/global_shop_name/verify")
    fun verifyGlobalShopName(@b_2 verifyGlobalShopNameRequest: VerifyGlobalShopNameRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/company_trading_name/verify")
    fun verifyOnboardCompanyTradingName(
        @b_2 verifyOnboardCompanyTradingNameRequest: VerifyOnboardCompanyTradingNameRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/contact/verify")
    fun verifyOnboardContact(@b_2 verifyOnboardContactRequest: VerifyOnboardContactRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/onboard/v1/shop_name/verify")
    fun verifyOnboardShopName(
        @b_2 verifyOnboardShopNameRequest: VerifyOnboardShopNameRequest
    ): Call<BaseResponse<VerifyOnboardShopNameData>>

    @t_2("/api/app/seller/org_account/verify")
    fun verifyOrgAccount(@b_2 verifyOrgAccountRequest: VerifyOrgAccountRequest): Call<BaseResponse<VerifyOrgAccountData>>

    @t_2("/api/app/seller/postcode/verify")
    fun verifyPostcode(@b_2 verifyPostcodeRequest: VerifyPostcodeRequest): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/postcode/format/verify")
    fun verifyPostcodeFormat(
        @b_2 verifyPostcodeFormatRequest: VerifyPostcodeFormatRequest
    ): Call<BaseResponse<Any>>

    @t_2("/api/app/seller/shop_name/verify")
    fun verifyShopName(@b_2 verifyShopNameRequest: VerifyShopNameRequest): Call<BaseResponse<VerifyShopNameData>>
}
