// Stand-in for the hybrid kit's popup tracking: which schemas' popups are showing.
package popuptracking

import com.bytedance.hybrid.spark.page.SparkPopup

object PopupTracker {
    private val showing = LinkedHashMap<String, SparkPopup>()

    fun onShow(schema: String, popup: SparkPopup) {
        showing[schema] = popup
    }

    fun onDismiss(schema: String) {
        showing.remove(schema)
    }

    fun isShowing(schema: String): Boolean = showing.containsKey(schema)
}
