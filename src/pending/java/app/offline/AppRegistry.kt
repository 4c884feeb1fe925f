/*
 * Process-wide singleton forwarding app lookups and resets to one DeployManager, created when the
 * object is first used.
 */
package app.offline

import com.bytedance.hybrid.spark.roma.deploy.DeployManager

internal object AppRegistry {

    private val deployManager = DeployManager()

    fun getAppDefinition(appKey: String): app.offline.AppInfo? {
        return deployManager.getApp(appKey)
    }

    fun reset() {
        deployManager.reset()
    }

}
