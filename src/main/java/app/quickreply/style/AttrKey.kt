/*
 * Wraps an attribute id so stored values can be cast to T unchecked.
 */
package app.quickreply.style

import androidx.annotation.AttrRes

class AttrKey<T> internal constructor(
    @AttrRes
    private val attr: Int
) {
    @Suppress("UNCHECKED_CAST")
    fun cast(v: Any): T = v as T
    internal fun getAttr() = attr
}
