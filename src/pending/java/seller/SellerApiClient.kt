package seller

import com.bytedance.retrofit2.Call
import com.bytedance.janus.mobile.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Path as Version
import com.google.gson.annotations.SerializedName
import seller.data.GetHomepageWidgetV4Data
import seller.data.GetInspirationInfoData
import seller.data.GetSellOnTTConfigData
import seller.data.livestream.GetLiveHomepageData
import seller.data.livestream.GetLiveHomepageV2Data
import seller.data.livestream.GetLiveInspirationData
import seller.data.livestream.GetLiveModalData
import seller.data.livestream.GetLiveTipOptionsData
import seller.data.livestream.GetLiveTipsData
import seller.data.livestream.GetMaterialCheckTaskData
import seller.data.livestream.GetPostTaskListData
import seller.data.livestream.GetSellerLiveBaseInfoData
import seller.data.livestream.GetSoundDetailData
import seller.data.livestream.GetSoundRankListData
import seller.data.livestream.GetTipOptionsData
import seller.data.livestream.GetVideoCenterSettingData
import seller.data.livestream.TemplateDetailData

/**
 * Each method only builds a Call. Nothing is sent until the caller executes or enqueues it, and
 * the caller handles failures and unwraps the BaseResponse envelope.
 */
interface SellerApiClient {
    /**
     * Request body for getOnboardFAQs. Both fields are non-null, so a contentId and a region must
     * always be supplied.
     */
    data class GetOnboardFAQsRequest(
        @SerializedName("content_id")
        var contentId: String,
        @SerializedName("region")
        var region: String
    )

    /**
     * Request body for getMaterialCheckTask. The task ids go in the POST body as one JSON array
     * under "task_ids", not as query parameters.
     */
    data class GetMaterialCheckTaskRequest(
        @SerializedName("task_ids")
        var taskIds: List<String>
    )

    /**
     * Request body for getVideoCenterSetting. That endpoint takes its version inside the body,
     * unlike most methods here, which send version as a query parameter.
     */
    data class GetVideoCenterSettingRequest(
        @SerializedName("version")
        var version: Int
    )

    /**
     * version is a Long here, as in the other sell/v4 and sell config endpoints. Passing an
     * Int-typed value from an Int endpoint needs an explicit conversion.
     */
    @GET("/api/app/seller/sell/v4/homepage/widget/get")
    fun getHomepageWidget(@Query("version") version: Long): Call<BaseResponse<GetHomepageWidgetV4Data>>

    /**
     * The payload is typed as Any, so callers must cast or parse the data themselves. A change in
     * its shape is not caught at compile time.
     */
    @GET("/api/app/seller/incentives/detail/get")
    fun getIncentivesDetail(
            @Query("track_id") trackId: String,
            @Query("version") version: Int
    ): Call<BaseResponse<Any>>

    @GET("/api/app/seller/sell/inspiration/get")
    fun getInspirationInfo(): Call<BaseResponse<GetInspirationInfoData>>

    /**
     * The payload is untyped (Any), as with getIncentivesDetail and getPolicyNotice.
     */
    @GET("/api/app/seller/onboard/v1/invitation_code_tag/get")
    fun getInvitationCodeTag(): Call<BaseResponse<Any>>

    @GET("/api/app/seller/onboard/v1/ixrerex_config/get")
    fun getIxrerexConfig(): Call<BaseResponse<GetIxrerexConfigData>>

    /**
     * verifyCredentialsRegion is required. docType and businessType are nullable and may be passed
     * as null.
     */
    @GET("/api/app/seller/onboard/v1/ixrerex_link/get")
    fun getIxrerexLink(@Query("verify_credentials_region") verifyCredentialsRegion: String, @Query("doc_type") docType: Int?, @Query("business_type") businessType: Int?): Call<BaseResponse<GetIxrerexLinkData>>

    /**
     * knowledgeId and version are both Long. roleType is the only optional argument.
     */
    @GET("/api/app/seller/learning_center/knowledge_detail/get")
    fun getKnowledgeDetail(
            @Query("knowledge_id") knowledgeId: Long,
            @Query("role_type") roleType: Int?,
            @Query("version") version: Long
    ): Call<BaseResponse<GetKnowledgeDetailData>>

    @GET("/api/app/seller/live_center/homepage/get")
    fun getLiveHomepage(): Call<BaseResponse<GetLiveHomepageData>>

    @GET("/api/app/seller/live_center/v2/homepage/get")
    fun getLiveHomepageV2(): Call<BaseResponse<GetLiveHomepageV2Data>>

