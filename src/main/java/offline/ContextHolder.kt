package offline

import android.content.Context

/** The application context of the offline module, kept once its init service runs. */
object ContextHolder {
    private var context: Context? = null

    @JvmStatic
    fun init(ctx: Context) {
        context = ctx.applicationContext
    }

    /** Null until init has run. */
    @JvmStatic
    fun getContext(): Context? = context
}
