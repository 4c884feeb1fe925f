/*
 * Maps the seller app's backend calls onto HTTP endpoints. Each method's GET or POST annotation
 * names the path, its arguments become query parameters, path segments or a JSON body, and the
 * payload comes back wrapped in BaseResponse. The nested classes are those JSON bodies;
 * SerializedName fixes each wire key, so a Kotlin property can be renamed without changing the
 * request. A caller builds a request object, passes it to the matching method and runs the
 * returned Call. Each region's onboarding uses one draft type for its get-draft, save-draft and
 * submit calls. A version travels as a query parameter, body field or path segment, depending on
 * the endpoint.
 */
package seller

import com.bytedance.retrofit2.Call
import com.bytedance.janus.mobile.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Path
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
import seller.data.livestream.GetHashtagDetailData
import seller.data.livestream.GetSoundRankListData
import seller.data.livestream.GetConfigData
import seller.data.livestream.GetHashtagRankListData
import seller.data.livestream.GetTipOptionsData
import seller.data.livestream.GetVideoCenterSettingData
import seller.data.livestream.TemplateDetailData
import app.seller.enums.IntegrationScene
import orbu.state.BusinessType
import seller.data.GetWaysToSellListData
import seller.data.StatusData
import seller.data.livestream.GetVideoOverviewData
import seller.data.livestream.GetVideoPreCheckConfigData
import seller.data.livestream.GetVideoScriptsData
import seller.data.livestream.ListBenchmarkAccountData
import seller.data.livestream.ListVideoAutoGenData
import seller.data.livestream.ListVideoFeedData
import seller.data.livestream.ListVideoPreCheckTaskData
import seller.data.livestream.ListVideoTipsData
import seller.data.livestream.QueryVideoDraftJobData
import seller.data.livestream.QueryVideoRenderJobData
import seller.data.livestream.SearchProductData
import seller.data.livestream.GenVideoUrlData
import seller.data.livestream.GetAPPVideoAutoGenTaskData
import seller.data.livestream.GenProductTitleData
import seller.data.livestream.TemplatesData
import seller.data.livestream.SubmitAPPProductVideoAutoGenTaskData
import seller.data.livestream.SubmitMaterialCheckTaskData
import seller.data.livestream.SubmitPostVideoTaskData
import seller.data.livestream.SubmitVideoDraftJobData
import seller.data.livestream.SubmitVideoPreCheckTaskData
import enums.ActionType
import app.seller.enums.SellerJoinType
import seller.data.AccountSetting
import seller.data.Seller
import seller.data.Warehouse
import orbu.state.CreatorRole
import seller.data.CompanyFileDoc
import seller.data.PersonalFileDoc
import seller.data.PostcodeAddress
import orbu.state.IdDocumentType
import orbu.state.IdType
import orbu.state.SellerType
import app.seller.enums.ContactVerifyChannel
import app.seller.enums.ContactVerifyType
import app.seller.enums.PhoneType
import app.seller.enums.SellerContactType
import contact.SendContactCodeType
import app.seller.enums.VerificationCodeSendType
import state.GlobalSellerTag
import enums.ChannelType
import app.seller.enums.EntryPlatform
import enums.SearchTag
import codes.FavoriteActionType
import codes.FavoriteObjectType
import app.codes.FavoriteType
import app.codes.HashtagFilterType
import app.codes.SortOrder
import app.codes.SortType
import app.codes.ToolType
import seller.data.livestream.Category
import seller.data.livestream.CategoryFilter
import seller.data.livestream.Page
import seller.data.livestream.Pagination
import seller.data.livestream.Recommend
import app.codes.TaskStatus2
import app.codes.TriggerScenario
import app.codes.TriggerScenario2
import seller.data.livestream.APPProductPreGenInfo
import seller.data.livestream.AutoGenImageInfo
import seller.data.livestream.AutoGenVideoInfo
import seller.data.livestream.NewPreCheckTask
import seller.data.livestream.SubmitPostVideoTaskInfo
import seller.data.livestream.VideoHomePageStep
import app.codes.AutoGenItemStatus
import app.codes.QueryScenario
import app.seller.enums.DismissItemType
import app.seller.enums.PerformanceMetric
import app.seller.enums.ProcessScene
import orbu.state.MissionScene
import seller.data.livestream.AutoPostSettingInfo
import seller.data.livestream.LearningTipOption
import seller.data.livestream.MaterialInfo
import seller.data.livestream.TaskRateDetail

/**
 * Holds no mutable state: all per-call data arrives through the arguments. Responses typed
 * BaseResponse<Any> give the caller only untyped data to inspect, and the two BaseResponse<Void>
 * rate calls carry no payload type at all.
 */
interface SellerApiClient {
    /**
     * Body for getOnboardFAQs. Both fields are non-null, so a region has to be chosen before the
     * call. The API version is not part of this body; it fills the path instead.
     */
    data class GetOnboardFAQsRequest(
        @SerializedName("content_id")
        var contentId: String,
        @SerializedName("region")
        var region: String
    )

    /**
     * Body for getMaterialCheckTask. The ids go out as a JSON array under task_ids, and because
     * the list is non-null an empty one is still sent as [].
     */
    data class GetMaterialCheckTaskRequest(
        @SerializedName("task_ids")
        var taskIds: List<String>
    )

    /**
     * The only input of getVideoCenterSetting. The version travels in a POST body here, while most
     * other endpoints in this interface take it as a query parameter.
     */
    data class GetVideoCenterSettingRequest(
        @SerializedName("version")
        var version: Int
    )

    /**
     * The version is a Long here. getSellOnTiktokV3 takes an Int, so the two calls cannot share
     * one version variable without a conversion.
     */
    @GET("/api/app/seller/sell/v4/homepage/widget/get")
    fun getHomepageWidget(@Query("version") version: Long): Call<BaseResponse<GetHomepageWidgetV4Data>>

    /**
     * Both query values are non-null, so both always appear in the URL. The payload is typed Any,
     * which leaves its parsing to the caller.
     */
    @GET("/api/app/seller/incentives/detail/get")
    fun getIncentivesDetail(
            @Query("track_id") trackId: String,
            @Query("version") version: Int
    ): Call<BaseResponse<Any>>

    /**
     * A plain GET with no parameters; the response type alone decides what the caller receives.
     */
    @GET("/api/app/seller/sell/inspiration/get")
    fun getInspirationInfo(): Call<BaseResponse<GetInspirationInfoData>>

    /** The seller's common data (account, seller, shop status and region); UserService caches it per user. */
    @GET("/api/app/seller/common/get")
    fun getAppCommon(@Query("need_newest_logo") needNewestLogo: Boolean?): Call<BaseResponse<AppCommonData>>

    /**
     * Returns an untyped payload; the tag has to be read out of the Any by the caller.
     */
    @GET("/api/app/seller/onboard/v1/invitation_code_tag/get")
    fun getInvitationCodeTag(): Call<BaseResponse<Any>>

    /**
     * Fetches the configuration used alongside getIxrerexLink and ixrerexOcr. It sends no
     * parameters.
     */
    @GET("/api/app/seller/onboard/v1/ixrerex_config/get")
    fun getIxrerexConfig(): Call<BaseResponse<GetIxrerexConfigData>>

    @GET("/api/app/seller/onboard/v1/ixrerex_link/get")
    fun getIxrerexLink(@Query("verify_credentials_region") verifyCredentialsRegion: String, @Query("doc_type") docType: Int?, @Query("business_type") businessType: Int?): Call<BaseResponse<GetIxrerexLinkData>>

    /**
     * knowledge_id and version are Long and required. role_type is left off the URL when null.
     */
    @GET("/api/app/seller/learning_center/knowledge_detail/get")
    fun getKnowledgeDetail(
            @Query("knowledge_id") knowledgeId: Long,
            @Query("role_type") roleType: Int?,
            @Query("version") version: Long
    ): Call<BaseResponse<GetKnowledgeDetailData>>

    /**
     * The first of two live homepage endpoints. Moving a caller to getLiveHomepageV2 also changes
     * the response type to GetLiveHomepageV2Data.
     */
    @GET("/api/app/seller/live_center/homepage/get")
    fun getLiveHomepage(): Call<BaseResponse<GetLiveHomepageData>>

    @GET("/api/app/seller/live_center/v2/homepage/get")
    fun getLiveHomepageV2(): Call<BaseResponse<GetLiveHomepageV2Data>>

    /**
     * All five parameters are nullable, so a call with every argument null requests the bare path.
     * With pageNo 1 and pageSize 20 only page_no=1&page_size=20 is added.
     */
    @GET("/api/app/seller/live_center/inspiration/get")
    fun getLiveInspiration(@Query("page_no") pageNo: Int?, @Query("page_size") pageSize: Int?, @Query("first_category_id") firstCategoryId: Long?, @Query("location") location: Int?, @Query("inspiration_class") inspirationClass: Int?): Call<BaseResponse<GetLiveInspirationData>>

    @GET("/api/app/seller/live_center/modal/get")
    fun getLiveModal(@Query("modal_key") modalKey: List<String>): Call<BaseResponse<GetLiveModalData>>

    /**
     * The live center's own tip options; getTipOptions serves the video center's options from a
     * separate path.
     */
    @GET("/api/app/seller/live_center/tips/options/get")
    fun getLiveTipOptions(): Call<BaseResponse<GetLiveTipOptionsData>>

    /**
     * Although named get, this is a POST. Its filter options and paging travel in a
     * GetLiveTipsRequest body.
     */
    @POST("/api/app/seller/live_center/tips/get")
    fun getLiveTips(@Body getLiveTipsRequest: GetLiveTipsRequest): Call<BaseResponse<GetLiveTipsData>>

    /**
     * The ES, IRL, UK and US draft getters take no version, while the ID, MY, PH, SG, TH and VN
     * getters require one.
     */
    @GET("/api/app/seller/onboard/v1/local/es/draft/get")
    fun getLocalESOnboardDraft(): Call<BaseResponse<OnboardLocalESDraftData>>

    /**
     * Returns OnboardLocalIDDraftData, the same type that SaveLocalIDOnboardDraftRequest and
     * SubmitLocalIDOnboardRequest wrap. A fetched draft can therefore be edited and sent back
     * without conversion.
     */
    @GET("/api/app/seller/onboard/v1/local/id/draft/get")
    fun getLocalIDOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalIDDraftData>>

    @GET("/api/app/seller/onboard/v1/local/irl/draft/get")
    fun getLocalIRLOnboardDraft(): Call<BaseResponse<OnboardLocalIRLDraftData>>

    @GET("/api/app/seller/onboard/v1/local/my/draft/get")
    fun getLocalMYOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalMYDraftData>>

    /**
     * region is optional and is left out of the URL when null. getOnboardConfig below takes the
     * same region parameter on a different path.
     */
    @GET("/api/app/seller/onboard/v1/local/config/get")
    fun getLocalOnboardConfig(@Query("region") region: String?): Call<BaseResponse<GetLocalOnboardConfigData>>

    /**
     * Takes no parameters. The US flow has its own state endpoint, getLocalUSOnboardState.
     */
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

    /**
     * UK-only companion to the UK draft getter, with its own response type.
     */
    @GET("/api/app/seller/onboard/v1/local/uk/gray_tag/get")
    fun getLocalUKOnboardGrayTag(): Call<BaseResponse<GetLocalUKOnboardGraytagData>>

    @GET("/api/app/seller/onboard/v1/local/us/draft/get")
    fun getLocalUSOnboardDraft(): Call<BaseResponse<OnboardLocalUSDraftData>>

    /**
     * The US flow exposes an overview and a state call in addition to its draft getter; none of
     * the three takes parameters.
     */
    @GET("/api/app/seller/onboard/v1/local/us/overview/get")
    fun getLocalUSOnboardOverView(): Call<BaseResponse<GetLocalUSOnboardOverViewData>>

    @GET("/api/app/seller/onboard/v1/local/us/state/get")
    fun getLocalUSOnboardState(): Call<BaseResponse<GetLocalUSOnboardStateData>>

    @GET("/api/app/seller/onboard/v1/local/vn/draft/get")
    fun getLocalVNOnboardDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalVNDraftData>>

    /**
     * A POST despite the get name: the ids travel in a GetMaterialCheckTaskRequest body, not in
     * the query string.
     */
    @POST("/api/app/seller/video_center/material_check_task/get")
    fun getMaterialCheckTask(@Body getMaterialCheckTaskRequest: GetMaterialCheckTaskRequest): Call<BaseResponse<GetMaterialCheckTaskData>>

