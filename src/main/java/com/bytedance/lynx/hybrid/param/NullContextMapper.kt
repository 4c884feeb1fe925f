/*
 * Function object that maps any Context to null, ignoring its argument.
 */
package com.bytedance.lynx.hybrid.param

import android.content.Context

internal object NullContextMapper : (Context) -> Void? {
    override fun invoke(context: Context): Void? {
        return null
    }
}
