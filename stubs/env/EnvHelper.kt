// Stand-in for the hybrid kit's environment helper: keeps the app context and whether the debug (test) environment is on.
package env

import android.content.Context

object EnvHelper {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var isDebug: Boolean = false

    fun init(debug: Boolean, context: Context) {
        this.isDebug = debug
        this.context = context.applicationContext ?: context
    }

    fun configure(context: Context, debug: Boolean) = init(debug, context)
}
