// Stand-in for the ImmersionBar system-bar SDK: collects bar colours, icon shades, hidden bars and the
// keyboard mode for one window, and applies them to that window on init().
package immersionbar

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

class ImmersionBar private constructor(private val activity: Activity, private val window: Window) {
    private var statusBarColor: Int? = null
    private var navigationBarColor: Int? = null
    private var darkStatusFont: Boolean? = null
    private var darkNavigationIcon: Boolean? = null
    private var barFlag: BarFlag = BarFlag.FLAG_SHOW_BAR
    private var navigationBarEnabled = true
    private var keyboardResize = false
    private var autoDarkStatusFont = false

    companion object {
        @JvmStatic
        fun with(activity: Activity): ImmersionBar? = activity.window?.let { ImmersionBar(activity, it) }

        @JvmStatic
        fun with(activity: Activity, dialog: Dialog): ImmersionBar? = dialog.window?.let { ImmersionBar(activity, it) }

        @JvmStatic
        fun with(activity: Activity, window: Window): ImmersionBar? = ImmersionBar(activity, window)

        /** A fragment's bars are its activity's; null while the fragment is detached. */
        @JvmStatic
        fun with(fragment: Fragment, isOnly: Boolean): ImmersionBar? = fragment.activity?.let { with(it) }
    }

    fun statusBarColor(colorRes: Int) = apply { statusBarColor = ContextCompat.getColor(activity, colorRes) }
    fun statusBarColorInt(color: Int) = apply { statusBarColor = color }
    fun navigationBarColor(colorRes: Int) = apply { navigationBarColor = ContextCompat.getColor(activity, colorRes) }
    fun navigationBarColorInt(color: Int) = apply { navigationBarColor = color }
    fun statusBarDarkFont(dark: Boolean) = apply { darkStatusFont = dark }
    /** Without a dark-font choice, the status bar's text is dark over a light status bar colour. */
    fun autoStatusBarDarkModeEnable(enable: Boolean) = apply { autoDarkStatusFont = enable }
    fun navigationBarDarkIcon(dark: Boolean) = apply { darkNavigationIcon = dark }
    fun hideBar(flag: BarFlag) = apply { barFlag = flag }

    /** A disabled navigation bar is drawn transparent over the content. */
    fun navigationBarEnable(enable: Boolean, alpha: Float) = apply { navigationBarEnabled = enable }

    /** The window resizes when the soft keyboard shows. */
    fun keyboardEnable() = apply { keyboardResize = true }
    fun keyboardMode() = keyboardEnable()

    /**
     * When no colour is set, this stub leaves the window's bar colours as they were and keeps
     * content laid out below the system bars. ImmersionBar's init() instead makes the status bar
     * transparent by default and lets the content extend beneath it.
     */
    @Suppress("DEPRECATION")
    fun init() {
        statusBarColor?.let { window.statusBarColor = it }
        navigationBarColor?.let { window.navigationBarColor = it }
        if (!navigationBarEnabled) window.navigationBarColor = 0
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        darkStatusFont?.let { controller.isAppearanceLightStatusBars = it }
        if (darkStatusFont == null && autoDarkStatusFont) {
            controller.isAppearanceLightStatusBars = androidx.core.graphics.ColorUtils.calculateLuminance(window.statusBarColor) > 0.5
        }
        darkNavigationIcon?.let { controller.isAppearanceLightNavigationBars = it }
        val hide = when (barFlag) {
            BarFlag.FLAG_HIDE_STATUS_BAR -> WindowInsetsCompat.Type.statusBars()
            BarFlag.FLAG_HIDE_NAVIGATION_BAR -> WindowInsetsCompat.Type.navigationBars()
            BarFlag.FLAG_HIDE_BAR -> WindowInsetsCompat.Type.systemBars()
            BarFlag.FLAG_SHOW_BAR -> 0
        }
        controller.show(WindowInsetsCompat.Type.systemBars() and hide.inv())
        if (hide != 0) {
            controller.hide(hide)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        if (keyboardResize) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
