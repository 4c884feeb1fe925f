package com.bytedance.i18n.android.magellan.mux.tools

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Colour look-ups for the kit. An id may name a theme attribute or a colour resource; either is
 * resolved against the given context's theme. Ids that resolve to nothing give null (or the
 * default the caller passes).
 */
object MuxResourceUtils {

    @JvmStatic
    @JvmOverloads
    @ColorInt
    fun resolveColor(context: Context?, id: Int, default: Int? = null): Int? {
        if (context == null || id == 0) return default
        return if (isAttr(context, id)) resolveColorAttr(context, id) ?: default
        else getColorOrNull(context, id) ?: default
    }

    /** The colour at [index] of the styled attributes [attrs], as the theme's [defStyleAttr] style sets them. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context?, attrs: IntArray, index: Int, @AttrRes defStyleAttr: Int): Int? {
        if (context == null) return null
        val values = context.obtainStyledAttributes(null, attrs, defStyleAttr, 0)
        try {
            return if (values.hasValue(index)) values.getColor(index, 0) else null
        } finally {
            values.recycle()
        }
    }

    @JvmStatic
    @JvmOverloads
    @ColorInt
    fun getColor(context: Context, id: Int, default: Int = 0): Int = resolveColor(context, id, default) ?: default

    @JvmStatic
    @ColorInt
    fun getColorOrNull(context: Context?, id: Int): Int? {
        if (context == null || id == 0) return null
        if (isAttr(context, id)) return resolveColorAttr(context, id)
        return runCatching { ContextCompat.getColor(context, id) }.getOrNull()
    }

    /**
     * The colour a theme attribute points at, whether it holds a colour or a colour resource; for a
     * colour resource id, that resource's colour.
     */
    @JvmStatic
    @ColorInt
    fun resolveColorAttr(context: Context?, @AttrRes attr: Int?): Int? {
        if (context == null || attr == null || attr == 0) return null
        if (!isAttr(context, attr)) return getColorOrNull(context, attr)
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return null
        return when {
            value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> value.data
            value.resourceId != 0 -> runCatching { ContextCompat.getColor(context, value.resourceId) }.getOrNull()
            else -> null
        }
    }

    @JvmStatic
    fun resolveAttrColor(context: Context?, @AttrRes attr: Int): Int? = resolveColor(context, attr)

    @JvmStatic
    fun getColorFromAttr(context: Context?, @AttrRes attr: Int): Int? = resolveColor(context, attr)

    @JvmStatic
    fun getColorByAttr(context: Context?, @AttrRes attr: Int): Int? = resolveColor(context, attr)

    @JvmStatic
    fun findColor(context: Context?, id: Int): Int? = resolveColor(context, id)

    @JvmStatic
    fun getThemedColor(context: Context?, @AttrRes attr: Int): Int? = resolveColor(context, attr)

    private fun isAttr(context: Context, id: Int): Boolean =
        runCatching { context.resources.getResourceTypeName(id) == "attr" }.getOrDefault(false)
}

/** The colour that [id] (a theme attribute or a colour resource) names in this context, or null. */
@ColorInt
fun Context.getResourceColor(id: Int): Int? = MuxResourceUtils.resolveColor(this, id)

/** The colour that [id] (a theme attribute or a colour resource) gives in this context's theme, or null. */
@ColorInt
fun Context.resolveColor(id: Int): Int? = MuxResourceUtils.resolveColor(this, id)
