/*
 * Holds bar styling for StatusBarCallbacks: theme attribute ids for colors, plus dark-icon and
 * transparency flags.
 */
package callbacks2

import androidx.annotation.AttrRes
import theme.ColorDefaults
import topbar.TopBarConfig

/**
 * Setting the var fields on DefaultStatusBarConfig.defaultConfig changes the styling of every
 * activity created afterwards that uses the default.
 */
class StatusBarConfig(
    @AttrRes var statusBarColor: Int = ColorDefaults.DEFAULT_COLOR,
    @AttrRes var navigationBarColor: Int = ColorDefaults.DEFAULT_COLOR,
    var autoDarkEnable: Boolean = true,
    val disable: Boolean = false,
    var isDarkFont: Boolean = true,
    val navigationBarDarkIcon: Boolean = true,
    var transparentStatusBar: Boolean = false,
    val transparentNavigationBar: Boolean = false
) :
    TopBarConfig
