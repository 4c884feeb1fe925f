package la0

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.PowerManager
import android.view.accessibility.AccessibilityManager
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The device values the hybrid containers' global props carry: screen sizes in pixels (and
 * [pxToDp] for the props), orientation, model, OS, language and the device's modes.
 */
object Logger2 {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun pxToDp(px: Int, context: Context): Int = (px / context.resources.displayMetrics.density).roundToInt()

    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    fun getDeviceModel(): String = Build.MODEL.orEmpty()

    fun getOs(): String = "android"

    fun getOsVersion(): String = Build.VERSION.RELEASE.orEmpty()

    fun getLanguage(): String = Locale.getDefault().language

    /** A large screen layout (600 dp and wider) counts as a pad. */
    fun isPad(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    fun isLowPowerMode(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true

    fun isAccessibleMode(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isTouchExplorationEnabled == true
}
