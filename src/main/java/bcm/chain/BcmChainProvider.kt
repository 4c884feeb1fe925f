/*
 * Builds page chains, which are lists of PageNode entries that start at a current page and walk
 * back through predecessor btm tokens, for a list of biz keys. getBcmChain chooses its starting
 * page in order: the page matched by a finder, then the resumed page, then the last recorded page
 * name. It records the route it took in an AbnormalInfo. getChainForBtm starts from a given token
 * and falls back to getBcmChain. The walk itself is done by buildChain, and buildChainNode turns
 * each token, with its page record and cached content, into a node whose fields depend on
 * settings.
 */
package bcm.chain

import app.btm.page.PageFinderHelper
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.btm.report.MonitorLogger
import app.btm.util.BtmFormatUtil
import app.btm.util.PageFinderFormatter
import logger.BtmLogger
import app.settings.BtmSettings
import bcm.cache.BcmCache
import com.bytedance.android.bcm.impl.model.ContentParams
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.model.BcmPageInfo
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.android.btm.impl.BtmServiceImpl
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONArray
import page.chain.PageChain.PageNode

object BcmChainProvider {
  /**
   * Walks back from sourceBtmToken and appends one node per token to bcmRawChain, or to a new
   * result, so nodes run from newest to oldest. The walk stops when getPreBtm returns null, when a
   * token's four segments equal "a0.b0.c0.d0", or when the result already holds chainLength pages.
   * A token that hits the marker is logged but gets no node.
   */
  private fun buildChain(
    sourceBtmToken: String?,
    biz: List<String>,
    chainLength: Int,
    bcmRawChain: BcmChainResult?,
    isFromEvent: Boolean
  ): BcmChainResult {
    val result = bcmRawChain ?: BcmChainResult()
    val logBtmList = JSONArray()
    var btmId: String? = sourceBtmToken
    while (btmId != null) {
      val pageBtm: String = btmId
      logBtmList.put(pageBtm)
      // Pages already in bcmRawChain count toward the limit; with chainLength 3 and one page
      // present, at most two more nodes are added.
      if (BtmFormatUtil.getFourSegments(pageBtm) == "a0.b0.c0.d0" || result.pages.size >= chainLength) {
        break
      }
      // The predecessor is fetched before the node is built, so isFirstPage below is true for the
      // node whose predecessor is the "a0.b0.c0.d0" marker.
      btmId = BtmServiceImpl.chainRecorderExp.getPreBtm(pageBtm)
      val pageInfo = PageRecorder.getBtmPageInfo(pageBtm)
      val node = buildChainNode(
        pageBtm,
        BcmCache.getContent(pageBtm),
        pageInfo?.pageShowId,
        biz,
        getJumpWithToken(isFromEvent, pageBtm),
        resolveChainFlag(pageBtm),
        BtmFormatUtil.getFourSegments(btmId) == "a0.b0.c0.d0",
        pageInfo?.realTimeUnionPre,
        pageInfo?.sourceBtmToken
      )

      result.pages.add(node)
    }
    BtmLogger.debug("BcmChainProvider_getBcmRawChainByBtmId") {
      "biz=$biz, logBtmList=$logBtmList"
    }
    return result
  }

  fun getBcmChain(finder: PageFinder?, biz: List<String>, chainLength: Int): BcmChainResult {
    // A non-positive length, such as 0 or -1, becomes 20.
    val realLength = if (chainLength > 0) chainLength else 20
    val abnormalInfo = BcmChainResult.Companion.AbnormalInfo()
    // 路径1：finder 命中
    val unionPage = if (finder != null && !finder.isEmpty) {
      PageRecorder.getPageInfo(PageFinderHelper.findByFinder(finder))
    } else {
      null
    }
    // A null or empty finder, or one matching no recorded page, is recorded with TOP_PAGE as the
    // source before the resumed page is tried.
    if (unionPage == null) {
      abnormalInfo.setFinder(PageFinderFormatter.describe(finder))
      abnormalInfo.setChainFrom(BcmChainResult.ChainSource.TOP_PAGE)
    }
    // 路径2：TOP_PAGE，取 resumedPage
    val fallbackPage = unionPage ?: PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)

    if (fallbackPage != null) {
      if (fallbackPage.pageBtm != null && fallbackPage.step > 1) {
        fallbackPage.btmPre
      }
      val chainResult = getChainForPage(fallbackPage, biz, realLength, finder)
      chainResult.setAbnormalInfo(abnormalInfo)
      return chainResult
    }

