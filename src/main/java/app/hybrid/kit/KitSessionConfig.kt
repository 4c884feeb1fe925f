/*
 * Configuration tied to a host string. startTime, webView and thirdConfig can be set only inside
 * this class, isEnabled is freely writable and starts true, and isHybridMonitorDisabled mirrors
 * the constructor flag.
 */
package app.hybrid.kit

import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig
import com.bytedance.android.monitorV2.webview.WebViewMonitorConfig

public class KitSessionConfig(
    public val host: String,
    private var disableHybridMonitorInit: Boolean = false
) : ExtraConfig {
    public var startTime: Long = 0
        private set
    public var isEnabled: Boolean = true
    public var webView: WebViewMonitorConfig? = null
        private set
    public var thirdConfig: HybridSettingInitConfig.IThirdConfig? = null
        private set
    public override val isHybridMonitorDisabled: Boolean
        get() {
            return disableHybridMonitorInit
        }
}
