package network.support

import com.bytedance.helios.network.NetworkComponent
import app.network.NetworkEvent
import codepoint.HookCallback

object EventFilter {
    private val allowedValues: Set<String> by lazy {
        NetworkComponent.getSettings()?.networkConfig?.thirdPartySDKCallSite ?: emptySet()
    }

    fun isAllowedEvent(event: NetworkEvent): Boolean {
        val hookCallback = event.context().stack().top() as HookCallback?
        return allowedValues.contains(hookCallback?.hookName())
    }
}
