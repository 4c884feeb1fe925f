// Stand-in for the Godzilla stability SDK's crash guard: a plugin that patches system internals on a device; here it only takes part in the plugin lifecycle.
package belvera

import lifecycle2.LifecycleModule

class ThirdBelveRa : LifecycleModule() {
    override fun getName(): String = "ThirdBelveRa"
}
