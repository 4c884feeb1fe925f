// Stand-in for the Godzilla stability SDK's service timeout guard: a plugin that patches system internals on a device; here it only takes part in the plugin lifecycle.
package plugin

import lifecycle2.LifecycleModule

class ServiceTimeoutPlugin : LifecycleModule() {
    override fun getName(): String = "ServiceTimeoutPlugin"
}
