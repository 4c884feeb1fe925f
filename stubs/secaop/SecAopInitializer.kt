// Stand-in for the SecAop security SDK's start: keeps the app info and the domain it is started with; it guards nothing.
package secaop

import android.content.Context

object SecAopInitializer {
    @Volatile
    var appInfo: AppInfoProvider? = null
        private set

    @Volatile
    var domain: String? = null
        private set

    @JvmStatic
    fun init(context: Context, appInfo: AppInfoProvider, domain: String) {
        this.appInfo = appInfo
        this.domain = domain
    }
}
