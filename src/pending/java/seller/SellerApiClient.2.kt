package seller

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.e_2
import app.seller.enums.IntegrationScene
import orbu.state.BusinessType
import com.google.gson.annotations.SerializedName as c_2
import retrofit2.http.Body as b_2
import retrofit2.http.GET as h_2
import retrofit2.http.POST as t_2
import retrofit2.http.Path as x_2
import retrofit2.http.Query as z_2
import seller.data.GetWaysToSellListData
import seller.data.StatusData
import seller.data.livestream.GetLiveModalData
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
import seller.data.livestream.TemplatesData

/**
 * Each method returns an unexecuted e_2 call; nothing reaches the network until the caller runs
 * it. Every result is wrapped in BaseResponse, so a call that succeeds at the transport level can
 * still carry a failure inside that wrapper.
 */
interface SellerApiClient {

  @h_2("/api/app/seller/video_center/video_hashtag/get")
  fun getVideoHashtag(
    @z_2("product_id") productId: String?,
    @z_2("enter_from") enterFrom: String?,
    @z_2("product_sale_region") productSaleRegion: String?,
    @z_2("version") version: Int
  ): e_2<BaseResponse<GetVideoHashtagData>>

  @h_2("/api/app/seller/video_center/video_feed/overview/get")
  fun getVideoOverview(): e_2<BaseResponse<GetVideoOverviewData>>

  @t_2("/api/app/seller/video_center/pre_check_task/config/get")
  fun getVideoPreCheckConfig(): e_2<BaseResponse<GetVideoPreCheckConfigData>>

  /**
   * The version argument fills the {version} segment of the path rather than a query field, so it
   * selects which API version serves this call; the other methods send version as a query value
   * instead.
   */
  @h_2("/api/v{version}/seller/live_center/scripts/get")
  fun getVideoScripts(
    @x_2("version") version: Int,
    @z_2("video_id") videoId: List<String>,
  ): e_2<BaseResponse<GetVideoScriptsData>>

  @h_2("/api/app/seller/sell/ways/get")
  fun getWaysToSellList(): e_2<BaseResponse<GetWaysToSellListData>>

  @t_2("/api/app/seller/toko/integration/enter")
  fun integrationEnter(@b_2 integrationEnterRequest: IntegrationEnterRequest): e_2<BaseResponse<IntegrationEnterData>>

  /**
   * integrationQuery and integrationSuccessQuery take the same arguments and decode the same
   * ConfirmationQueryData type, so a change to that type affects both endpoints.
   */
  @h_2("/api/app/seller/toko/integration/query")
  fun integrationQuery(
    @z_2("scene") scene: Int?,
    @z_2("version") version: Int,
  ): e_2<BaseResponse<ConfirmationQueryData>>

  @t_2("/api/app/seller/toko/integration/submit")
  fun integrationSubmit(@b_2 integrationSubmitRequest: IntegrationSubmitRequest): e_2<BaseResponse<Any>>

  /**
   * This endpoint shares its argument shape with integrationQuery; only the path tells the two
   * apart.
   */
  @h_2("/api/app/seller/toko/integration/success_query")
  fun integrationSuccessQuery(
    @z_2("scene") scene: Int?,
    @z_2("version") version: Int,
  ): e_2<BaseResponse<ConfirmationQueryData>>

  /**
   * The query keys here are capitalised, unlike the snake_case keys elsewhere, and must match the
   * server exactly. Nullable values can be passed as null, and a null query value is left out of
   * the request.
   */
  @h_2("/api/app/seller/toko/integration/profile")
  fun integrationTokoProfile(
    @z_2("scene") scene: Int?,
    @z_2("PassportUid") passportUid: String?,
    @z_2("AuthCode") authCode: String?,
    @z_2("RedirectUri") redirectUri: String?,
    @z_2("CodeVerifier") codeVerifier: String?,
    @z_2("version") version: Int,
  ): e_2<BaseResponse<IntegrationTokoProfileData>>

