package pageconfig

import activityconfig.ModuleConfig
import activityscope.ModuleScope
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The status bar's part of the page setup: immersive (drawn over, transparent), light (dark icons),
 * and whether the content fits inside the system windows.
 */
class PrimaryConfig : ModuleConfig {
    private var immersive = false
    private var lightMode = false
    private var fitSystemWindow = true

    fun setImmersive(immersive: Boolean) {
        this.immersive = immersive
    }

    fun setLightMode(lightMode: Boolean) {
        this.lightMode = lightMode
    }

    fun setFitSystemWindow(fitSystemWindow: Boolean) {
        this.fitSystemWindow = fitSystemWindow
    }

    override fun apply(scope: ModuleScope) {
        val window = scope.window
        if (immersive) {
            window.statusBarColor = Color.TRANSPARENT
        }
        WindowCompat.setDecorFitsSystemWindows(window, fitSystemWindow)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightMode
    }
}