    /**
     * Every argument is nullable, so the call can be made with no paging or filters at all.
     */
    @GET("/api/app/seller/live_center/inspiration/get")
    fun getLiveInspiration(@Query("page_no") pageNo: Int?, @Query("page_size") pageSize: Int?, @Query("first_category_id") firstCategoryId: Long?, @Query("location") location: Int?, @Query("inspiration_class") inspirationClass: Int?): Call<BaseResponse<GetLiveInspirationData>>

    /**
     * modalKey is a list of keys in one request, so several modals can be fetched in one round
     * trip.
     */
    @GET("/api/app/seller/live_center/modal/get")
    fun getLiveModal(@Query("modal_key") modalKey: List<String>): Call<BaseResponse<GetLiveModalData>>

    @GET("/api/app/seller/live_center/tips/options/get")
    fun getLiveTipOptions(): Call<BaseResponse<GetLiveTipOptionsData>>

    /**
     * Although the path ends in "get", this is a POST. The filters travel in the JSON body.
     */
    @POST("/api/app/seller/live_center/tips/get")
    fun getLiveTips(@Body getLiveTipsRequest: GetLiveTipsRequest): Call<BaseResponse<GetLiveTipsData>>

    /**
     * The ES, IRL, UK and US draft endpoints take no version, while the ID, MY, PH, SG, TH and VN
     * drafts require one. Keep that split when adding a region.
     */
    @GET("/api/app/seller/onboard/v1/local/es/draft/get")
    fun getLocalESOnboardDraft(): Call<BaseResponse<OnboardLocalESDraftData>>

    @GET("/api/app/seller/onboard/v1/local/id/draft/get")
    fun getLocalIDOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalIDDraftData>>

    @GET("/api/app/seller/onboard/v1/local/irl/draft/get")
    fun getLocalIRLOnboardDraft(): Call<BaseResponse<OnboardLocalIRLDraftData>>

    @GET("/api/app/seller/onboard/v1/local/my/draft/get")
    fun getLocalMYOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalMYDraftData>>

    /**
     * region is nullable here and in getOnboardConfig.
     */
    @GET("/api/app/seller/onboard/v1/local/config/get")
    fun getLocalOnboardConfig(@Query("region") region: String?): Call<BaseResponse<GetLocalOnboardConfigData>>

    @GET("/api/app/seller/onboard/v1/local/state/get")
    fun getLocalOnboardState(): Call<BaseResponse<GetLocalOnboardStateData>>

    @GET("/api/app/seller/onboard/v1/local/ph/draft/get")
    fun getLocalPHOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalPHDraftData>>

    @GET("/api/app/seller/onboard/v1/local/sg/draft/get")
    fun getLocalSGOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalSGDraftData>>

    @GET("/api/app/seller/onboard/v1/local/th/draft/get")
    fun getLocalTHOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalTHDraftData>>

    @GET("/api/app/seller/onboard/v1/local/uk/draft/get")
    fun getLocalUKOnboardDraft(): Call<BaseResponse<OnboardLocalUKDraftData>>

    @GET("/api/app/seller/onboard/v1/local/uk/gray_tag/get")
    fun getLocalUKOnboardGrayTag(): Call<BaseResponse<GetLocalUKOnboardGraytagData>>

    @GET("/api/app/seller/onboard/v1/local/us/draft/get")
    fun getLocalUSOnboardDraft(): Call<BaseResponse<OnboardLocalUSDraftData>>

    @GET("/api/app/seller/onboard/v1/local/us/overview/get")
    fun getLocalUSOnboardOverView(): Call<BaseResponse<GetLocalUSOnboardOverViewData>>

    @GET("/api/app/seller/onboard/v1/local/us/state/get")
    fun getLocalUSOnboardState(): Call<BaseResponse<GetLocalUSOnboardStateData>>

    @GET("/api/app/seller/onboard/v1/local/vn/draft/get")
    fun getLocalVNOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalVNDraftData>>

    /**
     * POST with a body, not GET, so the task id list is not limited by query length.
     */
    @POST("/api/app/seller/video_center/material_check_task/get")
    fun getMaterialCheckTask(@Body getMaterialCheckTaskRequest: GetMaterialCheckTaskRequest): Call<BaseResponse<GetMaterialCheckTaskData>>

    /**
     * missionEntrance is optional and version is required.
     */
    @GET("/api/app/seller/tasks/notify")
    fun getMissionNotify(
            @Query("mission_entrance") missionEntrance: Int?,
            @Query("version") version: Int
    ): Call<BaseResponse<MissionNotifyData>>

    @GET("/api/app/seller/creator/official_creator/get")
    fun getOfficialShopCreator(): Call<BaseResponse<GetOfficialShopCreatorData>>

