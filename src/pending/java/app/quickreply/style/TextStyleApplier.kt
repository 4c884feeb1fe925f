/*
 * Applies the font style registered under DefaultValues.FONT_STYLE_KEY for the given font variant
 * to a Paint and returns the attributes it did not consume. Only the base attribute map is read,
 * so state overrides are ignored. An unregistered variant returns an empty map and leaves the
 * paint untouched.
 */
package app.quickreply.style

import android.content.res.Resources
import android.graphics.Paint
import android.util.TypedValue
import mux.style.DefaultValues
import app.font2.FontCache

object TextStyleApplier {
    fun applyTextStyle(paint: Paint, font: Int): Map<Int, Any> =
        AttributeRegistry.get(
            DefaultValues.FONT_STYLE_KEY,
            font
        )?.run {
            val attrs = attrMap
            mutableMapOf<Int, Any>().apply {
                attrs.entries.forEach { entry ->
                    when (entry.key) {
                        ChatRoomAttrs.textSize().getAttr() -> {
                            // The value is treated as dip and converted with the system display
                            // metrics, not a window's.
                            paint.textSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                ChatRoomAttrs.textSize().cast(entry.value),
                                Resources.getSystem().displayMetrics
                            )
                        }
                        ChatRoomAttrs.fontFamily().getAttr() -> {
                            FontCache.instance.getTypeface(ChatRoomAttrs.fontFamily().cast(entry.value))
                                ?.let {
                                    paint.typeface = it
                                }
                        }
                        else -> put(entry.key, entry.value)
                    }
                }
            }
        } ?: emptyMap()
}
