package app.datetime

import android.content.Context

/**
 * Every member returns the same constant "ID", whatever the context, so no source, fallback or
 * cache is ever read.
 */
class DefaultIdProvider : ContextualInfoProvider {

    override fun getKey(): String {
        return "ID"
    }

    override fun loadValue(context: Context): String {
        return "ID"
    }

    override fun getSource(): String {
        return "ID"
    }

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
