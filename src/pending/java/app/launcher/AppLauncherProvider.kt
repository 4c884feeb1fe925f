package app.launcher

import app.user.LauncherProvider

class AppLauncherProvider : LauncherProvider {
    /**
     * Queries the package manager on every read; nothing is cached.
     */
    override val launcherType: LauncherProvider.LauncherType
        get() = AppIconManager.getCurrentLauncher()
}
