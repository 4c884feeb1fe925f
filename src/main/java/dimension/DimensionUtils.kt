package dimension

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Turns the float sizes that TypedValue.applyDimension gives into whole pixels, rounding half up
 * (1.5 gives 2, -1.5 gives -1). The many names are the callers' names for the one rule.
 */
object DimensionUtils {
    @JvmStatic fun roundToInt(px: Float): Int = round(px)
    @JvmStatic fun round(px: Float): Int = kotlin.math.floor(px + 0.5f).toInt()
    @JvmStatic fun roundToPx(px: Float): Int = round(px)
    @JvmStatic fun roundPx(px: Float): Int = round(px)
    @JvmStatic fun toPixelInt(px: Float): Int = round(px)
    @JvmStatic fun toInt(px: Float): Int = round(px)
    @JvmStatic fun roundToPixels(px: Float): Int = round(px)
    @JvmStatic fun toPxInt(px: Float): Int = round(px)
    @JvmStatic fun toPixels(px: Float): Int = round(px)
    @JvmStatic fun toIntPx(px: Float): Int = round(px)
    @JvmStatic fun toPixelSize(px: Float): Int = round(px)
    @JvmStatic fun roundFloatToInt(px: Float): Int = round(px)
    @JvmStatic fun dpToPx(px: Float): Int = round(px)

    /** Pixels to dp with the context's display density, rounded. */
    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density).roundToInt()
}

// The callers' extension and top-level forms of the same rounding rule.
fun Float.roundToPx(): Int = DimensionUtils.round(this)
fun Float.toRoundedInt(): Int = DimensionUtils.round(this)
fun Float.toPixelInt(): Int = DimensionUtils.round(this)
fun roundPx(px: Float): Int = DimensionUtils.round(px)

/** Pixels to dp with the system display density, rounded. */
fun Float.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()

/** A size in dp as whole pixels, with the system display density. */
val Float.dp: Int
    get() = DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics))
