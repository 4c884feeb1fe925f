package seller.autogen.repository

import network2.ApiClientFactory
import app.codes.AutoGenStatus
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.setting.VideoCenterConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import repository.VideoExportData as AuthHttpClient
import network.NetworkUtils
import network.await
import seller.SellerApiClient
import seller.data.livestream.AutoGenVideoRecord
import seller.data.livestream.GetAPPVideoAutoGenTaskData

/**
 * 自动生成视频仓库类
 * 负责与服务端的数据交互，包括获取自动生成视频任务和预生成商品标题
 */
object AutoGenVideoRequestManager {
  // 预览地址缓存：key为预生成记录ID，value为AuthHttpClient对象
  private val previewCache: LinkedHashMap<String, AuthHttpClient> = linkedMapOf()
  // 导出地址缓存：key为预生成记录ID，value为AuthHttpClient对象
  private val exportCache: LinkedHashMap<String, AuthHttpClient> = linkedMapOf()

  // 商品标题
  private val productTitles: MutableList<String> = mutableListOf()
  /**
   * Created once, when the object is first used; the base URL takes its host from the domain
   * provider found in ServiceRegistry.
   */
  private val sellerApiClient =
    ApiClientFactory.createClient(
      "https://${ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/",
      SellerApiClient::class.java
    )
  /**
   * 拉取自动成片任务并缓存预览和导出地址
   */
  suspend fun prefetchAutoGenTask(getVideoAutoGenTaskRequest: SellerApiClient.GetVideoAutoGenTaskRequest) {
    if (!NetworkUtils.isNetworkAvailable()) {
      throw IllegalStateException("no network")
    }
    // The poll result is discarded; the call is made so that cacheTaskRecords fills both caches on
    // every successful response.
    pollForData(getVideoAutoGenTaskRequest, maxPollingTime = VideoCenterConfig.fetchVideoCenterConfig().maxDraftTaskPollingTime) { resp ->
      cacheTaskRecords(resp)
    }
  }

  /**
   * 清空缓存
   */
  fun clearCache() {
    // Only the address maps are emptied; productTitles is left as it is.
    previewCache.clear()
    exportCache.clear()
  }

  /**
   * 拉取视频草稿
   */
  suspend fun getDraftVideoAutoGenTask(getVideoAutoGenTaskRequest: SellerApiClient.GetVideoAutoGenTaskRequest): GetAPPVideoAutoGenTaskData {
    if (!NetworkUtils.isNetworkAvailable()) {
      throw IllegalStateException("no network")
    }
    // The value is handed to withTimeout, so it is read in milliseconds; when it elapses, the call
    // throws TimeoutCancellationException instead of returning.
    val maxPollingTime = VideoCenterConfig.fetchVideoCenterConfig().maxDraftTaskPollingTime
    return pollForData(getVideoAutoGenTaskRequest, maxPollingTime) {
      // 所有record均达到草稿已生成状态时结束轮询
      isDraftGenerated(it)
    }
  }

  /**
   * 通过预生成项ID获取导出地址
   */
  suspend fun getExportedUrl(videoId: String, autoGenTaskId: String): AuthHttpClient {
    if (!NetworkUtils.isNetworkAvailable()) {
      throw IllegalStateException("no network")
    }
    // A cached address is returned without any request; cacheRecords never overwrites an entry, so
    // the first address seen for a record is the one kept.
    exportCache[videoId]?.let { return it }
    val maxPollingTime = VideoCenterConfig.fetchVideoCenterConfig().maxDraftTaskPollingTime
    val request = SellerApiClient.GetVideoAutoGenTaskRequest(autoGenTaskId)
    // Polling ends once the export address for videoId is cached, or once its record is absent or
    // in a terminal state.
    pollForData(request, maxPollingTime) { resp ->
      isExportReady(videoId, resp)
    }
    // If polling stopped on a terminal or missing record that had no download URL, nothing was
    // cached and this throws.
    return exportCache[videoId] ?: throw IllegalStateException("data error")
  }

  /**
   * 获取已生成的商品标题列表
   */
  fun getProductTitles(): List<String> = productTitles

  /**
   * 通过预生成项获取预览地址，支持重试与超时
   */
  suspend fun getPreviewUrl(videoId: String, autoGenTaskId: String): AuthHttpClient {
    if (!NetworkUtils.isNetworkAvailable()) {
      throw IllegalStateException("no network")
    }
    // Works like getExportedUrl but reads previewCache, which is filled from preview URLs.
    previewCache[videoId]?.let { return it }
    val maxPollingTime = VideoCenterConfig.fetchVideoCenterConfig().maxDraftTaskPollingTime
    val request = SellerApiClient.GetVideoAutoGenTaskRequest(autoGenTaskId)
    pollForData(request, maxPollingTime) { resp ->
      isPreviewReady(videoId, resp)
    }
    return previewCache[videoId] ?: throw IllegalStateException("data error")
  }

  /**
   * 预生成商品标题
   */
  suspend fun preGenProductTitle(productId: String, title: String, sellingPoints: List<String>) {
    if (!NetworkUtils.isNetworkAvailable()) {
      throw IllegalStateException("no network")
    }
    val resp = sellerApiClient.genProductTitle(
      SellerApiClient.GenProductTitleRequest(
        productId = productId,
        title = title,
        sellingPoints = sellingPoints
      )
    ).await()
    // A nonzero code or null data throws with the server message; otherwise the titles are
    // appended to those from earlier calls and never replace them.
    if (resp.code != 0 || resp.data == null) {
      throw IllegalStateException(resp.message)
    }
    productTitles.addAll(resp.data!!.title)
  }

