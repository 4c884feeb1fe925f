/*
 * When invoked, makes taps on a view act as the popup mask. Each tap first sends a mask-tapped
 * event to the fragment's kit view, then calls the close block under one of three rules chosen by
 * the popup params. If both params flags are set, the fail-only rule wins because it is checked
 * first.
 */
package popup

import android.view.View
import app.dispatch.ActionCallback
import app.hybrid.kit.LoadState
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam

/**
 * 弹窗Close
 *
 */
internal class MaskClosePopup(
    private val fragment: SparkFragment?,
    private val params: SparkPopupSchemaParam,
    private val view: View,
    private val closeBlock: (() -> Unit)?
) : ActionCallback {
    override fun invoke() {
        view.setOnClickListener {
            sendMaskTapped()
            if (params.isMaskCloseOnlyOnFail()) {
                if (fragment?.getLoadStatus() == LoadState.LoadStatus.FAIL) {
                    closeBlock?.invoke()
                }
            } else if (params.isMaskCloseAfterLoaded()) {
                val loadState = fragment?.getLoadStatus()
                // Closes on FAIL or SUCCESS, and also when no status is available (no fragment, or
                // a null status); any other status leaves the popup open.
                if (loadState == LoadState.LoadStatus.FAIL ||
                    loadState == LoadState.LoadStatus.SUCCESS ||
                    loadState == null
                )
                    closeBlock?.invoke()
            } else
                closeBlock?.invoke()
        }
    }

    private fun sendMaskTapped() {
        fragment?.getKitView()?.sendEvent("containerMaskTapped", null)
    }
}
