package app.pageshow

import app.btm.util.PrefsStore
import app.page.BtmConfigHolder
import org.json.JSONObject

/** Takes the page shows that PageShowManager.savePageInfo cached and no return page took. */
object PageShowConsumer {
    fun getCacheList(): List<JSONObject>? {
        val store = BtmConfigHolder.getApp()?.let { PrefsStore(it, "btm_page_show") } ?: return null
        val list = store.getAll().values.mapNotNull { value -> (value as? String)?.let { runCatching { JSONObject(it) }.getOrNull() } }
        store.clearAll()
        return list
    }
}
