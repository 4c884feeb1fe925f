package app.pageshow

import app.btm.page.PageRecorder
import com.bytedance.android.btm.impl.page.model.PageInfo
import handler.MainHandler
import org.json.JSONObject

/** How long (ms) a paused page waits for the next page's resume before it is handled. */
const val PAGE_POST_DELAY = 500L

/** A page resumed since the last pause. */
var SuccessResumed = false

/** The step that a paused page which became effective again keeps for the next page. */
var KeepStep = 0

/** Drops [pageInfo] from the paused and the effective pages. */
fun removePageMap(pageInfo: PageInfo) {
    pageInfo.prevShowId?.let { PageRecorder.getPageInfoMapPaused().remove(it) }
    PageRecorder.getPageInfoMapPaused().values.remove(pageInfo)
    PageRecorder.getEffectivePageInfos().remove(pageInfo.synBtmId)
}

/** The page show's params as they go out: none for a page cancelled meanwhile. */
fun updateJsonIfNeed(pageInfo: PageInfo, json: JSONObject): JSONObject? = if (pageInfo.canceled) null else json

/** Runs the paused pages' delayed work on the main thread. */
object PageStackManager {
    val loader: Loader? = Loader()

    class Loader {
        fun post(task: () -> Unit, delayMillis: Long) {
            MainHandler.handler.postDelayed(task, delayMillis)
        }
    }
}
