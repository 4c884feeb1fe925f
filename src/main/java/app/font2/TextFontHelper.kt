/*
 * Reads the font style attribute of a TextView, but only after initialize has received a non-null
 * context and refilled FontCache with the given font paths. Both public methods synchronize on
 * this object, so reading and re-initializing never overlap.
 */
package app.font2

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import resources.MuxStyleable

object TextFontHelper {
    private var initialized: Boolean = false

    /**
     * Returns 0 when there are no attributes or the attribute is absent. The TypedArray must be
     * recycled once read.
     */
    private fun readFontStyle(view: TextView, attrSet: AttributeSet?, defStyle: Int): Int {
        if (attrSet == null) return 0
        val attributes = view.context.obtainStyledAttributes(attrSet, MuxStyleable.fontStyleAttrs, defStyle, 0)
        val fontStyle = attributes.getInt(MuxStyleable.fontStyleIndex, 0)
        attributes.recycle()
        return fontStyle
    }

    @Synchronized
    fun getFontStyle(view: TextView?, attrSet: AttributeSet?, defStyle: Int): Int {
        if (view == null || !initialized) return 0
        return readFontStyle(view, attrSet, defStyle)
    }

    @Synchronized
    fun initialize(context: Context?, fontPathList: List<String>) {
        // Starts as false, so a null context leaves the helper uninitialized and getFontStyle
        // returns 0 until a later call gets a context.
        initialized = false
        if (context != null) {
            FontCache.clearCache()
            FontCache.initialize(context, fontPathList)
            initialized = true
        }
    }
}