    /**
     * mission_entrance is optional and dropped when null. version is always sent.
     */
    @GET("/api/app/seller/tasks/notify")
    fun getMissionNotify(
            @Query("mission_entrance") missionEntrance: Int?,
            @Query("version") version: Int
    ): Call<BaseResponse<MissionNotifyData>>

    @GET("/api/app/seller/creator/official_creator/get")
    fun getOfficialShopCreator(): Call<BaseResponse<GetOfficialShopCreatorData>>

    /**
     * Takes an optional region. getOnboardConfigAggr takes only a required version.
     */
    @GET("/api/app/seller/onboard/config/get")
    fun getOnboardConfig(@Query("region") region: String?): Call<BaseResponse<GetOnboardConfigData>>

    @GET("/api/app/seller/onboard/v1/config_aggr/get")
    fun getOnboardConfigAggr(@Query("version") version: Int): Call<BaseResponse<GetOnboardConfigAggrData>>

    // version fills the {version} placeholder in the path
    @POST("/api/v{version}/seller/onboard/v1/faqs/get")
    fun getOnboardFAQs(
        @Path("version") version: Int,
        @Body getOnboardFAQsRequest: GetOnboardFAQsRequest
    ): Call<BaseResponse<OnboardFAQsData>>

    /**
     * No parameters; the response comes back as GetOnboardInfoDetailData.
     */
    @GET("/api/app/seller/onboard/detail")
    fun getOnboardInfoDetail(): Call<BaseResponse<GetOnboardInfoDetailData>>

    @GET("/api/app/seller/onboard/local/draft/get")
    fun getOnboardLocalDraft(@Query("version") version: Int): Call<BaseResponse<OnboardLocalDraftData>>

    /**
     * order_id is nullable, so the request can go out with version alone.
     */
    @GET("/api/app/seller/onboard/order/get")
    fun getOnboardOrder(@Query("order_id") orderId: Long?, @Query("version") version: Int): Call<BaseResponse<OnboardOrderInfo>>

    /**
     * campaign_id is optional here. getSellerCompetitionInfo, by contrast, requires one.
     */
    @GET("/api/app/seller/video_center/outreach_landing_page/get")
    fun getOutreachLandingPage(
            @Query("campaign_id") campaignId: String?,
            @Query("version") version: Int
    ): Call<BaseResponse<GetOutreachLandingPageData>>

    /**
     * return_url is required and pin_ticket is optional. Retrofit URL-encodes query values by
     * default, so a full URL can be passed as is.
     */
    @GET("/api/app/seller/payment_manage_link/get")
    fun getPaymentManageLink(@Query("return_url") returnUrl: String, @Query("pin_ticket") pinTicket: String?): Call<BaseResponse<GetPaymentManageLinkData>>

    @GET("/api/app/seller/learning_center/policy/notice/get")
    fun getPolicyNotice(@Query("version") version: Int): Call<BaseResponse<Any>>

    /**
     * POST with paging and scenarios in the body. CancelPostTaskRequest uses the same
     * TriggerScenario2 type.
     */
    @POST("/api/app/seller/video_center/post_task/list")
    fun getPostTaskList(@Body getPostTaskListRequest: GetPostTaskListRequest): Call<BaseResponse<GetPostTaskListData>>

    /**
     * The version is a Long, like getSellOnTiktokV4 and getHomepageWidget. getSellOnTiktokV3 takes
     * an Int.
     */
    @GET("/api/app/seller/sell/config/get")
    fun getSellOnTTConfig(@Query("version") version: Long): Call<BaseResponse<GetSellOnTTConfigData>>

    @GET("/api/app/seller/sell/v3/detail/get")
    fun getSellOnTiktokV3(@Query("version") version: Int): Call<BaseResponse<GetSellOnTiktokV3Data>>

    @GET("/api/app/seller/sell/v4/detail/get")
    fun getSellOnTiktokV4(@Query("version") version: Long): Call<BaseResponse<GetSellOnTiktokV4Data>>

    @GET("/api/app/seller/am_info/get")
    fun getSellerAmInfo(): Call<BaseResponse<GetSellerAmInfoData>>

    /** The shop's business entity: its fields, tax information and status. */
    @GET("/api/app/seller/profile/app_entity/get")
    fun getAppEntity(): Call<BaseResponse<GetAppEntityData>>

    /**
     * campaign_id and version are both required. joinCompetitionCampaign sends the same pair in a
     * JoinCompetitionCampaignRequest body.
     */
    @GET("/api/app/seller/campaign/seller_competition_info/get")
    fun getSellerCompetitionInfo(
            @Query("campaign_id") campaignId: String,
            @Query("version") version: Int
    ): Call<BaseResponse<GetSellerCompetitionInfoData>>

    /**
     * Reads the delivery settings that updateSellerDelivery writes through
     * UpdateSellerDeliveryRequest.
     */
    @GET("/api/app/seller/delivery/get")
    fun getSellerDelivery(): Call<BaseResponse<GetSellerDeliveryData>>

    @GET("/api/app/seller/sell/diagnosis/get")
    fun getSellerDiagnosis(@Query("version") version: Int): Call<BaseResponse<GetSellerDiagnosisData>>

    /**
     * enter_from and scene are optional strings, each omitted when null. version is always sent.
     */
    @GET("/api/app/seller/seller_financing_link/get")
    fun getSellerFinancingLink(
            @Query("enter_from") enterFrom: String?,
            @Query("scene") scene: String?,
            @Query("version") version: Int
    ): Call<BaseResponse<GetSellerFinancingLinkData>>

    /**
     * Takes the same optional need_newest_logo flag as getAppCommon. When the flag is null it is
     * left out of the URL.
     */
    @GET("/api/app/seller/shop_info/get")
    fun getSellerInfo(@Query("need_newest_logo") needNewestLogo: Boolean?): Call<BaseResponse<GetShopInfoData>>

    @GET("/api/app/seller/join/get")
    fun getSellerJoin(@Query("region_code") regionCode: String?): Call<BaseResponse<GetSellerJoinData>>

    @GET("/api/app/seller/live_center/live_base_info/get")
    fun getSellerLiveBaseInfo(): Call<BaseResponse<GetSellerLiveBaseInfoData>>

    /**
     * statuses is a single optional Int despite its plural name, so only one value can be sent per
     * call.
     */
    @GET("/api/app/seller/sell/v4/mission_pool/get")
    fun getSellerMissionPool(@Query("statuses") statuses: Int?, @Query("version") version: Long): Call<BaseResponse<GetSellerMissionPoolData>>

    /**
     * All four parameters are optional. Any that are null are dropped, so the server sees only the
     * identifiers the caller supplied.
     */
    @GET("/api/app/seller/sell/mission_vo/get")
    fun getSellerMissionVO(@Query("track_id") trackId: String?, @Query("scene") scene: Int?, @Query("task_id") taskId: String?, @Query("top_target_id") topTargetId: String?): Call<BaseResponse<SellerMissionVOData>>

    @GET("/api/app/seller/sell/mission/widget/get")
    fun getSellerMissionWidget(@Query("scene") scene: Int?): Call<BaseResponse<SellerMissionWidgetData>>

    @GET("/api/app/seller/sell/libra_config/get")
    fun getSellerSellLibraConfig(@Query("version") version: Long): Call<BaseResponse<GetSellerSellLibraConfigData>>

    /**
     * cursor is a String and optional. type and cursor are dropped when null, while version is
     * required.
     */
    @GET("/api/app/seller/sell/v3/history/get")
    fun getSellerTaskHistory(@Query("type") type: Int?, @Query("cursor") cursor: String?, @Query("version") version: Int): Call<BaseResponse<TaskHistoryModule>>

    /**
     * Reads the warehouse list that addSellerWarehouses and updateSellerWarehouses change.
     */
    @GET("/api/app/seller/warehouses/get")
    fun getSellerWarehouses(): Call<BaseResponse<GetSellerWarehousesData>>

    @GET("/api/app/seller/settlement/account/get")
    fun getSettlementAccount(@Query("version") version: Int): Call<BaseResponse<GetSettlementAccountData>>

    /**
     * role is sent as a raw Int here. The request bodies below carry a role as the CreatorRole
     * type instead.
     */
    @GET("/api/app/seller/creator/info/get")
    fun getShopCreatorInfo(@Query("role") role: Int?): Call<BaseResponse<GetShopCreatorData>>

    /**
     * seller_id is required. version is a nullable String here rather than an Int, and
     * SetShopPrineNixRequest carries both values as strings too.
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

    /**
     * Takes the same oblavo_version and version pair as getOblavoInfo: the first may be null, the
     * second is always sent.
     */
    @GET("/api/app/seller/onboard/v1/local/sg/oblavo_link/get")
    fun getOblavoLink(@Query("oblavo_version") oblavoVersion: Int?, @Query("version") version: Int): Call<BaseResponse<GetOblavoLinkData>>

    /**
     * hashtag_name is required. period and page are optional, and page is a String rather than a
     * number.
     */
    @GET("/api/app/seller/video_center/hashtag/detail")
    fun getHashtagDetail(@Query("period") period: Int?, @Query("hashtag_name") hashtagName: String, @Query("page") page: String?): Call<BaseResponse<GetHashtagDetailData>>

    /**
     * clip_id is required; period and page are optional, as in getHashtagDetail.
     */
    @GET("/api/app/seller/video_center/sound/detail")
    fun getSoundDetail(@Query("clip_id") clipId: String, @Query("period") period: Int?, @Query("page") page: String?): Call<BaseResponse<GetSoundDetailData>>

    /**
     * The ranking filters and paging travel in a GetSoundRankListRequest body, so this is a POST.
     */
    @POST("/api/app/seller/video_center/sound/rank_list")
    fun getSoundRankList(@Body getSoundRankListRequest: GetSoundRankListRequest): Call<BaseResponse<GetSoundRankListData>>

    /** The video center's filter options for a module (ModuleType's code: songs, hashtags, inspiration ...). */
    @GET("/api/app/seller/video_center/config/get")
    fun getConfig(@Query("module_type") moduleType: Int, @Query("version") version: Int?): Call<BaseResponse<GetConfigData>>

    @POST("/api/app/seller/video_center/hashtag/rank_list")
    fun getHashtagRankList(@Body getHashtagRankListRequest: GetHashtagRankListRequest): Call<BaseResponse<GetHashtagRankListData>>

    /**
     * auth_code and app_key are always sent. redirect_uri and code_verifier appear only when
     * non-null.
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
     * A POST that takes a body; saveVideoCenterSetting writes the settings back on a sibling path.
     */
    @POST("/api/app/seller/video_center/setting/get")
    fun getVideoCenterSetting(@Body getVideoCenterSettingRequest: GetVideoCenterSettingRequest): Call<BaseResponse<GetVideoCenterSettingData>>


  /**
   * product_id, enter_from and product_sale_region are optional. version is the only value that is
   * always sent.
   */
  @GET("/api/app/seller/video_center/video_hashtag/get")
  fun getVideoHashtag(
    @Query("product_id") productId: String?,
    @Query("enter_from") enterFrom: String?,
    @Query("product_sale_region") productSaleRegion: String?,
    @Query("version") version: Int
  ): Call<BaseResponse<GetVideoHashtagData>>

  @GET("/api/app/seller/video_center/video_feed/overview/get")
  fun getVideoOverview(): Call<BaseResponse<GetVideoOverviewData>>

  @POST("/api/app/seller/video_center/pre_check_task/config/get")
  fun getVideoPreCheckConfig(): Call<BaseResponse<GetVideoPreCheckConfigData>>

  /**
   * version fills the {version} placeholder and the id list repeats as query parameters. Example:
   * 2 and ["7","8"] give /api/v2/seller/live_center/scripts/get?video_id=7&video_id=8.
   */
  @GET("/api/v{version}/seller/live_center/scripts/get")
  fun getVideoScripts(
    @Path("version") version: Int,
    @Query("video_id") videoId: List<String>,
  ): Call<BaseResponse<GetVideoScriptsData>>

  /**
   * cancel, confirm and publicity_period_open take no body or parameters. Only
   * startGlobalSellerWithdraw sends data.
   */
  @POST("/api/app/seller/global_seller_withdraw/cancel")
  fun cancelGlobalSellerWithdraw(): Call<BaseResponse<Any>>

  @POST("/api/app/seller/global_seller_withdraw/confirm")
  fun confirmGlobalSellerWithdraw(): Call<BaseResponse<Any>>

  @GET("/api/app/seller/global_seller_withdraw/get")
  fun getGlobalSellerWithdraw(): Call<BaseResponse<GetGlobalSellerWithdrawData>>

  @GET("/api/app/seller/sell/ways/get")
  fun getWaysToSellList(): Call<BaseResponse<GetWaysToSellListData>>

