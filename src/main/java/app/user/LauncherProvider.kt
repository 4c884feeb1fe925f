/*
 * Contract reporting which of three launcher types the app uses.
 */
package app.user

interface  LauncherProvider  {
    enum class LauncherType {
        AppLauncher,
        AppLauncherID,
        AppLauncherDefault
    }

    fun getLauncherType(): LauncherType
}
