/*
 * A contextual info provider whose key, source and every read method return the constant "ID",
 * whatever Context is passed in.
 */
package app.datetime

import android.content.Context

class DefaultIdProvider : ContextualInfoProvider {

    override val key: String
        get() = "ID"

    override fun loadValue(context: Context): String {
        return "ID"
    }

    override val source: String
        get() = "ID"

    override fun readSource(context: Context): String? {
        return "ID"
    }

    override fun readFallback(context: Context): String? {
        return "ID"
    }

    override fun readCachedValue(context: Context): String {
        return "ID"
    }
}
