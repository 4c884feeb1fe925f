/*
 * Converts CSS-style strings into Android values: parseColor turns a hex color into an ARGB Long,
 * and toPixels turns "rpx" or "px" sizes into integer pixels using screen width or display
 * density. The display helpers fall back to 0 or a density of 2 when there is no context or
 * display.
 */
package app.css

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager

fun parseColor(color: String): Long? {
    if (!color.startsWith("#")) return null

    // 去掉井号
    val hex = color.replace("#", "")

    // 支持 #RRGGBB 或 #RRGGBBAA
    if (hex.length != 6 && hex.length != 8) return null

    // 如果是 #RRGGBB，添加 FF 作为 alpha（完全不透明）
    val rgba = if (hex.length == 6) {
        "${hex}FF"
    } else {
        hex
    }

    // Example: "#FF000080" gives 0xFF000080, which toRgba turns into 0x80FF0000; "#FF0000" becomes
    // "FF0000FF" and then 0xFFFF0000.
    return try {
        // 先转换为 0xRRGGBBAA 格式
        val color = rgba.toLong(16)
        // 再转为 0xAARRGGBB 格式
        color.toRgba()
    } catch (t: Throwable) {
        null
    }
}

fun toPixels(context: Context?, size: String): Int {
    return when {
        // The "rpx" check must come before "px", since "rpx" also ends with "px". Example:
        // "375rpx" on a 1080-pixel-wide screen gives 375 * 1080 / 750 = 540.
        size.endsWith("rpx") -> {
            size
                .replace("rpx", "")
                .toFloatOrNull()
                ?.let {
                    val screenWidthPx = getScreenWidth(context)
                    // 通常设计稿基准宽度为 750
                    val designBaseWidth = 750
                    (it * screenWidthPx / designBaseWidth).toInt()
                } ?: 0
        }
        // Example: "10px" at density 3 gives 30; a number that cannot be parsed, or any other
        // suffix, gives 0.
        size.endsWith("px") -> {
            // A null context uses the density fallback from getDensity.
            val density = getDensity(context)
            size.replace("px", "").toFloatOrNull()?.let { pixels ->
                (pixels * density).toInt()
            } ?: 0
        }

        else -> 0
    }
}

private fun getDisplay(context: Context?): Display? = context?.let {
    (context as? Activity)?.windowManager ?: (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
}?.defaultDisplay

fun getDensity(context: Context?): Float {
    if (context == null) return 2f
    return context.resources.displayMetrics.density
}


private fun getScreenWidth(context: Context?): Int {
    val display = getDisplay(context) ?: return 0
    return try {
        Point().also {
            display.getSize(it)
        }.x
    } catch (e: Exception) {
        0
    }
}

/**
 * 转换颜色格式：RGBA → ARGB
 */
fun Long.toRgba(): Long {
    // Moves the low alpha byte to the top and shifts RGB down by 8 bits.
    val rgb = this shr 8 and 0x00FFFFFFL
    val alpha = this shl 24 and 0xFF000000L
    return alpha or rgb
}