  @t_2("/api/app/seller/campaign/competition/join")
  fun joinCompetitionCampaign(@b_2 joinCompetitionCampaignRequest: JoinCompetitionCampaignRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/tasks/join")
  fun joinSellerTask(@b_2 joinSellerTaskRequest: JoinSellerTaskRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/ixrerex/ocr")
  fun ixrerexOcr(@b_2 ixrerexOcrRequest: IxrerexOcrRequest): e_2<BaseResponse<IxrerexOcrData>>

  @t_2("/api/app/seller/video_center/benchmark_account/list")
  fun listBenchmarkAccount(@b_2 listBenchmarkAccountRequest: ListBenchmarkAccountRequest): e_2<BaseResponse<ListBenchmarkAccountData>>

  @h_2("/api/app/seller/holiday_mode/list")
  fun listPrineNix(): e_2<BaseResponse<ListPrineNixData>>

  /**
   * statusList is a single Int despite its plural name, so one status value is sent per request.
   */
  @h_2("/api/app/seller/incentives/benefits/list")
  fun listIncentivesBenefits(
    @z_2("benefit_type") benefitType: Int?,
    @z_2("status_list") statusList: Int?,
    @z_2("version") version: Int,
  ): e_2<BaseResponse<ListIncentivesBenefitsData>>

  /**
   * contentId, page and limit are non-null and always sent, while roleType is dropped when null.
   */
  @h_2("/api/app/seller/learning_center/knowledge/list")
  fun listKnowledge(
    @z_2("content_id") contentId: Long,
    @z_2("page") page: Int,
    @z_2("limit") limit: Int,
    @z_2("role_type") roleType: Int?,
    @z_2("version") version: Int,
  ): e_2<BaseResponse<ListKnowledgeResponseData>>

  @h_2("/api/app/seller/org_account/list")
  fun listOrgAccount(): e_2<BaseResponse<ListOrgAccountData>>

  @t_2("/api/app/seller/video_center/template/list")
  fun listTemplates(@b_2 listTemplatesRequest: ListTemplatesRequest): e_2<BaseResponse<TemplatesData>>

  @t_2("/api/app/seller/video_center/video_auto_gen/list")
  fun listVideoAutoGen(@b_2 listVideoAutoGenRequest: ListVideoAutoGenRequest): e_2<BaseResponse<ListVideoAutoGenData>>

  @t_2("/api/app/seller/livecenter/video_feed/list")
  fun listVideoFeed(@b_2 listVideoFeedRequest: ListVideoFeedRequest): e_2<BaseResponse<ListVideoFeedData>>

  @t_2("/api/app/seller/video_center/pre_check_task/list")
  fun listVideoPreCheckTask(@b_2 listVideoPreCheckTaskRequest: ListVideoPreCheckTaskRequest): e_2<BaseResponse<ListVideoPreCheckTaskData>>

  @t_2("/api/app/seller/video_center/tips/list")
  fun listVideoTips(@b_2 listVideoTipsRequest: ListVideoTipsRequest): e_2<BaseResponse<ListVideoTipsData>>

  @t_2("/api/app/seller/district/match")
  fun matchDistrict(@b_2 matchDistrictRequest: MatchDistrictRequest): e_2<BaseResponse<MatchDistrictData>>

  @t_2("/api/app/seller/join/ocr")
  fun ocr(@b_2 ocrRequest: OcrRequest): e_2<BaseResponse<OcrData>>

  /**
   * This call sends no body or arguments, so which seller it acts on comes only from the request
   * context.
   */
  @t_2("/api/app/seller/global_seller_withdraw/publicity_period_open")
  fun openGlobalSellerWithdrawPublicityPeriod(): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/video_center/event/post")
  fun postContentEvent(@b_2 postContentEventRequest: PostContentEventRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/tasks/event/post")
  fun postEvent(@b_2 postEventRequest: PostEventRequest): e_2<BaseResponse<StatusData>>

  /**
   * This call reuses PostContentEventRequest, so postContentEvent and postLiveEvent send identical
   * bodies to different paths.
   */
  @t_2("/api/app/seller/live_center/event/post")
  fun postLiveEvent(@b_2 postContentEventRequest: PostContentEventRequest): e_2<BaseResponse<Any>>

  /**
   * Though named as a post, this call reaches a modal/get path with a JSON body; modalKey is a
   * list, so several modals can be asked for in one call.
   */
  @t_2("/api/app/seller/live_center/modal/get")
  fun postLiveModal(@b_2 getLiveModalRequest: GetLiveModalRequest): e_2<BaseResponse<GetLiveModalData>>

  @h_2("/api/app/seller/toko/consolidation/status")
  fun queryConsolidationStatus(@z_2("version") version: Int): e_2<BaseResponse<ConsolidationStatus>>

  @t_2("/api/app/seller/video_center/video_draft_job/query")
  fun queryVideoDraftJob(@b_2 queryVideoDraftJobRequest: QueryVideoDraftJobRequest): e_2<BaseResponse<QueryVideoDraftJobData>>

  @t_2("/api/app/seller/video_center/video_render_job/query")
  fun queryVideoRenderJob(@b_2 queryVideoRenderJobRequest: QueryVideoRenderJobRequest): e_2<BaseResponse<QueryVideoRenderJobData>>

  /**
   * The Void payload means the caller reads only the BaseResponse status and never decodes any
   * data.
   */
  @t_2("/api/app/seller/video_center/task/rate")
  fun rateTaskResult(@b_2 rateTaskResultRequest: RateTaskResultRequest): e_2<BaseResponse<Void>>

  /**
   * Like rateTaskResult, this call decodes no payload and only the status is meaningful.
   */
  @t_2("/api/app/seller/video_center/pre_check_task/rate")
  fun rateVideoPreCheckTaskResult(@b_2 rateVideoPreCheckTaskResultRequest: RateVideoPreCheckTaskResultRequest): e_2<BaseResponse<Void>>

  @t_2("/api/app/seller/onboard/v2/register_create_global_seller")
  fun registerCreateGlobalSeller(@b_2 registerCreateGlobalSellerRequest: RegisterCreateGlobalSellerRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/register_create_seller")
  fun registerCreateSeller(@b_2 registerCreateSellerRequest: RegisterCreateSellerRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/out_reach/report_complete")
  fun reportFinish(@b_2 reportCompleteRequest: ReportCompleteRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/sell/v2/plan/report/setting")
  fun reportPlanSetting(@b_2 reportPlanSettingRequest: ReportPlanSettingRequest): e_2<BaseResponse<Any>>

  /**
   * This call has no arguments and no payload, so it only marks the tip as read.
   */
  @t_2("/api/app/seller/creator/tip/report")
  fun reportShopCreatorTipRead(): e_2<BaseResponse<Any>>

  /**
   * The local draft-save calls share one pattern and differ only in the region segment of the path
   * and the request type; a new region needs its own method and type.
   */
  @t_2("/api/app/seller/onboard/v1/local/es/draft/save")
  fun saveLocalESOnboardDraft(@b_2 saveLocalESOnboardDraftRequest: SaveLocalESOnboardDraftRequest): e_2<BaseResponse<Any>>

  //SaveLocalIDOnboardDraft
  @t_2("/api/app/seller/onboard/v1/local/id/draft/save")
  fun saveLocalIDOnboardDraft(@b_2 saveLocalIDOnboardDraftRequest: SaveLocalIDOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/irl/draft/save")
  fun saveLocalIRLOnboardDraft(@b_2 saveLocalIRLOnboardDraftRequest: SaveLocalIRLOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/my/draft/save")
  fun saveLocalMYOnboardDraft(@b_2 saveLocalMYOnboardDraftRequest: SaveLocalMYOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/ph/draft/save")
  fun saveLocalPHOnboardDraft(@b_2 saveLocalPHOnboardDraftRequest: SaveLocalPHOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/sg/draft/save")
  fun saveLocalSGOnboardDraft(@b_2 saveLocalSGOnboardDraftRequest: SaveLocalSGOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/th/draft/save")
  fun saveLocalTHOnboardDraft(@b_2 saveLocalTHOnboardDraftRequest: SaveLocalTHOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/uk/draft/save")
  fun saveLocalUKOnboardDraft(@b_2 saveLocalUKOnboardDraftRequest: SaveLocalUKOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/us/draft/save")
  fun saveLocalUSOnboardDraft(@b_2 saveLocalUSOnboardDraftRequest: SaveLocalUSOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/onboard/v1/local/vn/draft/save")
  fun saveLocalVNOnboardDraft(@b_2 saveLocalVNOnboardDraftRequest: SaveLocalVNOnboardDraftRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/video_center/setting/save")
  fun saveVideoCenterSetting(@b_2 saveVideoCenterSettingRequest: SaveVideoCenterSettingRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/learning_center/search")
  fun searchByKeyword(@b_2 searchByKeywordRequest: SearchByKeywordRequest): e_2<BaseResponse<SearchByKeywordData>>

  @t_2("/api/app/seller/video_center/product/search")
  fun searchProduct(@b_2 searchProductRequest: SearchProductRequest): e_2<BaseResponse<SearchProductData>>

  @t_2("/api/app/seller/profile/contact_code/send")
  fun sendContactVerificationCode(@b_2 sendContactVerificationCodeRequest: SendContactVerificationCodeRequest): e_2<BaseResponse<SendContactVerificationCodeData>>

  @t_2("/api/app/seller/onboard/vendor/contact_code/send")
  fun sendContactVerificationCodeByVendor(@b_2 sendContactVerificationCodeByVendorRequest: SendContactVerificationCodeByVendorRequest): e_2<BaseResponse<SendContactVerificationCodeData>>

  @t_2("/api/app/seller/onboard/v1/docusign/envelope/send")
  fun sendDocusignEnvelope(@b_2 sendDocusignEnvelopeRequest: SendDocusignEnvelopeRequest): e_2<BaseResponse<Any>>

  @t_2("/api/app/seller/profile/address_consent/set")
  fun setAppAddressConsent(@b_2 setAppAddressConsentRequest: SetAppAddressConsentRequest): e_2<BaseResponse<Any>>

  /**
   * Request for Query ixrerex ocr result.
   * @param businessType business type
   * @param ixrerexIdentifyId ixrerex id
   * @param version version
   */
  data class IxrerexOcrRequest(
    @c_2("business_type")
    var businessType: BusinessType,
    @c_2("ixrerex_identify_id")
    var ixrerexIdentifyId: String,
    @c_2("version")
    var version: Int,
  )

  /**
   * jobId and jobIdList are both non-null, so a single-job query must still pass a list, which may
   * be empty.
   */
  data class QueryVideoDraftJobRequest(
    @c_2("job_id")
    var jobId: String,

    @c_2("job_id_list")
    var jobIdList: List<String>,
  )

  /**
   * event defaults to null, so PostContentEventRequest() produces a body with no event.
   */
  data class PostContentEventRequest(
    @c_2("event")
    val event: Event? = null,
  )

  /**
   * modal_key is serialised as a JSON array even when it holds one key.
   */
  data class GetLiveModalRequest(
    @c_2("modal_key")
    var modalKey: List<String>,
  )

  /**
   * scene is nullable, so callers may send this request without a scene.
   */
  data class IntegrationEnterRequest(
    @c_2("scene")
    val scene: IntegrationScene?,
    @c_2("version")
    val version: Int,
  )

  /**
   * version travels inside the JSON body here, whereas the GET calls send it as a query value.
   */
  data class JoinCompetitionCampaignRequest(
    @c_2("campaign_id")
    var campaignId: String,
    @c_2("version")
    var version: Int,
  )
}
