package activityconfig

import activityscope.ModuleScope
import androidx.core.view.WindowInsetsControllerCompat

/** The navigation bar's part of the page setup: light (dark icons) or not. */
class SecondaryConfig(private val lightMode: Boolean) : ModuleConfig {
    override fun apply(scope: ModuleScope) {
        WindowInsetsControllerCompat(scope.window, scope.window.decorView).isAppearanceLightNavigationBars = lightMode
    }
}
