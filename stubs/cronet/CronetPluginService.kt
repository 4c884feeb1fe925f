// Stand-in for the Cronet plugin's service (com/bytedance/cronet_service/ICronetPluginService): says whether the Cronet kernel is there to carry requests.
package cronet

interface CronetPluginService {
    fun isEnabled(): Boolean
}

/** No Cronet kernel ships with this build, so the plugin is never enabled and the served client carries every request. */
class CronetPlugin : CronetPluginService {
    override fun isEnabled(): Boolean = false
}
