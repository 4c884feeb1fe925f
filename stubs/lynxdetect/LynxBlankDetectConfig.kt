// Stand-in for the hybrid monitor SDK's Lynx blank-screen detect config: the page's bid and vaid, when to detect and whom to tell.
package lynxdetect

import com.bytedance.android.monitorV2.webview.a_2
import lynxmonitor.LynxBlankDetectCallback

class LynxBlankDetectConfig(private val bid: String?, private val settings: a_2) {
    private var isEnabled = false
    private var vaid: String? = null
    private var detectType: String? = null
    private var callback: LynxBlankDetectCallback? = null

    fun setEnabled(enabled: Boolean) { isEnabled = enabled }
    fun setVaid(vaid: String?) { this.vaid = vaid }
    fun setDetectType(detectType: String) { this.detectType = detectType }
    fun setCallback(callback: LynxBlankDetectCallback) { this.callback = callback }
}
