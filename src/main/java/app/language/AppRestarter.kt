/*
 * Contract for relaunching the application, optionally given a tab and a uri.
 */
package app.language

import android.app.Application

/**
 * 应用重启助手接口
 */
public interface AppRestarter {
    public fun restartApp(
        application: Application,
        tab: String? = null,
        uri: String? = null
    )
}
