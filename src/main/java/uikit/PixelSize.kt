package uikit

/**
 * A dimension in pixels rounded to a whole pixel the way Resources.getDimensionPixelSize does:
 * to the nearest pixel, and at least one pixel (of its sign) when it isn't zero.
 */
fun Float.pixelSize(): Float {
    val rounded = (this + if (this >= 0f) 0.5f else -0.5f).toInt()
    return when {
        rounded != 0 -> rounded.toFloat()
        this == 0f -> 0f
        this > 0f -> 1f
        else -> -1f
    }
}
