// Stand-in for the sandbox SDK's delegate interface: the host's implementation that activates the channels and answers intercepts.
package delegate

import app.bridge.Payload
import app.bridge.Request2
import app.share.request.ResultInfo
import app.share.request.TtkOrbuContext
import com.jalnemex.core.config.BootConfig

interface OrbuDelegate {
    val sdkEnableState: String
    val isEnabled: Boolean
    val bootConfig: BootConfig

    val experimentGroup: String get() = ""
    val sdkState: String? get() = null
    val rulesVersion: Int get() = 0
    val internalEnableState: String get() = "unknown"
    val isInterceptEnabled: Boolean get() = false
    val sdkVersion: String get() = SDK_VERSION
    val ruleHash: String? get() = null

    fun initialize(context: TtkOrbuContext, ttkOrbuState: String, activeCallback: ActiveCallback)

    fun <T : Payload> interceptRequest(request: Request2<out T>): ResultInfo?

    companion object {
        const val SDK_VERSION = "1.0.0"
    }
}
