// Stand-in for the APM SDK's app globals: the application context the host registered (BaseApplication's).
package appglobals

import android.content.Context
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication

class AppGlobals private constructor() {
    fun context(): Context = BaseApplication.instance

    companion object {
        private val instance = AppGlobals()

        @JvmStatic
        fun instance(): AppGlobals = instance
    }
}
