package sparkcallback

import app.dispatch.PopupLifecycle
import com.bytedance.hybrid.spark.page.SparkPopup

/** A popup's lifecycle callback that also hears when the popup shows. */
interface SparkPopupCallback : PopupLifecycle {
    fun onPopupShow(popup: SparkPopup) {}
}
