// Stand-in for the in-house image runtime: keeps the application context, the handler its errors go to and its strict mode; its debug overlay switch stays off.
package frescoruntime

import android.content.Context

object AppContextHolder {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var errorHandler: ((Throwable) -> Unit)? = null

    @Volatile
    private var strictMode: Boolean = true

    @JvmStatic
    fun setErrorHandler(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    /** Keeps [appContext]; a context that is not the application's goes to the error handler. */
    @JvmStatic
    fun init(appContext: Context) {
        if (appContext.applicationContext != null && appContext.applicationContext !== appContext) {
            errorHandler?.invoke(IllegalArgumentException("not an application context: $appContext"))
        }
        context = appContext
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun setStrictMode(enabled: Boolean) {
        strictMode = enabled
    }

    @JvmStatic
    fun isStrictMode(): Boolean = strictMode

    /** The runtime's debug overlay switch; nothing in the app turns it on. */
    @JvmStatic
    fun isEnabled(): Boolean = false
}
