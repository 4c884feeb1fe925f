package page.chain

import com.bytedance.android.bcm.api.model.BcmParams
import org.json.JSONArray
import org.json.JSONObject
import sdkinit.SdkInitState

open class PageChain {
    var pages: MutableList<PageNode> = ArrayList()

    /**
     * Builds the chain JSON; any exception is swallowed, so callers always get an object, possibly
     * empty.
     */
    open fun toJson(): JSONObject {
        val root = JSONObject()
        runCatching {
            if (pages.isNotEmpty()) {
                val array = JSONArray()
                // A node whose toJson throws stops the loop, so "chain" holds only the nodes
                // before it.
                runCatching {
                    for (page in pages) {
                        array.put(page.toJson())
                    }
                }
                root.put("chain", array)
            } else {
                val debugMsg = JSONObject()
                runCatching {
                    debugMsg.put("sdk_init_prerequisites", SdkInitState.prerequisites())
                    debugMsg.put("sdk_init_result", SdkInitState.result())
                }
                root.put("bcm_chain_debug", debugMsg)
            }
        }
        return root
    }

    open class PageNode(
        val pageId: String?,
        var btm: String?,
        val btmShowId: String?,
        val jumpWithToken: String?,
        val fromUnknown: String?,
        val firstPage: Boolean?,
        val overridePageBtm: String?,
        val hasPageRecovery: String?,
        val hasActivityRecovery: Boolean?
    ) {
        var params: NodeParams? = null

        /**
         * Fields are written in order inside runCatching; a failure keeps the keys already put.
         */
        open fun toJson(): JSONObject {
            val root = JSONObject()
            runCatching {
                root.put("page_id", pageId)
                root.put("btm", btm)
                root.put("btm_show_id", btmShowId)
                val content = JSONObject()
                // A failing page or unit conversion still leaves "content" present, possibly
                // empty.
                runCatching {
                    content.put("page", params?.page?.toJSONObject())
                    content.put("unit", params?.unit?.toJSONObject())
                }
                root.put("content", content)
                root.put("jump_with_token", jumpWithToken)
                root.put("from_unknown", fromUnknown)
                root.put("override_page_btm", overridePageBtm)
                root.put("has_page_recovery", hasPageRecovery)
                // first_page and has_activity_recovery appear only when true; false and null both
                // omit the key.
                if (firstPage == true) {
                    root.put("first_page", firstPage)
                }
                if (hasActivityRecovery == true) {
                    root.put("has_activity_recovery", hasActivityRecovery)
                }
            }
            return root
        }

        class NodeParams {
            var page: BcmParams? = null
            var unit: BcmParams? = null
        }
    }
}
