// Stand-in for the SecAop security SDK's app info: the values it stamps on the requests it guards, each as text.
package secaop

interface AppInfoProvider {
    fun getVersionName(): String
    fun getVersionCode(): String
    fun getChannel(): String
    fun getDeviceId(): String
    fun getUpdateVersionCode(): String
}
