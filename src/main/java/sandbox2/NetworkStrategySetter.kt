/*
 * When activated, passes the given strategy flag unchanged to the native network manager's
 * asynchronous activation.
 */
package sandbox2

import com.jalnemex.core.init.TTKNativeNetworkManager
import delegate.ActiveCallback

object NetworkStrategySetter : ActiveCallback {

    override fun onActive(enableStrategy: Int) {
        TTKNativeNetworkManager.activateAsync(enableStrategy)
    }
}
