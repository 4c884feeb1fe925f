package sandbox2

import com.jalnemex.core.init.TTKNativeNetworkManager
import netstrategy.ActiveCallback

object NetworkStrategySetter : ActiveCallback {

    /**
     * Passes the strategy value through unchanged to the native network manager.
     */
    override fun setEnableStrategy(enableStrategy: Int) {
        TTKNativeNetworkManager.activateAsync(enableStrategy)
    }
}
