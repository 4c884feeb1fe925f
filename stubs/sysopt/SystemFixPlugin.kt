// Stand-in for the Godzilla stability SDK's system fixes: a plugin that patches system internals on a device; here it only takes part in the plugin lifecycle.
package sysopt

import lifecycle2.LifecycleModule

class SystemFixPlugin : LifecycleModule() {
    override fun getName(): String = "SystemFixPlugin"
}