    @GET("/api/app/seller/onboard/config/get")
    fun getOnboardConfig(@Query("region") region: String?): Call<BaseResponse<GetOnboardConfigData>>

    /**
     * This version is an Int. Don't confuse it with the Long versions of the sell/v4 endpoints.
     */
    @GET("/api/app/seller/onboard/v1/config_aggr/get")
    fun getOnboardConfigAggr(@Query("version") version: Int): Call<BaseResponse<GetOnboardConfigAggrData>>

    // version fills the {version} placeholder in the path
    @POST("/api/v{version}/seller/onboard/v1/faqs/get")
    fun getOnboardFAQs(
        @Version("version") version: Int,
        @Body getOnboardFAQsRequest: GetOnboardFAQsRequest
    ): Call<BaseResponse<OnboardFAQsData>>

    @GET("/api/app/seller/onboard/detail")
    fun getOnboardInfoDetail(): Call<BaseResponse<GetOnboardInfoDetailData>>

    @GET("/api/app/seller/onboard/local/draft/get")
    fun getOnboardLocalDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalDraftData>>

    /**
     * orderId is nullable, but version is always required.
     */
    @GET("/api/app/seller/onboard/order/get")
    fun getOnboardOrder(@Query("order_id") orderId: Long?, @Query("version") version: Int): Call<BaseResponse<OnboardOrderInfo>>

    @GET("/api/app/seller/video_center/outreach_landing_page/get")
    fun getOutreachLandingPage(
            @Query("campaign_id") campaignId: String?,
            @Query("version") version: Int
    ): Call<BaseResponse<GetOutreachLandingPageData>>

    /**
     * returnUrl is required and pinTicket is optional. The values are sent as query parameters, so
     * they appear in the request URL.
     */
    @GET("/api/app/seller/payment_manage_link/get")
    fun getPaymentManageLink(@Query("return_url") returnUrl: String, @Query("pin_ticket") pinTicket: String?): Call<BaseResponse<GetPaymentManageLinkData>>

    @GET("/api/app/seller/learning_center/policy/notice/get")
    fun getPolicyNotice(@Query("version") version: Int): Call<BaseResponse<Any>>

    /**
     * POST with a body, like getLiveTips and getSoundRankList.
     */
    @POST("/api/app/seller/video_center/post_task/list")
    fun getPostTaskList(@Body getPostTaskListRequest: GetPostTaskListRequest): Call<BaseResponse<GetPostTaskListData>>

    @GET("/api/app/seller/sell/config/get")
    fun getSellOnTTConfig(@Query("version") version: Long): Call<BaseResponse<GetSellOnTTConfigData>>

    /**
     * The v3 detail takes an Int version and the v4 detail takes a Long. The two cannot share one
     * version variable without a conversion.
     */
    @GET("/api/app/seller/sell/v3/detail/get")
    fun getSellOnTiktokV3(@Query("version") version: Int): Call<BaseResponse<GetSellOnTiktokV3Data>>

    @GET("/api/app/seller/sell/v4/detail/get")
    fun getSellOnTiktokV4(@Query("version") version: Long): Call<BaseResponse<GetSellOnTiktokV4Data>>

    @GET("/api/app/seller/am_info/get")
    fun getSellerAmInfo(): Call<BaseResponse<GetSellerAmInfoData>>

    @GET("/api/app/seller/campaign/seller_competition_info/get")
    fun getSellerCompetitionInfo(
            @Query("campaign_id") campaignId: String,
            @Query("version") version: Int
    ): Call<BaseResponse<GetSellerCompetitionInfoData>>

    @GET("/api/app/seller/delivery/get")
    fun getSellerDelivery(): Call<BaseResponse<GetSellerDeliveryData>>

    @GET("/api/app/seller/sell/diagnosis/get")
    fun getSellerDiagnosis(@Query("version") version: Int): Call<BaseResponse<GetSellerDiagnosisData>>

    @GET("/api/app/seller/seller_financing_link/get")
    fun getSellerFinancingLink(
            @Query("enter_from") enterFrom: String?,
            @Query("scene") scene: String?,
            @Query("version") version: Int
    ): Call<BaseResponse<GetSellerFinancingLinkData>>

    /**
     * needNewestLogo is a nullable Boolean, so callers may leave the flag unset.
     */
    @GET("/api/app/seller/shop_info/get")
    fun getSellerInfo(@Query("need_newest_logo") needNewestLogo: Boolean?): Call<BaseResponse<GetShopInfoData>>

    @GET("/api/app/seller/join/get")
    fun getSellerJoin(@Query("region_code") regionCode: String?): Call<BaseResponse<GetSellerJoinData>>

