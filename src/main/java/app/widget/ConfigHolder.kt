package app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout that a [Factory] builds in place of a plain one, so that a subclass (such as a layout
 * that caches its views) is made wherever the layout is inflated.
 */
open class ConfigHolder(context: Context) : FrameLayout(context) {

    /** Builds the layout subclass for a context and the attributes it was inflated with. */
    interface Factory {
        fun create(context: Context, attrs: AttributeSet?, defStyleAttr: Int): ConfigHolder
    }
}
