// Stand-in for the Godzilla stability SDK's receiver timeout guard: a plugin that patches system internals on a device; here it only takes part in the plugin lifecycle.
package plugin

import lifecycle2.LifecycleModule

class ReceiverTimeoutPlugin : LifecycleModule() {
    override fun getName(): String = "ReceiverTimeoutPlugin"
}
