/*
 * A ConfigHolder subclass that exposes a mutable Int-to-View map, with a nested factory that
 * builds it from the Context alone and ignores attrs and defStyleAttr.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.widget.ConfigHolder

class CachedViewLayout(context: Context) : ConfigHolder(context) {
    @JvmField
    val views = mutableMapOf<Int, View>()

    class CachedViewFactory : ConfigHolder.Factory {
        override fun create(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
        ): ConfigHolder {
            return CachedViewLayout(context)
        }
    }
}
