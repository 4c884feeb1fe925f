/*
 * Fallback launcher provider that always reports the plain AppLauncher type.
 */
package app.user

/**
 * 兜底启动器类型提供者
 */
class DefaultLauncherProvider : LauncherProvider {
    override fun getLauncherType(): LauncherProvider.LauncherType {
        return LauncherProvider.LauncherType.AppLauncher
    }
}
