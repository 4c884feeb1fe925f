package pageconfig

import activityconfig.ModuleConfig
import activityscope.ModuleScope
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The system bars' part of the page setup: immersive (drawn over, transparent), light (dark icons),
 * the bars' colours,
 * and whether the content fits inside the system windows.
 */
class PrimaryConfig : ModuleConfig {
    private var immersive = false
    private var lightMode = false
    private var fitSystemWindow = true
    private var statusBarColor: Int? = null
    private var navigationBarColor: Int? = null
    private var backgroundColorAttr: Int? = null

    fun setImmersive(immersive: Boolean) {
        this.immersive = immersive
    }

    fun setLightMode(lightMode: Boolean) {
        this.lightMode = lightMode
    }

    fun setFitSystemWindow(fitSystemWindow: Boolean) {
        this.fitSystemWindow = fitSystemWindow
    }

    /** The status bar's colour, a colour resource. */
    fun setStatusBarColor(@ColorRes color: Int) {
        statusBarColor = color
    }

    /** The navigation bar's colour, a colour resource. */
    fun setNavigationBarColor(@ColorRes color: Int) {
        navigationBarColor = color
    }

    /** Both bars' colour, a theme attribute (a colour or the colour resource it points at). */
    fun setBackgroundColorAttr(@AttrRes attr: Int) {
        backgroundColorAttr = attr
    }

    override fun apply(scope: ModuleScope) {
        val window = scope.window
        MuxResourceUtils.resolveColorAttr(window.context, backgroundColorAttr)?.let {
            window.statusBarColor = it
            window.navigationBarColor = it
        }
        statusBarColor?.let { window.statusBarColor = window.context.getColor(it) }
        navigationBarColor?.let { window.navigationBarColor = window.context.getColor(it) }
        if (immersive) {
            window.statusBarColor = Color.TRANSPARENT
        }
        WindowCompat.setDecorFitsSystemWindows(window, fitSystemWindow)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightMode
    }
}