    // 全部失败 → 上报 + LAST_BTM_ID 兜底
    reportChainError(finder, 3017, null, biz, "", null)
    // Neither route gave a page, so the TOP_PAGE source set above is cleared; it becomes
    // LAST_BTM_ID only if that fallback has a non-empty name.
    abnormalInfo.setChainFrom(null)
    // 路径3：无任何可用页面，尝试 LAST_BTM_ID 兜底
    if (BtmSettings.settings.feature.lastBtmIdSwitch == 1) {
      abnormalInfo.setLastBtmIdSwitch(1)
      val lastBtmId = ResumedPageHolder.pageName
      if (!lastBtmId.isNullOrEmpty()) {
        // The last page name is walked as a btm token, with jump flags kept because isFromEvent is
        // false.
        val rawChain = buildChain(lastBtmId, biz, realLength, null, isFromEvent = false)
        abnormalInfo.setChainFrom(BcmChainResult.ChainSource.LAST_BTM_ID)
        rawChain.setAbnormalInfo(abnormalInfo)
        return rawChain
      }
    } else {
      abnormalInfo.setLastBtmIdSwitch(0)
    }
    return BcmChainResult.create(abnormalInfo)
  }

  /**
   * 公开方法：基于指定页面取链路。
   *
   * @param isFromEvent 为 true 时节点不带跳转标记。
   */
  fun getChainForPage(
    pageInfo: PageInfo,
    biz: List<String>,
    chainLength: Int,
    finder: PageFinder?,
    isFromEvent: Boolean = false
  ): BcmChainResult {
    val result = BcmChainResult()
    // Only BcmPageInfo pages produce nodes; any other PageInfo gives an empty result without an
    // error report.
    val unionInfo = pageInfo as? BcmPageInfo
    if (unionInfo != null) {
      // The starting node takes its content from the page's own snapshot and its flag from
      // unionPre, not from the cache and record lookups that buildChain uses.
      val pageNode = buildChainNode(
        unionInfo.pageBtm,
        unionInfo.snapshot(),
        unionInfo.pageShowId,
        biz,
        getJumpWithToken(isFromEvent, unionInfo.pageBtm),
        resolveUnionPreFlag(unionInfo),
        BtmFormatUtil.getFourSegments(unionInfo.btmPre) == "a0.b0.c0.d0",
        null,
        unionInfo.recoveryFrom?.value
      )
      result.pages.add(pageNode)
      // Continues from the page's predecessor into the same result, so the starting node stays
      // first and the total stays within chainLength.
      buildChain(pageInfo.btmPre, biz, chainLength, result, isFromEvent)
      if (result.pages.size < 2) {
        // 链路深度不足，上报异常
        reportChainError(finder, 3005, unionInfo, biz, "", null)
      }
    }
    return result
  }

  /**
   * 公开方法：根据来源 btm token 或通用兜底获取链路。
   *
   * 与 getBcmChain() 的区别：跳过 finder/topPage 逻辑，直接用 sourceBtmToken 构建链路。
   * sourceBtmToken 为空或无效时上报异常，并降级至 getBcmChain()。
   */
  fun getChainForBtm(
    sourceBtmToken: String?,
    biz: List<String>,
    chainLength: Int,
    isFromEvent: Boolean = false
  ): BcmChainResult {
    //某些情况，token为空，沿用原先的逻辑
    val btmInvalid = BtmServiceImpl.chainRecorderExp.getPreBtm(sourceBtmToken) == null
    // Falls back whenever getPreBtm returns null for the token, even if the token is non-empty;
    // the fallback has no finder, so getBcmChain starts from the resumed page.
    return if (sourceBtmToken.isNullOrEmpty() || btmInvalid) {
      // sourceBtmToken 为空时，先上报异常，再走通用逻辑（finder/topPage/lastBtmId）
      reportChainError(null, 3017, null, biz, "", sourceBtmToken)
      getBcmChain(null, biz, chainLength)
    } else {
      val length = if (chainLength > 0) chainLength else 20
      buildChain(sourceBtmToken, biz, length, null, isFromEvent = isFromEvent)
    }
  }

  /**
   * 开关开启时返回 unionPre 是否存在的标志。
   */
  private fun resolveUnionPreFlag(pageInfo: PageInfo): String? {
    if (!BtmSettings.settings.feature.enableAddFromUnknownToBtmChain) return null
    // "1" when a suffix can be extracted from unionPre, "0" otherwise.
    return if (BtmFormatUtil.extractAUnknownSuffix(pageInfo.unionPre) == null) "0" else "1"
  }

  /**
   * 开关开启时返回页面记录的 flag，无记录时为 "0"。
   */
  private fun resolveChainFlag(btmId: String): String? {
    if (!BtmSettings.settings.feature.enableAddFromUnknownToBtmChain) return null
    // A token with no page record gives "0"; otherwise the record's aUnknown value is returned
    // unchanged.
    val page = PageRecorder.getBtmPageInfo(btmId) ?: return "0"
    return page.aUnknown
  }

  /**
   * Sends errorCode with the finder, the given page, the resumed page, the last page name and the
   * token. The predecessor it checks is the given page's btmPre, or the resumed page's btmPre when
   * none is given; a marker predecessor suppresses the report.
   */
  private fun reportChainError(
    finder: PageFinder?,
    errorCode: Int,
    btmPageInfo: PageInfo?,
    biz: List<String>,
    msg: String?,
    btmSourceToken: String?
  ) {
    val resumedPage = PageRecorder.getPageInfo(ResumedPageHolder.resumedPage)
    val resumedBtmPage = resumedPage?.pageBtm ?: "null"
    val resumedPageName = resumedPage?.className ?: "null"
    val curBtmPage = btmPageInfo?.pageBtm
    val btmPre = if (btmPageInfo != null) btmPageInfo.btmPre else resumedPage?.btmPre
    if (BtmFormatUtil.getFourSegments(btmPre) == "a0.b0.c0.d0") {
      return // 根节点,无需异常上报
    }
    MonitorLogger.logWithCallback(errorCode, msg ?: "", curBtmPage) {
      it.put("finder", PageFinderFormatter.describeCanonical(finder))
      if (btmPageInfo != null) {
        it.put("btm_page", btmPageInfo.pageBtm)
      }
      it.put("biz", biz.toString())
      it.put("resumed_btm_page", resumedBtmPage)
      it.put("resumed_page", resumedPageName)
      it.put("last_btm_id", BtmFormatUtil.stripIndexSuffix(ResumedPageHolder.pageName))
      it.put("token", BtmFormatUtil.stripIndexSuffix(btmSourceToken))
    }
  }

  /**
   * 事件路径返回 null，否则按页面记录的首页标记返回 "1"/"0"。
   */
  private fun getJumpWithToken(isFromEvent: Boolean, btmId: String?): String? {
    if (isFromEvent) return null
    // A token with no page record also gives "0".
    return PageRecorder.getBtmPageInfo(btmId)?.let {
      if (it.jumpWithToken) "1" else "0"
    } ?: "0"
  }

  /**
   * Builds one node and gates its fields by settings. omitChainBtm 1 drops the default-form btm,
   * addTokenInChain must be 1 to keep jumpWithToken, and chainOptimize must be 1 to keep
   * isFirstPage, realBtmInChain and isFromSnapshot. The four-segment btm, show id and from flag
   * are always kept.
   */
  private fun buildChainNode(
    btm: String?,
    snapshot: ContentParams?,
    showPageId: String?,
    biz: List<String>,
    jumpWithToken: String?,
    from: String?,
    isFirstPage: Boolean,
    realBtmInChain: String?,
    isFromSnapshot: String?
  ): PageNode {
    val btmInChain = if (BtmSettings.settings.feature.omitChainBtm != 1) {
      BtmFormatUtil.toDefaultBtm(btm)
    } else {
      null
    }

    val chainOptimizeValue = BtmSettings.settings.feature.chainOptimize
    val node = PageNode(
      btmInChain,
      BtmFormatUtil.getFourSegments(btm),
      showPageId,
      if (BtmSettings.settings.feature.addTokenInChain == 1) jumpWithToken else null,
      from,
      if (chainOptimizeValue == 1) isFirstPage else false,
      if (chainOptimizeValue == 1) realBtmInChain else null,
      if (chainOptimizeValue == 1) isFromSnapshot else null,
      false
    )
    // Params are attached only when a snapshot exists. For each biz key in list order, its page
    // and unit params are merged into one BcmParams each, so for biz ["x","y"] x's entries are
    // merged and then y's.
    if (snapshot != null) {
      val mergedPageParams = BcmParams()
      val mergedUnitParams = BcmParams()
      biz.forEach { biz ->
        mergedPageParams.merge(snapshot.pageParams?.get(biz))
        mergedUnitParams.merge(snapshot.unitParams?.get(biz))
      }
      val nodeParam = PageNode.NodeParams().apply {
        this.page = mergedPageParams
        this.unit = mergedUnitParams
      }
      node.params = nodeParam
    }
    return node
  }
}
