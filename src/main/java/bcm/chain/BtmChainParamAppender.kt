/*
 * Adds chain data to outgoing event params: a bcm_chain value for configured events and a btm_list
 * value under the general event switch. Settings are read once per instance, and the per-event
 * configs are built lazily on first use. append drives both outputs and lets btm_list reuse the
 * chain built for bcm_chain.
 */
package bcm.chain

import app.btm.util.BtmFormatUtil
import app.settings.BtmSettings
import app.settings.EventConfig
import bcm.config.BcmConfigManager
import btm.events.BtmParamFiller
import org.json.JSONObject
import page.chain.PageChain

class BtmChainParamAppender : BtmParamFiller.Appender {
  private val chainMode = BtmSettings.settings.feature.bcmChainInLogger.loggerType
  /**
   * Mode 1 or 2 enables the per-event configs, but only mode 1 writes bcm_chain in append.
   */
  private val enabled = chainMode == 1 || chainMode == 2
  private val defaultBizList = BtmSettings.settings.feature.bcmChainInLogger.eventDefaultAllowlist
  private val defaultExcludeList = BtmSettings.settings.feature.bcmChainInLogger.eventDefaultBlocklist

  /**
   * Maps event name to config; a later config for the same event replaces the earlier one. A
   * negative chainLength is overwritten in the config object itself with the page-level length.
   */
  private val lazyChainConfigs: Map<String, EventConfig> by lazy {
    val pageConfig = BtmSettings.settings.feature.bcmChainInLogger
    if (!enabled) {
      return@lazy emptyMap()
    }
    LinkedHashMap<String, EventConfig>().also { map ->
      pageConfig.eventConfigs.forEach { config ->
        if (config.chainLength < 0) {
          config.chainLength = pageConfig.chainLength
        }
        map[config.event] = config
      }
    }
  }

  private fun putChainParam(
    event: String,
    inputParams: JSONObject?,
    param: MutableMap<String, Any?>,
    btmId: String,
    paramKey: String,
    formatter: (PageChain) -> Any
  ) {
    // A value already in the input params under paramKey is kept and nothing is built.
    if (inputParams?.has(paramKey) == true) {
      return
    }
    val config = lazyChainConfigs[event] ?: return
    val sendAll = config.defaultSend == 1
    // Empty per-event lists fall back to the default lists.
    val bizList = config.btmAllowlist.ifEmpty { defaultBizList }
    val excludeList = config.btmBlocklist.ifEmpty { defaultExcludeList }
    if (ImageOptions.isBtmAllowed(btmId, sendAll, bizList, excludeList)) {
      val chain = BcmChainProvider.getChainForBtm(btmId, BcmConfigManager.config.inChain, config.chainLength, isFromEvent = true)
      if (BtmSettings.settings.chainConfig.mode == 1) {
        val bcmPage = chain.pages.firstOrNull()
        // When the first node's show id equals the input btm_show_id, the input btm replaces the
        // node's btm. If the input has no btm, the node's btm in default form goes into the
        // params. This runs before formatter, so the output reflects it.
        if (bcmPage?.btmShowId != null && bcmPage.btmShowId == inputParams?.optString("btm_show_id")) {
          val originBtm = inputParams?.optString("btm")
          if (!originBtm.isNullOrEmpty()) {
            bcmPage.btm = originBtm
          } else {
            param["btm"] = BtmFormatUtil.toDefaultBtm(bcmPage.btm)
          }
        }
      }
      param[paramKey] = formatter(chain)
    }
  }

  override fun append(
    event: String?,
    btmId: String,
    originParam: JSONObject?,
    appendParam: MutableMap<String, Any?>
  ) {
    if (event == null || btmId.isEmpty()) {
      return
    }
    // Assigned only inside the formatter lambda, so it stays null unless bcm_chain was produced.
    var bcmChain: PageChain? = null
    if (chainMode == 1) {
      this.putChainParam(event, originParam, appendParam, btmId, "bcm_chain") {
        bcmChain = it
        ImageOptions.formatBcmChain(it).toJson()
      }
    }
    if (BtmSettings.eventSwitch == 1) {
      // btm_list is skipped only when bcm_chain was produced and eventDoubleReport is 0; otherwise
      // the existing chain is reused or a new one is built with BtmSettings.length.
      if (bcmChain == null || BtmSettings.eventDoubleReport != 0) {
        val defaultSend = BtmSettings.eventDefaultSend == 1
        val allowList = BtmSettings.eventAllowlist
        val blackList = BtmSettings.eventBlocklist
        if (ImageOptions.isEventAllowed(event, defaultSend, allowList, blackList)) {
          val butterTag = bcmChain ?: BcmChainProvider.getChainForBtm(btmId, BcmConfigManager.config.inChain, BtmSettings.length, isFromEvent = true)
          val btmList = ImageOptions.toBtmList(butterTag)
          appendParam["btm_list"] = btmList?.toString()
        }
      }
    }
  }

}
