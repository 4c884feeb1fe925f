// Stand-in for the Librarian native library loader SDK: keeps the context and app version it is set up with and loads libraries through the platform loader.
package libloader

import android.content.Context

object LibraryLoader {
    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var appVersion: String? = null
        private set

    /** [listener] (a load monitor) is not used: the platform loader reports failures by throwing. */
    @JvmStatic
    fun init(context: Context, appVersion: String?, listener: Any?) {
        this.context = context.applicationContext ?: context
        this.appVersion = appVersion
    }

    @JvmStatic
    fun load(name: String) = System.loadLibrary(name)

    @JvmStatic
    fun loadLibrary(name: String, context: Context?) = load(name)
}
