/*
 * Maps any string, including null, to one SQL bind placeholder.
 */
package com.bytedance.im.core.internal.db

internal object RowIdPlaceholderMapper : (String?) -> CharSequence {
    override fun invoke(p1: String?): CharSequence {
        return "?"
    }

}
