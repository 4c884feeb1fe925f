/*
 * Sets or clears FLAG_SECURE on the calling activity's window from params.allow, then answers with
 * an empty result; with no activity it fails with code 0.
 */
package dalnelio.device

import android.view.WindowManager
import bridge.params.AllowParams
import dalnelio.BridgeType
import dalnelio.result.StorageResult

/** x.allowCaptureScreen: lets the page's window be captured, or keeps it secure from capture. */
class AllowCaptureScreenMethod : app.jsbridge.methods.AllowCaptureScreenMethod() {

    override fun handle(params: AllowParams, callback: Callback2, type: BridgeType) {
        val window = getActivity()?.window
        if (window == null) {
            callback.onFailure(0, "activity is null")
            return
        }
        // allow=true clears FLAG_SECURE so screenshots and recordings work; false adds it and
        // blocks them.
        if (params.allow) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        callback.onSuccess(StorageResult())
    }
}
