// Stand-in for the Godzilla stability SDK's ANR protection: a plugin that patches system internals on a device; here it only takes part in the plugin lifecycle.
package anr

import lifecycle2.LifecycleModule

class AnrProtectPlugin : LifecycleModule() {
    override fun getName(): String = "AnrProtectPlugin"
}