  /**
   * Sends scene and version as a JSON body. The query and success_query endpoints below take the
   * same two values as query parameters instead.
   */
  @POST("/api/app/seller/toko/integration/enter")
  fun integrationEnter(@Body integrationEnterRequest: IntegrationEnterRequest): Call<BaseResponse<IntegrationEnterData>>

  /**
   * integrationQuery and integrationSuccessQuery take identical parameters and both return
   * ConfirmationQueryData; only the path tells them apart.
   */
  @GET("/api/app/seller/toko/integration/query")
  fun integrationQuery(
    @Query("scene") scene: Int?,
    @Query("version") version: Int,
  ): Call<BaseResponse<ConfirmationQueryData>>

  @POST("/api/app/seller/toko/integration/submit")
  fun integrationSubmit(@Body integrationSubmitRequest: IntegrationSubmitRequest): Call<BaseResponse<Any>>

  @GET("/api/app/seller/toko/integration/success_query")
  fun integrationSuccessQuery(
    @Query("scene") scene: Int?,
    @Query("version") version: Int,
  ): Call<BaseResponse<ConfirmationQueryData>>

  /**
   * The query keys PassportUid, AuthCode, RedirectUri and CodeVerifier are capitalized, unlike the
   * snake_case keys elsewhere. They are sent exactly as written, and each is dropped when null.
   */
  @GET("/api/app/seller/toko/integration/profile")
  fun integrationTokoProfile(
    @Query("scene") scene: Int?,
    @Query("PassportUid") passportUid: String?,
    @Query("AuthCode") authCode: String?,
    @Query("RedirectUri") redirectUri: String?,
    @Query("CodeVerifier") codeVerifier: String?,
    @Query("version") version: Int,
  ): Call<BaseResponse<IntegrationTokoProfileData>>

  /**
   * Body carries the campaign id and version, matching the pair that getSellerCompetitionInfo
   * reads.
   */
  @POST("/api/app/seller/campaign/competition/join")
  fun joinCompetitionCampaign(@Body joinCompetitionCampaignRequest: JoinCompetitionCampaignRequest): Call<BaseResponse<Any>>

  /**
   * trackId is required in the body and taskId is optional.
   */
  @POST("/api/app/seller/tasks/join")
  fun joinSellerTask(@Body joinSellerTaskRequest: JoinSellerTaskRequest): Call<BaseResponse<Any>>

  /**
   * Takes an IxrerexOcrRequest. The separate ocr method posts an OcrRequest to the join path
   * instead.
   */
  @POST("/api/app/seller/onboard/v1/ixrerex/ocr")
  fun ixrerexOcr(@Body ixrerexOcrRequest: IxrerexOcrRequest): Call<BaseResponse<IxrerexOcrData>>

  /**
   * follower and gmv are required lists in the body, while the other filters default to null.
   */
  @POST("/api/app/seller/video_center/benchmark_account/list")
  fun listBenchmarkAccount(@Body listBenchmarkAccountRequest: ListBenchmarkAccountRequest): Call<BaseResponse<ListBenchmarkAccountData>>

  /**
   * No parameters. setPrineNix writes one warehouse's entry through SetPrineNixRequest.
   */
  @GET("/api/app/seller/holiday_mode/list")
  fun listPrineNix(): Call<BaseResponse<ListPrineNixData>>

  /**
   * status_list is a single optional Int despite its name. benefit_type is optional too, and
   * version is required.
   */
  @GET("/api/app/seller/incentives/benefits/list")
  fun listIncentivesBenefits(
    @Query("benefit_type") benefitType: Int?,
    @Query("status_list") statusList: Int?,
    @Query("version") version: Int,
  ): Call<BaseResponse<ListIncentivesBenefitsData>>

  /**
   * content_id, page, limit and version are always sent. Only role_type may be omitted.
   */
  @GET("/api/app/seller/learning_center/knowledge/list")
  fun listKnowledge(
    @Query("content_id") contentId: Long,
    @Query("page") page: Int,
    @Query("limit") limit: Int,
    @Query("role_type") roleType: Int?,
    @Query("version") version: Int,
  ): Call<BaseResponse<ListKnowledgeResponseData>>

  @GET("/api/app/seller/org_account/list")
  fun listOrgAccount(): Call<BaseResponse<ListOrgAccountData>>

  /**
   * Lists templates through a body whose category and duration lists are required.
   * getTemplateDetail then fetches one template by template_id.
   */
  @POST("/api/app/seller/video_center/template/list")
  fun listTemplates(@Body listTemplatesRequest: ListTemplatesRequest): Call<BaseResponse<TemplatesData>>

  @POST("/api/app/seller/video_center/video_auto_gen/list")
  fun listVideoAutoGen(@Body listVideoAutoGenRequest: ListVideoAutoGenRequest): Call<BaseResponse<ListVideoAutoGenData>>

  /**
   * Both fields of ListVideoFeedRequest default to null, so the request can be sent without any
   * filter set.
   */
  @POST("/api/app/seller/livecenter/video_feed/list")
  fun listVideoFeed(@Body listVideoFeedRequest: ListVideoFeedRequest): Call<BaseResponse<ListVideoFeedData>>

  @POST("/api/app/seller/video_center/pre_check_task/list")
  fun listVideoPreCheckTask(@Body listVideoPreCheckTaskRequest: ListVideoPreCheckTaskRequest): Call<BaseResponse<ListVideoPreCheckTaskData>>

  @POST("/api/app/seller/video_center/tips/list")
  fun listVideoTips(@Body listVideoTipsRequest: ListVideoTipsRequest): Call<BaseResponse<ListVideoTipsData>>

  /**
   * postcode is required and region_code is optional.
   */
  @POST("/api/app/seller/district/match")
  fun matchDistrict(@Body matchDistrictRequest: MatchDistrictRequest): Call<BaseResponse<MatchDistrictData>>

  @POST("/api/app/seller/join/ocr")
  fun ocr(@Body ocrRequest: OcrRequest): Call<BaseResponse<OcrData>>

  @POST("/api/app/seller/global_seller_withdraw/publicity_period_open")
  fun openGlobalSellerWithdrawPublicityPeriod(): Call<BaseResponse<Any>>

  /**
   * postContentEvent and postLiveEvent send the same PostContentEventRequest type to different
   * paths.
   */
  @POST("/api/app/seller/video_center/event/post")
  fun postContentEvent(@Body postContentEventRequest: PostContentEventRequest): Call<BaseResponse<Any>>

  /**
   * The only event poster whose response is typed StatusData; the other two return Any.
   */
  @POST("/api/app/seller/tasks/event/post")
  fun postEvent(@Body postEventRequest: PostEventRequest): Call<BaseResponse<StatusData>>

  @POST("/api/app/seller/live_center/event/post")
  fun postLiveEvent(@Body postContentEventRequest: PostContentEventRequest): Call<BaseResponse<Any>>

  /**
   * Same path as getLiveModal but sent as a POST, with the keys in a GetLiveModalRequest body.
   */
  @POST("/api/app/seller/live_center/modal/get")
  fun postLiveModal(@Body getLiveModalRequest: GetLiveModalRequest): Call<BaseResponse<GetLiveModalData>>

  @GET("/api/app/seller/toko/consolidation/status")
  fun queryConsolidationStatus(@Query("version") version: Int): Call<BaseResponse<ConsolidationStatus>>

  /**
   * Both the single job id and the id list in QueryVideoDraftJobRequest are required.
   */
  @POST("/api/app/seller/video_center/video_draft_job/query")
  fun queryVideoDraftJob(@Body queryVideoDraftJobRequest: QueryVideoDraftJobRequest): Call<BaseResponse<QueryVideoDraftJobData>>

  @POST("/api/app/seller/video_center/video_render_job/query")
  fun queryVideoRenderJob(@Body queryVideoRenderJobRequest: QueryVideoRenderJobRequest): Call<BaseResponse<QueryVideoRenderJobData>>

  /**
   * The response is typed BaseResponse<Void>, so a caller can check the wrapper but gets no
   * payload.
   */
  @POST("/api/app/seller/video_center/task/rate")
  fun rateTaskResult(@Body rateTaskResultRequest: RateTaskResultRequest): Call<BaseResponse<Void>>

  @POST("/api/app/seller/video_center/pre_check_task/rate")
  fun rateVideoPreCheckTaskResult(@Body rateVideoPreCheckTaskResultRequest: RateVideoPreCheckTaskResultRequest): Call<BaseResponse<Void>>

