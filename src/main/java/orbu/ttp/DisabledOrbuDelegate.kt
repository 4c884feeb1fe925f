package orbu.ttp

import app.bridge.Payload
import app.bridge.Request2
import app.share.request.ResultInfo
import app.share.request.TtkOrbuContext
import com.jalnemex.core.config.BootConfig
import delegate.ActiveCallback
import delegate.OrbuDelegate

/**
 * No-op [OrbuDelegate] used when the SDK is disabled:
 *
 * - [initialize] does nothing.
 * - [isEnabled] is `false` and [interceptRequest] returns `null`, so every
 *   request passes through unchanged.
 */
public class DisabledOrbuDelegate : OrbuDelegate {

    /**
     * This matches the state string that TtpOrbuDelegate treats as the disabled-SDK case.
     */
    override val sdkEnableState: String = "DISABLE_SDK"
    override val isEnabled: Boolean = false
    /**
     * A fresh BootConfig is built on every read, so callers never share one instance.
     */
    override val bootConfig: BootConfig
        get() = BootConfig()

    override fun initialize(
        context: TtkOrbuContext,
        ttkOrbuState: String,
        activeCallback: ActiveCallback,
    ) {
        // Nothing to activate while the SDK is disabled.
    }

    /**
     * Returning null means no result is applied, so the caller handles the request as if nothing
     * intercepted it.
     */
    override fun <T : Payload> interceptRequest(request: Request2<out T>): ResultInfo? =
        null
}
