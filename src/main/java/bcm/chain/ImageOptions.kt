package bcm.chain

import app.btm.util.BtmFormatUtil
import app.settings.BtmSettings
import org.json.JSONArray
import page.chain.PageChain

/** The chain appender's filters and formats: which btms and events carry a chain, and how it is sent. */
object ImageOptions {

    /** An entry matches a btm by its page code (a.b), its first three segments or its first four. */
    private fun matches(btm: String, list: List<String>): Boolean = list.any {
        it == BtmFormatUtil.getFirstTwoSegments(btm) || it == BtmFormatUtil.getThreeSegments(btm) ||
            it == BtmFormatUtil.getFourSegments(btm)
    }

    /** With sendAll every btm but the blocked ones carries the chain; else only the allowed ones. */
    fun isBtmAllowed(btm: String, sendAll: Boolean, allowList: List<String>, blockList: List<String>): Boolean =
        if (sendAll) !matches(btm, blockList) else matches(btm, allowList)

    /** With defaultSend every event but the blocked ones carries the btm list; else only the allowed ones. */
    fun isEventAllowed(event: String, defaultSend: Boolean, allowList: List<String>, blockList: List<String>): Boolean =
        if (defaultSend) event !in blockList else event in allowList

    /** The chain as an event sends it: without its debug info unless add_debug_to_event is 1. */
    fun formatBcmChain(chain: PageChain): PageChain {
        if (BtmSettings.settings.bcmConfig().addDebugToEvent == 1) return chain
        return PageChain().also { it.pages = chain.pages }
    }

    /** The chain's btms, newest first; null for an empty chain. */
    fun toBtmList(chain: PageChain): JSONArray? {
        if (chain.pages.isEmpty()) return null
        return JSONArray().apply { chain.pages.forEach { put(it.btm) } }
    }
}