  private fun cacheTaskRecords(resp: BaseResponse<GetAPPVideoAutoGenTaskData>): Boolean {
    val records = resp.data!!.preAutoGenVideoTask?.autoGenVideoRecords!!
    cacheRecords(records)
    // && binds tighter than ||. For example, with 3 records, polling stops when both caches hold 3
    // entries, or when all 3 records are SUCCESS, FAILURE or CANCEL.
    return previewCache.size == exportCache.size &&
      resp.data?.preAutoGenVideoTask?.autoGenVideoRecords?.size == previewCache.size ||
      allRecordsFinished(resp.data!!.preAutoGenVideoTask?.autoGenVideoRecords)
  }

  /**
   * 判断 task 中的 records 是否全部进入终态（成功/失败/取消）
   */
  private fun allRecordsFinished(records: List<AutoGenVideoRecord>?): Boolean {
    // A null or empty list returns false, so it never ends polling by itself.
    if (records.isNullOrEmpty()) return false
    return records.all {
      it.status == AutoGenStatus.AUTO_GEN_SUCCESS ||
        it.status == AutoGenStatus.AUTO_GEN_FAILURE ||
        it.status == AutoGenStatus.AUTO_GEN_CANCEL
    }
  }

  /**
   * 判断 draft 是否已生成（所有记录 status >= AUTO_GEN_DRAFT_GENERATED）
   */
  private fun allDraftsGenerated(records: List<AutoGenVideoRecord>?): Boolean {
    if (records.isNullOrEmpty()) return false
    // A null status counts as code 0, so polling continues while any record is below the
    // draft-generated code.
    return records.all { (it.status?.code ?: 0) >= AutoGenStatus.AUTO_GEN_DRAFT_GENERATED.code }
  }

  private fun isDraftGenerated(resp: BaseResponse<GetAPPVideoAutoGenTaskData>): Boolean {
    return resp.data != null && allDraftsGenerated(resp.data!!.preAutoGenVideoTask?.autoGenVideoRecords)
  }

  private fun isExportReady(videoId: String, resp: BaseResponse<GetAPPVideoAutoGenTaskData>): Boolean {
    val records = resp.data!!.preAutoGenVideoTask?.autoGenVideoRecords!!
    cacheRecords(records)
    // The record is looked up in the same list that was just cached, so the status matches the
    // addresses stored.
    val videoRecord = resp.data?.preAutoGenVideoTask?.autoGenVideoRecords?.firstOrNull {
      it.preAutoGenRecordId == videoId
    }
    // A missing record yields a null status, which isTerminalStatus accepts, so polling does not
    // wait for a record the response lacks.
    return exportCache[videoId] != null || isTerminalStatus(videoRecord?.status)
  }

  private fun isPreviewReady(videoId: String, resp: BaseResponse<GetAPPVideoAutoGenTaskData>): Boolean {
    val records = resp.data!!.preAutoGenVideoTask?.autoGenVideoRecords!!
    cacheRecords(records)
    val videoRecord = resp.data?.preAutoGenVideoTask?.autoGenVideoRecords?.firstOrNull {
      it.preAutoGenRecordId == videoId
    }
    return previewCache[videoId] != null || isTerminalStatus(videoRecord?.status)
  }

  private fun isTerminalStatus(status: AutoGenStatus?): Boolean {
    // Null is grouped with the final states so that an absent record or absent status stops the
    // wait.
    return status == null ||
      status == AutoGenStatus.AUTO_GEN_SUCCESS ||
      status == AutoGenStatus.AUTO_GEN_FAILURE ||
      status == AutoGenStatus.AUTO_GEN_CANCEL
  }

  private suspend fun pollForData(
    request: SellerApiClient.GetVideoAutoGenTaskRequest,
    maxPollingTime: Long,
    condition: (BaseResponse<GetAPPVideoAutoGenTaskData>) -> Boolean
  ): GetAPPVideoAutoGenTaskData = withTimeout(maxPollingTime) {
    // The first request is sent at once; the delay only separates later attempts.
    var resp = sellerApiClient.getAPPVideoAutoGenTask(request).await()
    var result: GetAPPVideoAutoGenTaskData? = null
    while (result == null) {
      val code = resp.code
      val data = resp.data
      // A null or nonzero code, null data, or a rejecting condition each lead to another request
      // after 3000 ms. An exception from the request is not caught here, so it propagates out of
      // the poll.
      if (code != null && code == 0 && data != null && condition(resp)) {
        result = data
      } else {
        delay(3000)
        resp = sellerApiClient.getAPPVideoAutoGenTask(request).await()
      }
    }
    result!!
  }

  private fun cacheRecords(records: List<AutoGenVideoRecord>) {
    records.forEach { record ->
      val recordId = record.preAutoGenRecordId ?: return@forEach
      val info = record.productVideoInfo ?: return@forEach

      // An empty URL counts as absent, so an entry is added only once the server fills in the
      // address.
      val previewUrl = info.previewUrl?.takeIf { it.isNotEmpty() }
      if (previewUrl != null && previewCache[recordId] == null) {
        previewCache[recordId] = AuthHttpClient(
          vid = info.vid.orEmpty(),
          url = previewUrl,
          postUrl = info.postUrl.orEmpty(),
          duration = info.duration?.toInt() ?: 0
        )
      }

      // The export entry uses downloadUrl but copies vid, postUrl and duration from the same info
      // as the preview entry. Duration is converted with toInt and defaults to 0 when null.
      val downloadUrl = info.downloadUrl?.takeIf { it.isNotEmpty() }
      if (downloadUrl != null && exportCache[recordId] == null) {
        exportCache[recordId] = AuthHttpClient(
          vid = info.vid.orEmpty(),
          url = downloadUrl,
          postUrl = info.postUrl.orEmpty(),
          duration = info.duration?.toInt() ?: 0
        )
      }
    }
  }

}
