package defaults

import android.graphics.Color

/** The colours a page's schema falls back to. */
object ColorDefaults {
    /** A page title is black unless its schema gives a colour. */
    fun titleColor(): Int = Color.BLACK
}