  /**
   * The v2 global-seller path; registerCreateSeller posts to the v1 path with a smaller request.
   */
  @POST("/api/app/seller/onboard/v2/register_create_global_seller")
  fun registerCreateGlobalSeller(@Body registerCreateGlobalSellerRequest: RegisterCreateGlobalSellerRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/register_create_seller")
  fun registerCreateSeller(@Body registerCreateSellerRequest: RegisterCreateSellerRequest): Call<BaseResponse<Any>>

  /**
   * The method is named reportFinish, while its request type and path say complete.
   */
  @POST("/api/app/seller/out_reach/report_complete")
  fun reportFinish(@Body reportCompleteRequest: ReportCompleteRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/sell/v2/plan/report/setting")
  fun reportPlanSetting(@Body reportPlanSettingRequest: ReportPlanSettingRequest): Call<BaseResponse<Any>>

  /**
   * A POST with no body; the request is only the path.
   */
  @POST("/api/app/seller/creator/tip/report")
  fun reportShopCreatorTipRead(): Call<BaseResponse<Any>>

  /**
   * Each save-draft call wraps its region's draft type. ES, IRL, UK and US send only data, while
   * ID, MY, PH, SG, TH and VN also send a version.
   */
  @POST("/api/app/seller/onboard/v1/local/es/draft/save")
  fun saveLocalESOnboardDraft(@Body saveLocalESOnboardDraftRequest: SaveLocalESOnboardDraftRequest): Call<BaseResponse<Any>>

  //SaveLocalIDOnboardDraft
  @POST("/api/app/seller/onboard/v1/local/id/draft/save")
  fun saveLocalIDOnboardDraft(@Body saveLocalIDOnboardDraftRequest: SaveLocalIDOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/irl/draft/save")
  fun saveLocalIRLOnboardDraft(@Body saveLocalIRLOnboardDraftRequest: SaveLocalIRLOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/my/draft/save")
  fun saveLocalMYOnboardDraft(@Body saveLocalMYOnboardDraftRequest: SaveLocalMYOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/ph/draft/save")
  fun saveLocalPHOnboardDraft(@Body saveLocalPHOnboardDraftRequest: SaveLocalPHOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/sg/draft/save")
  fun saveLocalSGOnboardDraft(@Body saveLocalSGOnboardDraftRequest: SaveLocalSGOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/th/draft/save")
  fun saveLocalTHOnboardDraft(@Body saveLocalTHOnboardDraftRequest: SaveLocalTHOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/uk/draft/save")
  fun saveLocalUKOnboardDraft(@Body saveLocalUKOnboardDraftRequest: SaveLocalUKOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/us/draft/save")
  fun saveLocalUSOnboardDraft(@Body saveLocalUSOnboardDraftRequest: SaveLocalUSOnboardDraftRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/onboard/v1/local/vn/draft/save")
  fun saveLocalVNOnboardDraft(@Body saveLocalVNOnboardDraftRequest: SaveLocalVNOnboardDraftRequest): Call<BaseResponse<Any>>

  /**
   * Pairs with getVideoCenterSetting and writes the auto-post settings and version in the body.
   */
  @POST("/api/app/seller/video_center/setting/save")
  fun saveVideoCenterSetting(@Body saveVideoCenterSettingRequest: SaveVideoCenterSettingRequest): Call<BaseResponse<Any>>

  @POST("/api/app/seller/learning_center/search")
  fun searchByKeyword(@Body searchByKeywordRequest: SearchByKeywordRequest): Call<BaseResponse<SearchByKeywordData>>

  /**
   * SearchProductRequest is a plain class with hand-written equals and hashCode, so two requests
   * built with the same values compare equal.
   */
  @POST("/api/app/seller/video_center/product/search")
  fun searchProduct(@Body searchProductRequest: SearchProductRequest): Call<BaseResponse<SearchProductData>>

  /** The generate answer (selling points, materials and the video) for one product. */
  @POST("/api/app/seller/video_center/video_url_data/get")
  fun genVideoUrlData(@Body genVideoUrlDataRequest: GenVideoUrlDataRequest): Call<BaseResponse<GenVideoUrlData>>

  /** The auto-generate task's records (its drafts, then their preview and download addresses). */
  @POST("/api/app/seller/video_center/product_pre_gen_video_task/get")
  fun getAPPVideoAutoGenTask(@Body getVideoAutoGenTaskRequest: GetVideoAutoGenTaskRequest): Call<BaseResponse<GetAPPVideoAutoGenTaskData>>

  /**
   * Body sends the product id, the title and the selling points. The first two may be null, while
   * the list is required.
   */
  @POST("/api/app/seller/video_center/product_title/get")
  fun genProductTitle(@Body genProductTitleRequest: GenProductTitleRequest): Call<BaseResponse<GenProductTitleData>>

  /**
   * Uses SendContactCodeType. The vendor variant below takes VerificationCodeSendType, and both
   * return SendContactVerificationCodeData.
   */
  @POST("/api/app/seller/profile/contact_code/send")
  fun sendContactVerificationCode(@Body sendContactVerificationCodeRequest: SendContactVerificationCodeRequest): Call<BaseResponse<SendContactVerificationCodeData>>

  @POST("/api/app/seller/onboard/vendor/contact_code/send")
  fun sendContactVerificationCodeByVendor(@Body sendContactVerificationCodeByVendorRequest: SendContactVerificationCodeByVendorRequest): Call<BaseResponse<SendContactVerificationCodeData>>

  /**
   * Every field of SendDocusignEnvelopeRequest defaults to null, so the body may be sent with only
   * some names filled.
   */
  @POST("/api/app/seller/onboard/v1/docusign/envelope/send")
  fun sendDocusignEnvelope(@Body sendDocusignEnvelopeRequest: SendDocusignEnvelopeRequest): Call<BaseResponse<Any>>

  /**
   * Sends one optional flag; see SetAppAddressConsentRequest.
   */
  @POST("/api/app/seller/profile/address_consent/set")
  fun setAppAddressConsent(@Body setAppAddressConsentRequest: SetAppAddressConsentRequest): Call<BaseResponse<Any>>

  /**
   * Request for Query ixrerex ocr result.
   * @param businessType business type
   * @param ixrerexIdentifyId ixrerex id
   * @param version version
   */
  data class IxrerexOcrRequest(
    @SerializedName("business_type")
    var businessType: BusinessType,
    @SerializedName("ixrerex_identify_id")
    var ixrerexIdentifyId: String,
    @SerializedName("version")
    var version: Int,
  )

  /**
   * Both jobId and jobIdList are non-null, so a caller must supply both, even if the list is
   * empty.
   */
  data class QueryVideoDraftJobRequest(
    @SerializedName("job_id")
    var jobId: String,

    @SerializedName("job_id_list")
    var jobIdList: List<String>,
  )

  /**
   * event defaults to null, so PostContentEventRequest() builds an empty request.
   */
  data class PostContentEventRequest(
    @SerializedName("event")
    val event: Event? = null,
  )

  /**
   * Used by postLiveModal; getLiveModal sends the same keys as repeated query parameters instead.
   */
  data class GetLiveModalRequest(
    @SerializedName("modal_key")
    var modalKey: List<String>,
  )

  /**
   * scene may be null but version is required; integrationEnter sends both in this body.
   */
  data class IntegrationEnterRequest(
    @SerializedName("scene")
    val scene: IntegrationScene?,
    @SerializedName("version")
    val version: Int,
  )

  data class JoinCompetitionCampaignRequest(
    @SerializedName("campaign_id")
    var campaignId: String,
    @SerializedName("version")
    var version: Int,
  )

    /**
     * ticket defaults to null. skipC2BTrialPeriod posts this and returns SkipC2BTrialPeriodData.
     */
    data class SkipC2BTrialPeriodRequest(
        @SerializedName("ticket") val ticket: String? = null
    )

    data class SubmitInvitationCodeRequest(
        @SerializedName("invitation_code") val invitationCode: String? = null
    )

    /**
     * The ES and IRL submit requests carry the draft data alone, with no version field.
     */
    data class SubmitLocalESOnboardRequest(
        @SerializedName("data") var data: OnboardLocalESDraftData
    )

    data class SubmitLocalIRLOnboardRequest(
        @SerializedName("data") var data: OnboardLocalIRLDraftData
    )

    data class SetMarketingOptionRequest(
        @SerializedName("marketing_opt") val marketingOpt: Boolean
    )

    /**
     * acceptContract is a non-null Boolean, so even the default false is written into the body.
     */
    data class SetOfficialCreatorContractRequest(
        @SerializedName("accept_contract") var acceptContract: Boolean = false
    )

    /**
     * Carries the version that startTOKOCylaVik sends; the criteria check sends its version as a
     * query parameter.
     */
    data class StartTOKOCylaVikRequest(
        @SerializedName("version") val version: Int
    )

    /**
     * Sets an entry for one warehouse via warehouse_id. setShopPrineNix works per seller_id on a
     * different path.
     */
    @POST("/api/app/seller/holiday_mode/set")
    fun setPrineNix(@Body setPrineNixRequest: SetPrineNixRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/marketing_opt/set")
    fun setMarketingOption(@Body setMarketingOptionRequest: SetMarketingOptionRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/official_creator_contract/set")
    fun setOfficialCreatorContract(
        @Body setOfficialCreatorContractRequest: SetOfficialCreatorContractRequest
    ): Call<BaseResponse<Any>>

    /**
     * Posts to the action/report path. The domain, action and object id are required; snap data
     * and extra are optional.
     */
    @POST("/api/app/seller/action/report")
    fun setSellerActionSnap(@Body setSellerActionSnapRequest: SetSellerActionSnapRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/tax_num/set")
    fun setSellerTax(@Body setSellerTaxRequest: SetSellerTaxRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/shop_holiday_mode/set")
    fun setShopPrineNix(@Body setShopPrineNixRequest: SetShopPrineNixRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/c2b/trial_period/skip")
    fun skipC2BTrialPeriod(
        @Body skipC2BTrialPeriodRequest: SkipC2BTrialPeriodRequest
    ): Call<BaseResponse<SkipC2BTrialPeriodData>>

    /**
     * verify_contact is required in StartGlobalSellerWithdrawRequest, while start_withdraw_data
     * may be null.
     */
    @POST("/api/app/seller/global_seller_withdraw/start")
    fun startGlobalSellerWithdraw(
        @Body startGlobalSellerWithdrawRequest: StartGlobalSellerWithdrawRequest
    ): Call<BaseResponse<Any>>

    /**
     * Every field of the request defaults to null; the response is typed
     * SubmitAPPProductVideoAutoGenTaskData.
     */
    @POST("/api/app/seller/video_center/product_pre_gen_video/submit")
    fun submitAPPProductVideoAutoGenTask(
        @Body submitAPPProductVideoAutoGenTaskRequest: SubmitAPPProductVideoAutoGenTaskRequest
    ): Call<BaseResponse<SubmitAPPProductVideoAutoGenTaskData>>

    @POST("/api/app/seller/cancel_apply/submit")
    fun submitAppCancellationApply(
        @Body submitAppCancellationApplyRequest: SubmitAppCancellationApplyRequest
    ): Call<BaseResponse<Any>>

    @POST("/api/app/seller/join/todo2/company/submit")
    fun submitCompanyCertificate(
        @Body submitCompanyCertificateRequest: SubmitCompanyCertificateRequest
    ): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/invitation_code/submit")
    fun submitInvitationCode(@Body submitInvitationCodeRequest: SubmitInvitationCodeRequest): Call<BaseResponse<Any>>

    /**
     * The submit calls reuse each region's draft type. UK has staged and full submits that both
     * wrap OnboardLocalUKDraftData.
     */
    @POST("/api/app/seller/onboard/v1/local/es/submit")
    fun submitLocalESOnboard(@Body submitLocalESOnboardRequest: SubmitLocalESOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/id/submit")
    fun submitLocalIDOnboard(@Body submitLocalIDOnboardRequest: SubmitLocalIDOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/irl/submit")
    fun submitLocalIRLOnboard(@Body submitLocalIRLOnboardRequest: SubmitLocalIRLOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/my/submit")
    fun submitLocalMYOnboard(@Body submitLocalMYOnboardRequest: SubmitLocalMYOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/ph/submit")
    fun submitLocalPHOnboard(@Body submitLocalPHOnboardRequest: SubmitLocalPHOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/sg/submit")
    fun submitLocalSGOnboard(@Body submitLocalSGOnboardRequest: SubmitLocalSGOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/th/submit")
    fun submitLocalTHOnboard(@Body submitLocalTHOnboardRequest: SubmitLocalTHOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/uk/full/submit")
    fun submitLocalUKFullOnboard(@Body submitLocalUKFullOnboardRequest: SubmitLocalUKFullOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/uk/staged/submit")
    fun submitLocalUKStagedOnboard(@Body submitLocalUKStagedOnboardRequest: SubmitLocalUKStagedOnboardRequest): Call<BaseResponse<Any>>

    /**
     * Sends only a version. The other US submit sends the whole OnboardLocalUSDraftData.
     */
    @POST("/api/app/seller/onboard/v1/local/us/full_stage/submit")
    fun submitLocalUSFullStageOnboard(@Body submitLocalUSFullStageOnboardRequest: SubmitLocalUSFullStageOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/us/submit")
    fun submitLocalUSOnboard(@Body submitLocalUSOnboardRequest: SubmitLocalUSOnboardRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/local/vn/submit")
    fun submitLocalVNOnboard(@Body submitLocalVNOnboardRequest: SubmitLocalVNOnboardRequest): Call<BaseResponse<Any>>

    /**
     * The material list may contain null elements, since its element type is MaterialInfo?.
     */
    @POST("/api/app/seller/video_center/material_check_task/submit")
    fun submitMaterialCheckTask(
        @Body submitMaterialCheckTaskRequest: SubmitMaterialCheckTaskRequest
    ): Call<BaseResponse<SubmitMaterialCheckTaskData>>

    @POST("/api/app/seller/onboard/submit")
    fun submitOnboardInfo(@Body submitOnboardInfoRequest: SubmitOnboardInfoRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/join/todo2/person/submit")
    fun submitPersonalCertificate(
        @Body submitPersonalCertificateRequest: SubmitPersonalCertificateRequest
    ): Call<BaseResponse<Any>>

    @POST("/api/app/seller/video_center/pre_gen_video/upload_task/submit")
    fun submitPostVideoTask(
        @Body submitPostVideoTaskRequest: SubmitPostVideoTaskRequest
    ): Call<BaseResponse<SubmitPostVideoTaskData>>

    /**
     * Its request carries the selling points, images and videos, keyed by video_url_data_id.
     */
    @POST("/api/app/seller/video_center/video_draft_job/submit")
    fun submitVideoDraftJob(@Body submitVideoDraftJobRequest: SubmitVideoDraftJobRequest): Call<BaseResponse<SubmitVideoDraftJobData>>

    @POST("/api/app/seller/video_center/pre_check_task/submit")
    fun submitVideoPreCheckTask(
        @Body submitVideoPreCheckTaskRequest: SubmitVideoPreCheckTaskRequest
    ): Call<BaseResponse<SubmitVideoPreCheckTaskData>>

    /**
     * This check and startTOKOCylaVik both take an Int version under the key "version".
     * Callers are expected to pass the same value to both, so that the check and the start refer
     * to one flow.
     */
    @GET("/api/app/seller/onboard/v1/local/id/toko_fast_onboard/criteria/check")
    fun tOKOFastOnboardingCriteriaPreCheck(
        @Query("version") version: Int
    ): Call<BaseResponse<TOKOFastOnboardingPreCheckResponseData>>

    /** The mission center: its sections, tabs and the mission type shown first (the server's current one when none is asked). */
    @GET("/api/app/seller/tasks/mission_center/get")
    fun appRaldaTro(@Query("mission_type") missionType: Int? = null): Call<BaseResponse<AppRaldaTroData>>

    /** The reward center: its tabs, the sections of the benefit type shown first (the server's choice when none is asked). */
    @GET("/api/app/seller/incentives/benefit_center/get")
    fun appBenefitCenter(@Query("benefit_type") benefitType: Int?): Call<BaseResponse<AppBenefitCenterData>>

    /** A sell way's sub page (affiliate 1, video 2, live 3): its sections, the dialogs to open and its call-to-action button. */
    @GET("/api/app/seller/sell/sub_page/get")
    fun getAppSubPage(@Query("sell_way") sellWay: Int?): Call<BaseResponse<seller.data.GetAppSubPageData>>

    /**
     * task_id is optional and is omitted from the URL when null.
     */
    @GET("/api/app/seller/tasks/mission/detail/get")
    fun taskDetail(@Query("task_id") taskId: Long?): Call<BaseResponse<AppMissionDetailData>>

    @POST("/api/app/seller/onboard/v1/local/id/toko_fast_onboard/start")
    fun startTOKOCylaVik(@Body startTOKOCylaVikRequest: StartTOKOCylaVikRequest): Call<BaseResponse<Any>>

    /** Binds the seller to the Toko shop or account that the request names. */
    @POST("/api/app/seller/toko/binding/submit")
    fun binding(@Body bindingRequest: BindingRequest): Call<BaseResponse<Any>>

    /** Cancels the running Toko binding or onboarding process for the scene given. */
    @POST("/api/app/seller/toko/process/cancel")
    fun cancelProcess(@Body cancelProcessRequest: CancelProcessRequest): Call<BaseResponse<Any>>

    /**
     * version fills the {version} placeholder, while the contract id travels in the body. Example:
     * 1 posts to /api/v1/seller/term/set.
     */
    @POST("/api/v{version}/seller/term/set")
    fun termAccept(
        @Path("version") version: Int,
        @Body termAcceptRequest: TermAcceptRequest
    ): Call<BaseResponse<Any>>

    @POST("/api/app/seller/creator/unbind")
    fun unbindShopCreator(@Body unbindShopCreatorRequest: UnbindShopCreatorRequest): Call<BaseResponse<UnbindShopCreatorData>>

    /**
     * seller_stage_id is required. Despite being a GET, this path names an unlock action.
     */
    @GET("/api/app/seller/tasks/program/stage/unlock")
    fun unlockSellerProgramStage(
        @Query("seller_stage_id") sellerStageId: String
    ): Call<BaseResponse<UnlockSellerProgramStageData>>

    @POST("/api/app/seller/account/update")
    fun updateAccount(@Body updateAccountRequest: UpdateAccountRequest): Call<BaseResponse<Any>>

    /**
     * The body sends an action, a favorite type and the content ids together, so one call can act
     * on several ids.
     */
    @POST("/api/app/seller/video_center/favorite/update")
    fun updateFavorite(@Body updateFavoriteRequest: UpdateFavoriteRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/tasks/update_progress")
    fun updateProgress(@Body updateProgressRequest: UpdateProgressRequest): Call<BaseResponse<Any>>

    /**
     * The body wraps one Seller under the key seller.
     */
    @POST("/api/app/seller/update")
    fun updateSeller(@Body updateSellerRequest: UpdateSellerRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/delivery/update")
    fun updateSellerDelivery(@Body updateSellerDeliveryRequest: UpdateSellerDeliveryRequest): Call<BaseResponse<Any>>

    /**
     * Add and update send the same fields in differently named classes; only the path
     * distinguishes the two operations.
     */
    @POST("/api/app/seller/warehouses/add")
    fun addSellerWarehouses(
        @Body addSellerWarehousesRequest: AddSellerWarehousesRequest
    ): Call<BaseResponse<AddSellerWarehousesData>>

    @POST("/api/app/seller/warehouses/update")
    fun updateSellerWarehouses(
        @Body updateSellerWarehousesRequest: UpdateSellerWarehousesRequest
    ): Call<BaseResponse<UpdateSellerWarehousesData>>

    @POST("/api/app/seller/shop_name/update")
    fun updateShopName(@Body updateShopNameRequest: UpdateShopNameRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/creator/official_creator/upgrade")
    fun upgradeOfficialShopCreator(
        @Body upgradeOfficialShopCreatorRequest: UpgradeOfficialShopCreatorRequest
    ): Call<BaseResponse<Any>>

    /**
     * Sends creator name, role and open id in the body, each optional.
     */
    @POST("/api/app/seller/creator/agg/verify/invite")
    fun verifyAndInviteCreator(
        @Body appVerifyAndInviteShopCreatorRequest: AppVerifyAndInviteShopCreatorRequest
    ): Call<BaseResponse<AppVerifyAndInviteShopCreatorData>>

    /**
     * A POST with no body, like verifyAppCancellationConds' sibling submitAppCancellationApply
     * only in path prefix.
     */
    @POST("/api/app/seller/cancel_conds/verify")
    fun verifyAppCancellationConds(): Call<BaseResponse<VerifyAppCancellationCondsData>>

    /**
     * Uses ContactVerifyType. verifyOnboardContact takes ContactVerifyChannel on the onboarding
     * path.
     */
    @POST("/api/app/seller/profile/bound_contact/verify")
    fun verifyBoundContact(@Body verifyBoundContactRequest: VerifyBoundContactRequest): Call<BaseResponse<VerifyBoundContactData>>

    @POST("/api/app/seller/creator/availability/verify")
    fun verifyCreatorAvailability(
        @Body verifyCreatorAvailabilityRequest: VerifyCreatorAvailabilityRequest
    ): Call<BaseResponse<VerifyCreatorAvailabilityData>>

    @POST("/api/app/seller/join/entity/verify")
    fun verifyEntity(@Body verifyEntityRequest: VerifyEntityRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/entity_number/verify")
    fun verifyEntityNumber(@Body verifyEntityNumberRequest: VerifyEntityNumberRequest): Call<BaseResponse<Any>>

    /**
     * The only shop-name check here whose payload is untyped Any. verifyShopName and
     * verifyOnboardShopName return typed data.
     */
    @POST("/api/app/seller/global_shop_name/verify")
    fun verifyGlobalShopName(@Body verifyGlobalShopNameRequest: VerifyGlobalShopNameRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/company_trading_name/verify")
    fun verifyOnboardCompanyTradingName(
        @Body verifyOnboardCompanyTradingNameRequest: VerifyOnboardCompanyTradingNameRequest
    ): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/contact/verify")
    fun verifyOnboardContact(@Body verifyOnboardContactRequest: VerifyOnboardContactRequest): Call<BaseResponse<Any>>

    @POST("/api/app/seller/onboard/v1/shop_name/verify")
    fun verifyOnboardShopName(
        @Body verifyOnboardShopNameRequest: VerifyOnboardShopNameRequest
    ): Call<BaseResponse<VerifyOnboardShopNameData>>

    /**
     * BindOrgAccountRequest's three fields all default to null; the response is typed
     * BindOrgAccountData.
     */
    @POST("/api/app/seller/org_account/bind")
    fun bindOrgAccount(@Body bindOrgAccountRequest: BindOrgAccountRequest): Call<BaseResponse<BindOrgAccountData>>

    @POST("/api/app/seller/creator/official_creator/bind")
    fun bindOfficialShopCreator(
        @Body bindOfficialShopCreatorRequest: BindOfficialShopCreatorRequest
    ): Call<BaseResponse<BindOfficialShopCreatorData>>

    /**
     * The token is required and non-null in CheckC2BQRCodeStatusRequest.
     */
    @POST("/api/app/seller/c2b/qr_code_status/check")
    fun checkC2BQRCodeStatus(
        @Body checkC2BQRCodeStatusRequest: CheckC2BQRCodeStatusRequest
    ): Call<BaseResponse<CheckC2BQRCodeStatusData>>

    @POST("/api/app/seller/org_account/verify")
    fun verifyOrgAccount(@Body verifyOrgAccountRequest: VerifyOrgAccountRequest): Call<BaseResponse<VerifyOrgAccountData>>

    @POST("/api/app/seller/postcode/verify")
    fun verifyPostcode(@Body verifyPostcodeRequest: VerifyPostcodeRequest): Call<BaseResponse<Any>>

    /**
     * Both the country code and the postcode are optional in this body.
     */
    @POST("/api/app/seller/postcode/format/verify")
    fun verifyPostcodeFormat(
        @Body verifyPostcodeFormatRequest: VerifyPostcodeFormatRequest
    ): Call<BaseResponse<Any>>

    @POST("/api/app/seller/shop_name/verify")
    fun verifyShopName(@Body verifyShopNameRequest: VerifyShopNameRequest): Call<BaseResponse<VerifyShopNameData>>

    /**
     * Wraps one non-null Seller under the key seller.
     */
    data class UpdateSellerRequest(
        @SerializedName("seller") val seller: Seller
    )

    /**
     * Has the same shape as AddSellerWarehousesRequest. The list is required; the two Boolean
     * flags may be null but have no default, so callers must pass them.
     */
    data class UpdateSellerWarehousesRequest(
        @SerializedName("warehouses") val warehouses: List<Warehouse>,
        @SerializedName("need_weak_check") val needWeakCheck: Boolean?,
        @SerializedName("need_infer") val needInfer: Boolean?
    )

    data class AddSellerWarehousesRequest(
        @SerializedName("warehouses") val warehouses: List<Warehouse>,
        @SerializedName("need_weak_check") val needWeakCheck: Boolean?,
        @SerializedName("need_infer") val needInfer: Boolean?
    )

    /**
     * With its single field defaulting to null, UpdateSellerDeliveryRequest() builds a request
     * with no invoice type set.
     */
    data class UpdateSellerDeliveryRequest(
        @SerializedName("invoice_generation_type_id") val invoiceGenerationTypeId: Int? = null,
    )

    /**
     * All four fields are optional strings or flags. The times are plain Strings, and this class
     * applies no format to them.
     */
    data class SetPrineNixRequest(
        @SerializedName("warehouse_id") val warehouseId: String? = null, // 仓库ID
        @SerializedName("is_open") val isOpen: Boolean? = null, // 是否开启
        @SerializedName("start_time") val startTime: String? = null, // 开始时间
        @SerializedName("end_time") val endTime: String? = null, // 结束时间
    )

    /**
     * All three fields default to null, so callers set only what they have.
     */
    data class AppVerifyAndInviteShopCreatorRequest(
        @SerializedName("creator_name") val creatorName: String? = null,
        @SerializedName("role") val role: CreatorRole? = null,
        @SerializedName("open_id") val openId: String? = null
    )

    /**
     * Identifies the creator by tt_id, oec_id and ticket, each optional.
     */
    data class UnbindShopCreatorRequest(
        @SerializedName("tt_id") val ttId: String? = null,
        @SerializedName("oec_id") val oecId: String? = null,
        @SerializedName("ticket") val ticket: String? = null,
    )

    /**
     * open_id is required; new_shop_name may be null but has no default.
     */
    data class BindOfficialShopCreatorRequest(
        @SerializedName("open_id") val openId: String,
        @SerializedName("new_shop_name") val newShopName: String?
    )

    data class VerifyCreatorAvailabilityRequest(
        @SerializedName("open_id") val openId: String? = null,
        @SerializedName("role") val role: CreatorRole? = null
    )

    /**
     * creator_name is required and non-null; new_shop_name is nullable with no default.
     */
    data class UpgradeOfficialShopCreatorRequest(
        @SerializedName("creator_name") val creatorName: String,
        @SerializedName("new_shop_name") val newShopName: String?
    )

    data class VerifyOrgAccountRequest(
        @SerializedName("creator_name") val creatorName: String? = null
    )

    /**
     * All three fields are optional, including bind_token.
     */
    data class BindOrgAccountRequest(
        @SerializedName("bind_token") val bindToken: String? = null,
        @SerializedName("creator_name") val creatorName: String? = null,
        @SerializedName("new_shop_name") val newShopName: String? = null
    )

    data class CheckC2BQRCodeStatusRequest(
        @SerializedName("token") val token: String
    )

    /**
     * Wraps one AccountSetting under the key account.
     */
    data class UpdateAccountRequest(@SerializedName("account") val account: AccountSetting)

    /**
     * domain_type, action_type and object_id are non-null. snap_data and extra are nullable
     * strings with no default, so callers must pass them, even as null.
     */
    data class SetSellerActionSnapRequest(
        @SerializedName("domain_type") var domainType: SellerJoinType,
        @SerializedName("action_type") var actionType: ActionType,
        @SerializedName("object_id") var objectId: String,
        @SerializedName("snap_data") var snapData: String?,
        @SerializedName("extra") var extra: String?
    )

    /**
     * shop_name is required; base_geo_id_l0 defaults to null.
     */
    data class VerifyShopNameRequest(
        @SerializedName("shop_name") val shopName: String,
        @SerializedName("base_geo_id_l0") val baseGeoIdL0: String? = null
    )

    companion object {
        private const val API_DIR = "/api/v1/seller"
        private const val API_DIR_V3 = "/api/v3/seller"
    }

    data class VerifyPostcodeFormatRequest(
        @SerializedName("country_code") val countryCode: String? = null,
        @SerializedName("postcode") val postcode: String? = null
    )

    /**
     * All three file-list fields are non-null, so an empty list rather than null must be passed
     * when there are no files. The other fields, apart from company_name and biz_register_num, are
     * nullable.
     */
    data class SubmitCompanyCertificateRequest(
        @SerializedName("company_biz_type") var companyBizType: Int?,
        @SerializedName("company_name") var companyName: String,
        @SerializedName("biz_register_num") var bizRegisterNum: String,
        @SerializedName("company_file_docs") var companyFileDocs: List<CompanyFileDoc>,
        @SerializedName("shop_name") var shopName: String?,
        @SerializedName("business_type") var businessType: Int?,
        @SerializedName("biz_owner_birth_date") var bizOwnerBirthDate: String?,
        @SerializedName("biz_owner_files") var bizOwnerFiles: List<PersonalFileDoc>,
        @SerializedName("biz_owner_first_name") var bizOwnerFirstName: String?,
        @SerializedName("biz_owner_last_name") var bizOwnerLastName: String?,
        @SerializedName("biz_owner_id_num") var bizOwnerIdNum: String?,
        @SerializedName("biz_owner_id_type") var bizOwnerIdType: Int?,
        @SerializedName("biz_owner_personal_address") var bizOwnerPersonalAddress: String?,
        @SerializedName("company_address") var companyAddress: String?,
        @SerializedName("company_owner_personal_address_files") var companyOwnerPersonalAddressFiles: List<CompanyFileDoc>,
        @SerializedName("company_postcode_address") var companyPostcodeAddress: PostcodeAddress?,
        @SerializedName("entity_base_geo_id") var entityBaseGeoId: Long?,
        @SerializedName("personal_postcode_address") var personalPostcodeAddress: PostcodeAddress?
    )

    /**
     * personal_id_type and personal_id_num are required. personal_files and personal_address_files
     * are non-null lists, and every other field may be null.
     */
    data class SubmitPersonalCertificateRequest(
        @SerializedName("personal_id_type") var personalIdType: IdType,
        @SerializedName("personal_id_num") var personalIdNum: String,
        @SerializedName("personal_birth_date") var personalBirthDate: String?,
        @SerializedName("personal_full_name") var personalFullName: String?,
        @SerializedName("personal_files") var personalFiles: List<PersonalFileDoc>,
        @SerializedName("shop_name") var shopName: String?,
        @SerializedName("business_type") var businessType: Int?,
        @SerializedName("personal_address") var personalAddress: String?,
        @SerializedName("personal_first_name") var personalFirstName: String?,
        @SerializedName("personal_last_name") var personalLastName: String?,
        @SerializedName("personal_postcode_address") var personalPostcodeAddress: PostcodeAddress?,
        @SerializedName("personal_address_files") var personalAddressFiles: List<CompanyFileDoc>
    )

    /**
     * All three fields default to null, so the body may carry a personal id, a business
     * registration number, or both.
     */
    data class VerifyEntityRequest(
        @SerializedName("personal_id") val personalId: String? = null,
        @SerializedName("personal_id_type") val personalIdType: IdType? = null,
        @SerializedName("biz_register_num") val bizRegisterNum: String? = null
    )

    /**
     * image_name and type are required; file_id and geo_id_l1 are nullable with no default.
     */
    data class OcrRequest(
        @SerializedName("image_name") var imageName: String,
        @SerializedName("type") var type: IdDocumentType,
        @SerializedName("file_id") var fileId: String?,
        @SerializedName("geo_id_l1") var geoIdL1: String?
    )

    data class VerifyGlobalShopNameRequest(
        @SerializedName("global_shop_name") var globalShopName: String
    )

    /**
     * Sends the type under seller_type, whereas both register requests use the key
     * global_seller_type.
     */
    data class CreateSellerRequest(
        @SerializedName("seller_type") var sellerType: SellerType,
        @SerializedName("base_geo_id_l0") var baseGeoIdL0: String
    )

    /**
     * Both parts default to null, so a submit may carry only one of them.
     */
    data class SubmitOnboardInfoRequest(
        @SerializedName("onboard_seller_info_data") val onboardSellerInfoData: OnboardSellerInfoData? = null,
        @SerializedName("onboard_entity_info") val onboardEntityInfo: OnboardEntityInfo? = null
    )

    data class MatchDistrictRequest(
        @SerializedName("postcode") val postcode: String,
        @SerializedName("region_code") val regionCode: String?
    )

    /**
     * Takes the source-of-fund files as a required list together with a version.
     */
    data class ExtraSubmitOnboardLocalSGPersonalRequest(
        @SerializedName("source_fund_files") var sourceFundFiles: List<PersonalSgSourceFundFile>,
        @SerializedName("version") var version: Int
    )

    /**
     * postcode and version are required. The five geo ids from l0 to l4 are nullable and have no
     * defaults, so each must be passed, even as null.
     */
    data class VerifyPostcodeRequest(
        @SerializedName("postcode") var postcode: String,
        @SerializedName("geo_id_l0") var geoIdL0: String?,
        @SerializedName("geo_id_l1") var geoIdL1: String?,
        @SerializedName("geo_id_l2") var geoIdL2: String?,
        @SerializedName("geo_id_l3") var geoIdL3: String?,
        @SerializedName("geo_id_l4") var geoIdL4: String?,
        @SerializedName("version") var version: Int
    )

    /**
     * All properties are private, so the caller cannot read them back from the object. Gson still
     * serializes them because it reflects on fields regardless of visibility.
     */
    data class SendContactVerificationCodeRequest(
        @SerializedName("send_contact_code_type")
        private val sendContactCodeType: SendContactCodeType? = null,
        @SerializedName("email")
        private val email: String? = null,
        @SerializedName("mobile")
        private val mobile: String? = null,
        @SerializedName("version")
        private val version: Int
    ) {
    }

    /**
     * Same shape as SendContactVerificationCodeRequest; only the enum type of
     * send_contact_code_type differs.
     */
    data class SendContactVerificationCodeByVendorRequest(
        @SerializedName("send_contact_code_type")
        private val sendContactCodeType: VerificationCodeSendType? = null,
        @SerializedName("email")
        private val email: String? = null,
        @SerializedName("mobile")
        private val mobile: String? = null,
        @SerializedName("version")
        private val version: Int
    ) {
    }

    /**
     * Only emailVerifyId and mobileVerifyId are public; every other field is private and can be
     * set only through the constructor. version is the one value without a default.
     */
    data class VerifyBoundContactRequest(
        @SerializedName("contact_verify_type")
        private val contactVerifyType: ContactVerifyType? = null,
        @SerializedName("email")
        private val email: String? = null,
        @SerializedName("mobile")
        private val mobile: String? = null,
        @SerializedName("email_verification_code")
        private val emailVerificationCode: String? = null,
        @SerializedName("mobile_verification_code")
        private val mobileVerificationCode: String? = null,
        @SerializedName("email_verify_id")
        val emailVerifyId: String? = null,
        @SerializedName("mobile_verify_id")
        val mobileVerifyId: String? = null,
        @SerializedName("email_origin_verify_id")
        private val emailOriginVerifyId: String? = null,
        @SerializedName("mobile_origin_verify_id")
        private val mobileOriginVerifyId: String? = null,
        @SerializedName("customer_service_contact_num")
        private val customerServiceContactNum: String? = null,
        @SerializedName("customer_service_contact_type")
        private val customerServiceContactType: PhoneType? = null,
        @SerializedName("customer_service_contact_verification_code")
        private val customerServiceContactVerificationCode: String? = null,
        @SerializedName("customer_service_contact_verify_id")
        private val customerServiceContactVerifyId: String? = null,
        @SerializedName("verify_scene_type")
        private val verifySceneType: SellerContactType? = null,
        @SerializedName("version")
        private val version: Int
    ) {
    }

    /**
     * Every field is a private var. version alone has no default, so
     * VerifyOnboardContactRequest(version = 1) builds a request with everything else null.
     */
    data class VerifyOnboardContactRequest(
        @SerializedName("contact_verify_type")
        private var contactVerifyType: ContactVerifyChannel? = null,
        @SerializedName("email")
        private var email: String? = null,
        @SerializedName("mobile")
        private var mobile: String? = null,
        @SerializedName("email_verification_code")
        private var emailVerificationCode: String? = null,
        @SerializedName("mobile_verification_code")
        private var mobileVerificationCode: String? = null,
        @SerializedName("email_verify_id")
        private var emailVerifyId: String? = null,
        @SerializedName("mobile_verify_id")
        private var mobileVerifyId: String? = null,
        @SerializedName("version")
        private var version: Int
    ) {
    }

    /**
     * The type goes under the key global_seller_type even on this v1 path. snap_data is the only
     * optional field.
     */
    data class RegisterCreateSellerRequest(
        @SerializedName("global_seller_type")
        private val globalSellerType: SellerType,
        @SerializedName("base_geo_id_l0")
        private val baseGeoIdL0: String,
        @SerializedName("snap_data")
        private val snapData: String? = null
    ) {
    }

    /** A field left null is not sent. */
    data class RegisterCreateGlobalSellerRequest(
        @SerializedName("global_seller_type")
        private val globalSellerType: SellerType,
        @SerializedName("base_geo_id_l0")
        private val baseGeoIdL0: String,
        @SerializedName("snap_data")
        private val snapData: String? = null,
        @SerializedName("register_channel")
        private val registerChannel: String? = null,
        @SerializedName("activation_code")
        private val activationCode: String? = null,
        @SerializedName("global_seller_tags")
        private val globalSellerTags: List<GlobalSellerTag>? = null,
        @SerializedName("version")
        private val version: Int? = null,
        @SerializedName("business_scope_declare_list")
        private val businessScopeDeclareList: String? = null,
        @SerializedName("shop_region_list")
        private val shopRegionList: List<String>? = null,
        @SerializedName("register_source")
        private val registerSource: Int? = null,
    ) {

    }

    /**
     * A hand-written class instead of a data class. The primary constructor takes no arguments and
     * leaves shopName unset, so toString, hashCode and equals throw
     * UninitializedPropertyAccessException until shopName has a value.
     */
    class VerifyOnboardShopNameRequest() {
        @SerializedName("shop_name")
        private lateinit var shopName: String
        @SerializedName("base_geo_id_l0")
        private var baseGeoIdL0: String? = null
        @SerializedName("version")
        private var version: Int = 0

        /**
         * The only constructor that sets shopName. Use this one when building a request to send.
         */
        constructor(shopName: String, baseGeoIdL0: String?, version: Int) : this() {
            this.shopName = shopName
            this.baseGeoIdL0 = baseGeoIdL0
            this.version = version
        }

        override fun toString(): String = "VerifyOnboardShopNameRequest(shopName=$shopName, " +
                "baseGeoIdL0=$baseGeoIdL0, version=$version)"

        /**
         * Combines the three fields with the 31 multiplier, letting Int overflow wrap. Example:
         * shopName "a" (hash 97), null geo id, version 2 gives 31*97+0 = 3007, then 31*3007+2 =
         * 93219.
         */
        override fun hashCode(): Int {
            var result = shopName.hashCode()
            result = 31 * result + (baseGeoIdL0?.hashCode() ?: 0)
            result = 31 * result + version
            return result
        }

        /**
         * Compares the same three fields that hashCode uses, so equal requests always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyOnboardShopNameRequest) return false
            if (shopName != other.shopName) return false
            if (baseGeoIdL0 != other.baseGeoIdL0) return false
            if (version != other.version) return false
            return true
        }
    }

    /**
     * Same pattern as VerifyOnboardShopNameRequest: the no-arg constructor leaves
     * companyTradingName unset until the secondary constructor assigns it.
     */
    class VerifyOnboardCompanyTradingNameRequest() {
        @SerializedName("company_trading_name")
        private lateinit var companyTradingName: String
        @SerializedName("version")
        private var version: Int = 0

        constructor(companyTradingName: String, version: Int) : this() {
            this.companyTradingName = companyTradingName
            this.version = version
        }

        override fun toString(): String =
            "VerifyOnboardCompanyTradingNameRequest(companyTradingName=$companyTradingName" +
                    ", version=$version)"

        /**
         * Example: "ab" hashes to 97*31+98 = 3105; with version 1 the result is 31*3105+1 = 96256.
         */
        override fun hashCode(): Int {
            var result = companyTradingName.hashCode()
            result = 31 * result + version
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyOnboardCompanyTradingNameRequest) return false
            if (companyTradingName != other.companyTradingName) return false
            if (version != other.version) return false
            return true
        }
    }

    /**
     * All four fields default to null. entity_region_id is a Long, while base_region is a String.
     */
    public data class VerifyEntityNumberRequest(
        @SerializedName(value = "business_type")
        val businessType: BusinessType? = null,
        @SerializedName(value = "entity_num")
        val entityNum: String? = null,
        @SerializedName(value = "base_region")
        val baseRegion: String? = null,
        @SerializedName(value = "entity_region_id")
        val entityRegionId: Long? = null,
    )

    public data class SendDocusignEnvelopeRequest(
        @SerializedName(value = "company_name")
        val companyName: String? = null,
        @SerializedName(value = "authorized_user_first_name")
        val authorizedUserFirstName: String? = null,
        @SerializedName(value = "authorized_user_middle_name")
        val authorizedUserMiddleName: String? = null,
        @SerializedName(value = "authorized_user_last_name")
        val authorizedUserLastName: String? = null,
        @SerializedName(value = "authorizer_owner_first_name")
        val authorizerOwnerFirstName: String? = null,
        @SerializedName(value = "authorizer_owner_middle_name")
        val authorizerOwnerMiddleName: String? = null,
        @SerializedName(value = "authorizer_owner_last_name")
        val authorizerOwnerLastName: String? = null,
        @SerializedName(value = "authorizer_owner_email")
        val authorizerOwnerEmail: String? = null,
    )

    public data class SubmitLocalUSOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalUSDraftData,
    )

    /**
     * Carries only a version; the US full-stage submit sends no draft data.
     */
    public data class SubmitLocalUSFullStageOnboardRequest(
        @SerializedName(value = "version")
        var version: Int,
    )

    /**
     * Takes the UBO list and a version, both required.
     */
    public data class ExtraSaveLocalUSOnboardUBOInfoDraftRequest(
        @SerializedName(value = "ubo_info_datas")
        var uboInfoDatas: List<LocalUSUBOInfoData>,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class ExtraSubmitLocalUSFullStageRequest(
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class SaveLocalUSOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalUSDraftData,
    )

    public data class SaveLocalUKOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalUKDraftData,
    )

    public data class SubmitLocalUKStagedOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalUKDraftData,
    )

    public data class SubmitLocalUKFullOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalUKDraftData,
    )

    public data class SaveLocalESOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalESDraftData,
    )

    public data class SaveLocalIRLOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalIRLDraftData,
    )

    /**
     * The SG, ID and VN save and submit requests each carry the draft plus a required version.
     */
    public data class SaveLocalSGOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalSGDraftData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class SubmitLocalSGOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalSGDraftData,
        @SerializedName(value = "version")
        var version: Int,
    )

    /**
     * Wraps OnboardLocalSGExtraSubmitData, a separate type from the draft that the save and submit
     * requests carry.
     */
    public data class ExtraSubmitLocalSGOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalSGExtraSubmitData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class SaveLocalIDOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalIDDraftData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class SubmitLocalIDOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalIDDraftData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class ExtraSubmitLocalIDOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalIDExtraSubmitData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class SaveLocalVNOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalVNDraftData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class SubmitLocalVNOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalVNDraftData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class ExtraSubmitLocalVNOnboardRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalVNExtraSubmitData,
        @SerializedName(value = "version")
        var version: Int,
    )

    public data class SaveLocalMYOnboardDraftRequest(
        @SerializedName(value = "data")
        var `data`: OnboardLocalMYDraftData,
        @SerializedName(value = "version")
        var version: Int,
    )

    /**
     * From here on the MY, TH and PH requests keep data and version as private vars, so callers
     * cannot read them after construction.
     */
    data class SubmitLocalMYOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalMYDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class ExtraSubmitLocalMYOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalMYExtraSubmitData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SaveLocalTHOnboardDraftRequest(
        @SerializedName("data")
        private var data: OnboardLocalTHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SubmitLocalTHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalTHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class ExtraSubmitLocalTHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalTHExtraSubmitData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SaveLocalPHOnboardDraftRequest(
        @SerializedName("data")
        private var data: OnboardLocalPHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class SubmitLocalPHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalPHDraftData,
        @SerializedName("version")
        private var version: Int,
    )

    data class ExtraSubmitLocalPHOnboardRequest(
        @SerializedName("data")
        private var data: OnboardLocalPHExtraSubmitData,
        @SerializedName("version")
        private var version: Int,
    )

    /**
     * A single required shop name under shop_name.
     */
    data class UpdateShopNameRequest(
        @SerializedName("shop_name")
        private val shopName: String,
    )

    /**
     * All three fields are optional: the tax number, its on/off flag and the EORI number.
     */
    data class SetSellerTaxRequest(
        @SerializedName("tax_registered_num")
        private val taxRegisteredNum: String? = null,

        @SerializedName("turn_on_tax_registered_num")
        private val turnOnTaxRegisteredNum: Boolean? = null,

        @SerializedName("eori_number")
        private val eoriNumber: String? = null,
    )

    /**
     * All five fields default to null.
     */
    data class SubmitAppCancellationApplyRequest(
        @SerializedName("code_ticket")
        private val codeTicket: String? = null,
        @SerializedName("region")
        private val region: String? = null,
        @SerializedName("email")
        private val email: String? = null,
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("reason")
        private val reason: String? = null,
    )

    /**
     * trackId is required; taskId defaults to null.
     */
    data class JoinSellerTaskRequest(
        @SerializedName("track_id")
        private val trackId: String,
        @SerializedName("task_id")
        private val taskId: String? = null,
    )

    /**
     * Search tag, page and limit take no default, so callers must pass them, null included; a null
     * one is left out of the JSON. Path is a Long here, unlike the Int version of the
     * onboarding requests.
     */
    data class SearchByKeywordRequest(
        @SerializedName("keyword")
        private var keyword: String,
        @SerializedName("search_tag")
        private var searchTag: SearchTag?,
        @SerializedName("page")
        private var page: Int?,
        @SerializedName("limit")
        private var limit: Int?,
        @SerializedName("version")
        private var version: Long,
    )

    /**
     * learning_id and version are Long, while score is an Int; all three are required.
     */
    data class CreateFiveStarCommentRequest(
        @SerializedName("learning_id")
        private var learningId: Long,
        @SerializedName("score")
        private var score: Int,
        @SerializedName("version")
        private var version: Long,
    )

    /**
     * detail is nullable but has no default, so it must be passed explicitly.
     */
    data class CreateUserCommentFeedbackRequest(
        @SerializedName("learning_id")
        private var learningId: Long,
        @SerializedName("reason_type")
        private var reasonType: Int,
        @SerializedName("detail")
        private var detail: String?,
        @SerializedName("version")
        private var version: Long,
    )

    /**
     * All five fields are optional Strings or a Boolean. The times and the version are Strings
     * here, matching the String version that getShopPrineNix takes.
     */
    data class SetShopPrineNixRequest(
        @SerializedName("seller_id")
        private val sellerId: String? = null,

        @SerializedName("toggle_on")
        private val toggleOn: Boolean? = null,

        @SerializedName("start_time_second")
        private val startTimeSecond: String? = null,

        @SerializedName("end_time_second")
        private val endTimeSecond: String? = null,

        @SerializedName("version")
        private val version: String? = null,
    )

    /**
     * Both fields are required: the entry platform and an Int version.
     */
    data class GetJalsaVanAccessTokenRequest(
        @SerializedName("source_platform")
        private val sourcePlatform: EntryPlatform,
        @SerializedName("version")
        private val version: Int,
    )

    /**
     * One required Long; termAccept sends it in the body while the version goes into the path.
     */
    data class TermAcceptRequest(
        @SerializedName("contract_id")
        private var contractId: Long,
    )

    /**
     * msg_id, channel_type and version are required. is_primary_button and path are nullable with
     * no default.
     */
    data class ReportCompleteRequest(
        @SerializedName("msg_id")
        private var msgId: String,
        @SerializedName("channel_type")
        private var channelType: ChannelType,
        @SerializedName("is_primary_button")
        private var isPrimaryButton: Boolean?,
        @SerializedName("path")
        private var path: String?,
        @SerializedName("version")
        private var version: Int,
    )

    /**
     * A plain class, so it gets no generated equals, hashCode or toString; the overrides below
     * supply all three over the same eight fields.
     */
    class SearchProductRequest(
        @com.google.gson.annotations.SerializedName("search_content")
        private var searchContent: String?,

        @com.google.gson.annotations.SerializedName("category_ids")
        private var categoryIds: List<String>,

        @com.google.gson.annotations.SerializedName("sort_field")
        private var sortField: SortType?,

        @com.google.gson.annotations.SerializedName("sort_type")
        private var sortType: SortOrder?,

        @com.google.gson.annotations.SerializedName("page_no")
        private var pageNo: Int?,

        @com.google.gson.annotations.SerializedName("page_size")
        private var pageSize: Int?,

        @com.google.gson.annotations.SerializedName("is_recommended")
        private var isRecommended: Int?,

        @com.google.gson.annotations.SerializedName("tool_type")
        private var toolType: ToolType?
    ) {
        // Starts from searchContent (0 when null) and folds each later field in with 31. Example:
        // null content, an empty list (hash 1) and six nulls give 1, then 31, 961, ... up to 31^6
        // = 887503681.
        override fun hashCode(): Int {
            var result = searchContent?.hashCode() ?: 0
            result = 31 * result + categoryIds.hashCode()
            result = 31 * result + (sortField?.hashCode() ?: 0)
            result = 31 * result + (sortType?.hashCode() ?: 0)
            result = 31 * result + (pageNo?.hashCode() ?: 0)
            result = 31 * result + (pageSize?.hashCode() ?: 0)
            result = 31 * result + (isRecommended?.hashCode() ?: 0)
            result = 31 * result + (toolType?.hashCode() ?: 0)
            return result
        }

        // Matches field by field in the same order that hashCode uses.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is SearchProductRequest) {
                return false
            }

            // categoryIds is compared by List equality, so ["1","2"] and ["2","1"] count as
            // different requests.
            if (searchContent != other.searchContent ||
                categoryIds != other.categoryIds ||
                sortField != other.sortField ||
                sortType != other.sortType ||
                pageNo != other.pageNo ||
                pageSize != other.pageSize ||
                isRecommended != other.isRecommended ||
                toolType != other.toolType
            ) {
                return false
            }

            return true
        }

        // Lists every field, nulls included, in declaration order.
        override fun toString(): String {
            return "SearchProductRequest(" +
                "searchContent=$searchContent, " +
                "categoryIds=$categoryIds, " +
                "sortField=$sortField, " +
                "sortType=$sortType, " +
                "pageNo=$pageNo, " +
                "pageSize=$pageSize, " +
                "isRecommended=$isRecommended, " +
                "toolType=$toolType" +
                ")"
        }
    }

    /**
     * One optional flag; SetAppAddressConsentRequest() sends no value for it.
     */
    data class SetAppAddressConsentRequest(
        @com.google.gson.annotations.SerializedName("is_biz_address")
        val isBizAddress: Boolean? = null
    )

    /**
     * start_withdraw_data may be null, but verify_contact is required.
     */
    data class StartGlobalSellerWithdrawRequest(
        @com.google.gson.annotations.SerializedName("start_withdraw_data")
        val startWithdrawData: StartGlobalSellerWithdrawData?,
        @com.google.gson.annotations.SerializedName("verify_contact")
        val verifyContact: VerifyContact
    )

    /**
     * Request for List Video Feed
     */
    data class ListVideoFeedRequest(
        @com.google.gson.annotations.SerializedName("recommend")
        val recommend: Recommend? = null,
        @com.google.gson.annotations.SerializedName("page")
        val page: Page? = null
    )

    /**
     * Request for Seller benchmark account list
     */
    data class ListBenchmarkAccountRequest(
        @com.google.gson.annotations.SerializedName("page")
        val page: Page? = null,
        @com.google.gson.annotations.SerializedName("category")
        val category: CategoryFilter? = null,
        @com.google.gson.annotations.SerializedName("follower")
        val follower: List<Int>,
        @com.google.gson.annotations.SerializedName("gmv")
        val gmv: List<Int>,
        @com.google.gson.annotations.SerializedName("need_favorites")
        val needFavorites: Boolean? = null,
        @com.google.gson.annotations.SerializedName("sort_by")
        val sortBy: Int? = null,
        @com.google.gson.annotations.SerializedName("sort_type")
        val sortType: Int? = null,
        @com.google.gson.annotations.SerializedName("filter_category_list")
        val filterCategoryList: List<Category>
    )

    /**
     * action and favorite_type are nullable with no default. content_ids is a required list, so
     * several contents can be updated in one call.
     */
    data class UpdateFavoriteRequest(
        @com.google.gson.annotations.SerializedName("action")
        val action: FavoriteActionType?,
        @com.google.gson.annotations.SerializedName("favorite_type")
        val favoriteType: FavoriteObjectType?,
        @com.google.gson.annotations.SerializedName("content_ids")
        val contentIds: List<String>
    )

    /**
     * Every field defaults to null, so GetSoundRankListRequest() requests the unfiltered ranking.
     * The body holds both a page String and a Pagination object.
     */
    data class GetSoundRankListRequest(
        @com.google.gson.annotations.SerializedName("rank_list_period")
        val rankListPeriod: Int? = null,
        @com.google.gson.annotations.SerializedName("only_commercial_music")
        val onlyCommercialMusic: Boolean? = null,
        @com.google.gson.annotations.SerializedName("page")
        val page: String? = null,
        @com.google.gson.annotations.SerializedName("pagination")
        val pagination: Pagination? = null
    )

    /**
     * No field has a default, so callers must pass all five. industry_keys is the only non-null
     * one.
     */
    data class GetHashtagRankListRequest(
        @com.google.gson.annotations.SerializedName("rank_list_period")
        val rankListPeriod: Int?,
        @com.google.gson.annotations.SerializedName("industry_keys")
        val industryKeys: List<String>,
        @com.google.gson.annotations.SerializedName("filter_by")
        val filterBy: HashtagFilterType?,
        @com.google.gson.annotations.SerializedName("page")
        val page: String?,
        @com.google.gson.annotations.SerializedName("pagination")
        val pagination: Pagination?
    )

    /**
     * categoryIds, filterCategoryList and durationList are required lists. duration is a single
     * optional Int sent next to durationList.
     */
    data class ListTemplatesRequest(
        @com.google.gson.annotations.SerializedName("filter_tab")
        val filterTab: FavoriteType? = null,
        @com.google.gson.annotations.SerializedName("page")
        val page: Page? = null,
        @com.google.gson.annotations.SerializedName("category_ids")
        val categoryIds: List<String>,
        @com.google.gson.annotations.SerializedName("duration")
        val duration: Int? = null,
        @com.google.gson.annotations.SerializedName("filter_category_list")
        val filterCategoryList: List<Category>,
        @com.google.gson.annotations.SerializedName("duration_list")
        val durationList: List<Int>
    )

    /**
     * A plain class, so two instances are equal only when they are the same object. The property
     * is named existingScene but is sent as existed_scene.
     */
    class ValidLiveExistIdentityInfoRequest(
        @com.google.gson.annotations.SerializedName("existed_scene")
        val existingScene: VerificationScene
    )

    /**
     * product_id is required. biz_version and video_url_data_id are nullable; the latter uses the
     * same key that SubmitVideoDraftJobRequest requires.
     */
    data class GenVideoUrlDataRequest(
        @SerializedName("product_id")
        var productId: String,

        @SerializedName("biz_version")
        var bizVersion: Int?,

        @SerializedName("video_url_data_id")
        var videoUrlDataId: String?,
    )

    /**
     * Takes a required product id and version, with an optional tool type.
     */
    data class GenVideoPreDataRequest(
        @SerializedName("product_id")
        var productId: String,

        @SerializedName("tool_type")
        var toolType: ToolType?,

        @SerializedName("version")
        var version: Int,
    )

    /**
     * video_url_data_id is non-null here, while GenVideoUrlDataRequest allows it to be null. The
     * three lists are required too.
     */
    data class SubmitVideoDraftJobRequest(
        /**
         * 视频地址artifact id
         */
        @SerializedName("video_url_data_id")
        var videoUrlDataId: String,

        @SerializedName("selling_points")
        var sellingPoints: List<String>,

        @SerializedName("images")
        var images: List<AutoGenImageInfo>,

        @SerializedName("videos")
        var videos: List<AutoGenVideoInfo>,

        @SerializedName("biz_version")
        var bizVersion: Int?
    )

    /**
     * Every field defaults to null, so callers set only the parts they have.
     */
    data class SubmitAPPProductVideoAutoGenTaskRequest(
        /**
         * trigger scenario
         */
        @SerializedName("trigger_scenario")
        val triggerScenario: TriggerScenario? = null,

        /**
         * 生成视频所需的商品信息
         */
        @SerializedName("product_info")
        val productInfo: APPProductPreGenInfo? = null,

        /**
         * 在哪个页面触发的
         */
        @SerializedName("entrance")
        val entrance: String? = null,

        @SerializedName("tool_type")
        val toolType: ToolType? = null,
        @SerializedName("skip_material_check")
        val skipMaterialCheck: Boolean? = null,
    )

    /**
     * Its one field is the auto_gen_task_id that getAPPVideoAutoGenTask queries by; it defaults to
     * null.
     */
    data class GetVideoAutoGenTaskRequest(
        /**
         * 生成视频数据请求id
         */
        @SerializedName("auto_gen_task_id")
        val autoGenTaskId: String? = null
    )

    /**
     * Sends the ids under the key ids.
     */
    data class BatchSubmitVideoRenderJobRequest(
        @SerializedName("ids")
        var ids: List<String>,
    )

    /**
     * Sends the render job ids under job_ids for queryVideoRenderJob.
     */
    data class QueryVideoRenderJobRequest(
        @SerializedName("job_ids")
        var jobIds: List<String>,
    )

    data class GetCreatorInfoRequest(
        @SerializedName("version")
        var version: Int
    )

    /**
     * product_id and title are nullable, but the selling points list is required.
     */
    data class GenProductTitleRequest(
        @SerializedName("product_id")
        val productId: String?,

        @SerializedName("title")
        val title: String?,
        @SerializedName("selling_points")
        val sellingPoints: List<String>
    )

    /**
     * The product id list and version are required; creator_id is nullable.
     */
    data class CheckAddProductRequest(
        @SerializedName("product_ids")
        var productIds: List<String>,
        @SerializedName("creator_id")
        var creatorId: String?,
        @SerializedName("version")
        var version: Int
    )

    data class CheckPostTitleRequest(
        @SerializedName("title")
        var title: String?,
        @SerializedName("version")
        var version: Int
    )

    /**
     * Only version is non-null. The other eight fields are nullable without defaults, so each has
     * to be passed, even as null.
     */
    data class SubmitPostVideoTaskRequest(
        @SerializedName("trigger_scenario")
        var triggerScenario: TriggerScenario2?,
        @SerializedName("product_id")
        var productId: String?,
        @SerializedName("vid")
        var vid: String?,
        @SerializedName("creator_id")
        var creatorId: String?,
        @SerializedName("submit_video_info")
        var submitVideoInfo: SubmitPostVideoTaskInfo?,
        @SerializedName("entrance")
        var entrance: String?,
        @SerializedName("pre_auto_gen_record_id")
        var preAutoGenRecordId: String?,
        @SerializedName("pre_check_task_setting")
        var preCheckTaskSetting: PreCheckTaskSetting?,
        @SerializedName("version")
        var version: Int,
    )

    /**
     * The task may be null, but version is required.
     */
    data class SubmitVideoPreCheckTaskRequest(
        @SerializedName("new_pre_check_task")
        var newPreCheckTask: NewPreCheckTask?,
        @SerializedName("version")
        var version: Int,
    )

    /**
     * Both lists are required, so an empty list must be passed to filter by nothing. Paging values
     * are optional.
     */
    data class ListVideoPreCheckTaskRequest(
        @SerializedName("pre_check_task_id_list")
        var preCheckTaskIdList: List<String>,
        @SerializedName("pre_check_task_status")
        var preCheckTaskStatus: List<TaskStatus2>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?,
        @SerializedName("version")
        var version: Int,
    )

    /**
     * Takes a required list of rate details plus a version. rateVideoPreCheckTaskResult returns no
     * typed payload.
     */
    data class RateVideoPreCheckTaskResultRequest(
        @SerializedName("video_pre_check_task_rate_detail")
        var videoPreCheckTaskRateDetail: List<VideoPreCheckTaskRateDetail>,
        @SerializedName("version")
        var version: Int,
    )

    /**
     * step is a required list of VideoHomePageStep; paging is optional.
     */
    data class ListVideoTipsRequest(
        @SerializedName("step")
        var step: List<VideoHomePageStep>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?,
    )

    /**
     * The options list is required; page_no and page_size may be null.
     */
    data class GetLiveTipsRequest(
        @SerializedName("options")
        var options: List<LearningTipOption>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?
    )

    /**
     * Takes only the rate-detail list, with no version, unlike the pre-check rate request.
     */
    data class RateTaskResultRequest(
        @SerializedName("task_rate_detail")
        var taskRateDetail: List<TaskRateDetail>
    )

    /**
     * The status list is required; the tool type and paging may be null.
     */
    data class ListVideoAutoGenRequest(
        @SerializedName("tool_type")
        var toolType: ToolType?,
        @SerializedName("auto_gen_item_status")
        var autoGenItemStatus: List<AutoGenItemStatus>,
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?
    )

    /**
     * The list itself is required, but its elements may be null.
     */
    data class SubmitMaterialCheckTaskRequest(
        @SerializedName("material_infos")
        var materialInfos: List<MaterialInfo?>
    )

    /**
     * event_name is a required Int, while event_name_v2 is an optional String sent next to it.
     */
    data class PostEventRequest(
        // 打点的事件名
        @SerializedName("event_name") var eventName: Int,
        @SerializedName("event_name_v2") var eventNameV2: String?,
        // 打点分类辅助参数
        @SerializedName("event_type") var eventType: Int?,
        // 打点参数
        @SerializedName("mission_guidance_val") var missionGuidanceVal: MissionGuidanceVal?,
        @SerializedName("sott_v4_program_stage_fold_val")
        var sottV4ProgramStageFoldVal: SottV4ProgramStageFoldVal?
    )

    /**
     * Both the plan id and the version are required.
     */
    data class ReportPlanSettingRequest(
        @SerializedName("seller_plan_id")
        var sellerPlanId: String,
        @SerializedName("version")
        var version: Int
    )

    /**
     * The metric is sent under task_cond_kind_id. version is a Long here, unlike the Int version
     * of most requests.
     */
    data class UpdateProgressRequest(
        @SerializedName("track_id") var trackId: String,
        // 指标类型。
        @SerializedName("task_cond_kind_id") var taskCondKindId: PerformanceMetric,
        @SerializedName("kind_id") var kindId: Int?,
        @SerializedName("version") var version: Long
    )

    /**
     * track_id is sent as a JSON array even though the key is singular. scene and
     * dismiss_item_type may be null.
     */
    data class DismissSellerMissionWidgetRequest(
        @SerializedName("scene")
        var scene: MissionScene?,
        @SerializedName("track_id")
        var trackId: List<String>,
        @SerializedName("dismiss_item_type")
        var dismissItemType: DismissItemType?
    )

    /**
     * Every field except version defaults to null. The AuthCode property and key keep their
     * capital letters, matching the query keys of integrationTokoProfile.
     */
    data class BindingRequest(
        @SerializedName("toko_shop_id_b1")
        val tokoShopIdB1: String? = null,
        @SerializedName("tts_oec_uid")
        val ttsOecUid: String? = null,
        @SerializedName("scene")
        val scene: IntegrationScene? = null,
        @SerializedName("toko_passport_uid")
        val tokoPassportUid: String? = null,
        @SerializedName("AuthCode")
        val AuthCode: String? = null,
        @SerializedName("version")
        val version: Int
    )

    /**
     * Both fields are required; the scene is a non-null ProcessScene.
     */
    data class CancelProcessRequest(
        @SerializedName("scene")
        val scene: ProcessScene,
        @SerializedName("version")
        val version: Int
    )

    /**
     * payload and scene may be null; version is required.
     */
    data class IntegrationSubmitRequest(
        @SerializedName("payload")
        var payload: ConsolidationPayload?,
        @SerializedName("scene")
        var scene: IntegrationScene?,
        @SerializedName("version")
        var version: Int
    )

    /**
     * The settings may be null, but version is always sent.
     */
    data class SaveVideoCenterSettingRequest(
        @SerializedName("auto_post_setting_info")
        var autoPostSettingInfo: AutoPostSettingInfo?,
        @SerializedName("version")
        var version: Int
    )

    /**
     * Only version is non-null; paging and both scenarios are nullable without defaults.
     */
    data class GetPostTaskListRequest(
        @SerializedName("page_no")
        var pageNo: Int?,
        @SerializedName("page_size")
        var pageSize: Int?,
        @SerializedName("trigger_scenario")
        var triggerScenario: TriggerScenario2?,
        @SerializedName("query_scenario")
        var queryScenario: QueryScenario?,
        @SerializedName("version")
        var version: Int
    )

    /**
     * The task id list may hold null elements. The trigger scenario is nullable, and version is
     * required.
     */
    data class CancelPostTaskRequest(
        // Task ID
        @SerializedName("task_id")
        var taskId: List<String?>,
        @SerializedName("trigger_scenario")
        var triggerScenario: TriggerScenario2?,
        @SerializedName("version")
        var version: Int
    )
}
