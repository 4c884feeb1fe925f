// Stand-in for the Godzilla stability SDK's native hook: a plugin that patches system internals on a device; here it only takes part in the plugin lifecycle.
package nativehook

import lifecycle2.LifecycleModule

class NativeHookPlugin : LifecycleModule() {
    override fun getName(): String = "NativeHookPlugin"
}