    @GET("/api/app/seller/live_center/live_base_info/get")
    fun getSellerLiveBaseInfo(): Call<BaseResponse<GetSellerLiveBaseInfoData>>

    /**
     * statuses is a single Int despite the plural name.
     */
    @GET("/api/app/seller/sell/v4/mission_pool/get")
    fun getSellerMissionPool(@Query("statuses") statuses: Int?, @Query("version") version: Long): Call<BaseResponse<GetSellerMissionPoolData>>

    /**
     * All four arguments are nullable.
     */
    @GET("/api/app/seller/sell/mission_vo/get")
    fun getSellerMissionVO(@Query("track_id") trackId: String?, @Query("scene") scene: Int?, @Query("task_id") taskId: String?, @Query("top_target_id") topTargetId: String?): Call<BaseResponse<SellerMissionVOData>>

    @GET("/api/app/seller/sell/mission/widget/get")
    fun getSellerMissionWidget(@Query("scene") scene: Int?): Call<BaseResponse<SellerMissionWidgetData>>

    @GET("/api/app/seller/sell/libra_config/get")
    fun getSellerSellLibraConfig(@Query("version") version: Long): Call<BaseResponse<GetSellerSellLibraConfigData>>

    /**
     * cursor is a String for paging. type is optional and version is required.
     */
    @GET("/api/app/seller/sell/v3/history/get")
    fun getSellerTaskHistory(@Query("type") type: Int?, @Query("cursor") cursor: String?, @Query("version") version: Int): Call<BaseResponse<TaskHistoryModule>>

    @GET("/api/app/seller/warehouses/get")
    fun getSellerWarehouses(): Call<BaseResponse<GetSellerWarehousesData>>

    @GET("/api/app/seller/settlement/account/get")
    fun getSettlementAccount(@Query("version") version: Int): Call<BaseResponse<GetSettlementAccountData>>

    @GET("/api/app/seller/creator/info/get")
    fun getShopCreatorInfo(@Query("role") role: Int?): Call<BaseResponse<GetShopCreatorData>>

    /**
     * Unlike every other endpoint here, version is a nullable String, while sellerId is required.
     */
    @GET("/api/app/seller/shop_holiday_mode/get")
    fun getShopPrineNix(@Query("seller_id") sellerId: String, @Query("version") version: String?): Call<BaseResponse<GetShopPrineNixData>>

    /**
     * version is required even though auth_code and identify_id are optional. oblavo_version is
     * a separate parameter from version.
     */
    @GET("/api/app/seller/onboard/v1/local/sg/oblavo_info/get")
    fun getOblavoInfo(
            @Query("auth_code") authCode: String?,
            @Query("identify_id") identifyId: String?,
            @Query("oblavo_version") oblavoVersion: Int?,
            @Query("version") version: Int
    ): Call<BaseResponse<GetOblavoInfoData>>

    @GET("/api/app/seller/onboard/v1/local/sg/oblavo_link/get")
    fun getOblavoLink(@Query("oblavo_version") oblavoVersion: Int?, @Query("version") version: Int): Call<BaseResponse<GetOblavoLinkData>>

    @GET("/api/app/seller/video_center/sound/detail")
    fun getSoundDetail(@Query("clip_id") clipId: String, @Query("period") period: Int?, @Query("page") page: String?): Call<BaseResponse<GetSoundDetailData>>

    @POST("/api/app/seller/video_center/sound/rank_list")
    fun getSoundRankList(@Body getSoundRankListRequest: GetSoundRankListRequest): Call<BaseResponse<GetSoundRankListData>>

    /**
     * authCode and appKey are required. redirectUri and codeVerifier are optional and sent only
     * when the caller has them.
     */
    @GET("/api/app/seller/auth/tt_user_info/get")
    fun getTTUserInfoByAuth(
            @Query("auth_code") authCode: String,
            @Query("app_key") appKey: String,
            @Query("redirect_uri") redirectUri: String?,
            @Query("code_verifier") codeVerifier: String?
    ): Call<BaseResponse<TTUserInfo>>

    @GET("/api/app/seller/video_center/template/detail/get")
    fun getTemplateDetail(@Query("template_id") templateId: String): Call<BaseResponse<TemplateDetailData>>

    @GET("/api/app/seller/video_center/tips/options/get")
    fun getTipOptions(): Call<BaseResponse<GetTipOptionsData>>

    /**
     * POST despite the "get" path. The version travels in the request body, not in the query.
     */
    @POST("/api/app/seller/video_center/setting/get")
    fun getVideoCenterSetting(@Body getVideoCenterSettingRequest: GetVideoCenterSettingRequest): Call<BaseResponse<GetVideoCenterSettingData>>

}
