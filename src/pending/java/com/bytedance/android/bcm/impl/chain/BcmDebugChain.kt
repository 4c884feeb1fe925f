/*
 * Adds a "bcm_chain_debug" object to the base chain JSON, holding version, launch-init,
 * abnormal-chain detail and process-recovery fields. createEmptyChain attaches a ChainDetail that
 * is filled through its setters, and buildJson reads it when the JSON is built. Exceptions are
 * swallowed: a failing field skips the rest of that block, but the base JSON is still returned.
 */
package com.bytedance.android.bcm.impl.chain

import com.bytedance.android.btm.impl.BtmServiceImpl
import chainmodel.ChainBase
import org.json.JSONObject
import recovery.ProcessRecovery
import versions.BcmVersions

class BcmDebugChain : ChainBase() {
    private var detail: ChainDetail? = null

    override fun buildJson(): JSONObject {
        val rootJson = super.buildJson()
        try {
            // Reuses any existing bcm_chain_debug object so its fields are kept.
            val bcmChainDebug = rootJson.optJSONObject("bcm_chain_debug") ?: JSONObject()
            try {
                bcmChainDebug.put("setting_version", BcmVersions.settingVersion())
                bcmChainDebug.put("bcm_gecko_version", BcmVersions.geckoVersion())
                bcmChainDebug.putOpt("launch_not_init", BtmServiceImpl.notInitOnLaunch)
                bcmChainDebug.putOpt("chain_abnormal_detail", detail?.toJson())
                bcmChainDebug.putOpt("process_recovery_info", ProcessRecovery.Holder.recoveryInfo())
            } catch (e: Throwable) {
            }
            // Attached even after a failure above, so partial data still appears.
            rootJson.put("bcm_chain_debug", bcmChainDebug)
        } catch (e: Throwable) {
        }
        return rootJson
    }

    fun setDetail(detail: ChainDetail?) {
        this.detail = detail
    }

    enum class ChainSourceType(private val value: String) {
        FINDER("finder"),
        TOP_PAGE("top_page"),
        LAST_BTM_ID("last_btm_id"),
        SOURCE_BTM_TOKEN("source_btm_token"),
        ;

        fun getValue(): String {
            return value
        }
    }

    companion object {
        fun createEmptyChain(detail: ChainDetail?): BcmDebugChain {
            val bcmDebugChain = BcmDebugChain()
            bcmDebugChain.setDetail(detail)
            return bcmDebugChain
        }

        class ChainDetail {
            private var finder: String? = null
            private var chainFrom: ChainSourceType? = null
            /**
             * -1 means unset and counts as empty in toJson.
             */
            private var lastBtmIdSwitch: Int = -1

            // finder 内容
            fun setFinder(finder: String?) {
                this.finder = finder
            }

            fun setChainFrom(chainFrom: ChainSourceType?) {
                this.chainFrom = chainFrom
            }

            fun setLastBtmIdSwitch(lastBtmIdSwitch: Int) {
                this.lastBtmIdSwitch = lastBtmIdSwitch
            }

            fun toJson(): JSONObject? {
                // Returns null only when chainFrom is neither LAST_BTM_ID nor TOP_PAGE, finder is
                // null or empty and lastBtmIdSwitch is -1; e.g. FINDER with finder "" and -1 gives
                // null, while a switch of 0 gives an object.
                if (chainFrom != ChainSourceType.LAST_BTM_ID &&
                    chainFrom != ChainSourceType.TOP_PAGE &&
                    finder?.isEmpty() != false &&
                    lastBtmIdSwitch == -1) {
                    return null
                }
                val detailJson = JSONObject()
                try {
                    // A null chainFrom or finder drops that key, since put with a null value
                    // removes it.
                    detailJson.put("chain_from", chainFrom?.getValue())
                    detailJson.put("finder", finder)
                    detailJson.put("last_btm_id_switch", lastBtmIdSwitch)
                } catch (e: Throwable) {
                }
                return detailJson
            }
        }
    }
}
