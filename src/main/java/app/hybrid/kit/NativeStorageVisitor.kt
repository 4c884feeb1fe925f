package app.hybrid.kit

import android.content.Context

/** Reads the page's native storage for the kit; KitInitParams takes one. */
interface NativeStorageVisitor {
    /** The stored value of [key]; null when nothing is stored under it. */
    fun getValue(context: Context, key: String): Any?
}
