/*
 * Callback type that adds nothing to the AppLog listener it extends.
 */
package app.device

import com.ss.android.common.applog.AppLog

interface AppLogCallback : AppLog.Listener {
}
