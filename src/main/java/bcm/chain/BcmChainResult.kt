/*
 * Extends PageChain with an optional AbnormalInfo that says how the chain's start was found, and
 * writes it with build details into a bcm_chain_debug object in the JSON output.
 */
package bcm.chain

import com.bytedance.android.btm.impl.BtmServiceImpl
import org.json.JSONObject
import page.chain.PageChain
import app.zentetia.ProcessRecoveryCache
import app.log.channelName
import app.log.hostName

class BcmChainResult : PageChain() {
  private var abnormalInfo: AbnormalInfo? = null

  companion object {
    fun create(abnormalInfo: AbnormalInfo?): BcmChainResult {
      return BcmChainResult().apply { setAbnormalInfo(abnormalInfo) }
    }

    class AbnormalInfo {
      private var chainFrom: ChainSource? = null
      private var finder: String? = null
      /**
       * -1 means no switch value was recorded; the provider sets 0 or 1.
       */
      private var lastBtmIdSwitch: Int = -1

      fun setFinder(finder: String?) {
        this.finder = finder
      }

      fun setChainFrom(chainFrom: ChainSource?) {
        this.chainFrom = chainFrom
      }

      fun setLastBtmIdSwitch(lastBtmIdSwitch: Int) {
        this.lastBtmIdSwitch = lastBtmIdSwitch
      }

      fun toDebugJson(): JSONObject? {
        // Null unless the source is LAST_BTM_ID or TOP_PAGE, a finder text is present or the
        // switch was recorded; a FINDER or SOURCE_BTM_TOKEN source alone gives null.
        val shouldInclude = chainFrom == ChainSource.LAST_BTM_ID ||
                chainFrom == ChainSource.TOP_PAGE ||
                !finder.isNullOrEmpty() ||
                lastBtmIdSwitch != -1
        if (!shouldInclude) return null
        return JSONObject().apply {
          try {
            put("chain_from", chainFrom?.value)
            put("finder", finder)
            put("last_btm_id_switch", lastBtmIdSwitch)
          } catch (_: Throwable) {
          }
        }
      }
    }
  }

  fun setAbnormalInfo(info: AbnormalInfo?) {
    this.abnormalInfo = info
  }

  override fun toJson(): JSONObject {
    val json = super.toJson()
    try {
      // Adds to a bcm_chain_debug object from the base JSON when one exists, instead of replacing
      // it.
      val bcmChainDebug = json.optJSONObject("bcm_chain_debug") ?: JSONObject()
      // An exception stops the remaining puts but keeps those already written, and the chain JSON
      // is still returned.
      try {
        bcmChainDebug.put("setting_version", hostName())
        bcmChainDebug.put("bcm_gecko_version", channelName())
        bcmChainDebug.putOpt("launch_not_init", BtmServiceImpl.notInitOnLaunch)
        // putOpt skips null values, so the abnormal detail key is absent when toDebugJson returns
        // null.
        bcmChainDebug.putOpt("chain_abnormal_detail", abnormalInfo?.toDebugJson())
        bcmChainDebug.putOpt("process_recovery_info", ProcessRecoveryCache.recoveryInfo)
      } catch (_: Throwable) {
      }
      json.put("bcm_chain_debug", bcmChainDebug)
    } catch (_: Throwable) {
    }
    return json
  }

  enum class ChainSource(val value: String) {
    FINDER("finder"),
    TOP_PAGE("top_page"),
    LAST_BTM_ID("last_btm_id"),
    SOURCE_BTM_TOKEN("source_btm_token")
  }
}
