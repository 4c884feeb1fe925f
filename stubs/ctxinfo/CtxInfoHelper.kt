// Stand-in for the settings SDK's ctx-info store: the ctx_infos that the settings server last answered, sent back with the next request.
package ctxinfo

import android.content.Context

class CtxInfoHelper private constructor(private val context: Context) {
    /** The stored ctx infos; empty until a settings answer has carried some. */
    fun getCtxInfos(): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "") ?: ""

    companion object {
        private const val PREFS = "settings_ctx_info"
        private const val KEY = "ctx_infos"

        @JvmStatic
        fun from(context: Context) = CtxInfoHelper(context.applicationContext ?: context)
    }
}
