/*
 * Exposes AppIconManager's currently enabled launcher alias through the LauncherProvider
 * interface.
 */
package app.launcher

import app.user.LauncherProvider

class AppLauncherProvider : LauncherProvider {
    override fun getLauncherType(): LauncherProvider.LauncherType = AppIconManager.getCurrentLauncher()
}
