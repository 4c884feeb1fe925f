package settings

/**
 * The settings request service that the app's settings config hands the settings SDK beside the
 * v3 one.
 */
class SettingsRequestServiceImpl
