package settings

/**
 * The AB version service that the app's settings config hands the settings SDK.
 */
class SettingsAbVersionService
