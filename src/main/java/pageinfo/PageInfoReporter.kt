package pageinfo

import app.concurrent.EventReporter
import com.bytedance.android.monitorV2.standard.ViewEngineType
import monitorevent.MonitorEvent
import org.json.JSONArray
import org.json.JSONObject

/** Reports which page a kit view shows (its page id, url and engine) and the pages live beside it. */
object PageInfoReporter {
    fun reportPageInfo(pageId: String, url: String, engineType: ViewEngineType, pageIdentifiers: List<String>) {
        val values = JSONObject()
            .put("page_id", pageId)
            .put("engine_type", engineType.type)
            .put("page_identifiers", JSONArray(pageIdentifiers))
        EventReporter.report(null, MonitorEvent.MonitorEventBuilder("hybrid_page_info").setCategory(values).setUrl(url).build())
    }
}
