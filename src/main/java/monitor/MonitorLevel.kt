package monitor

/** How closely a Lynx view's monitor watches it (app.lynx.config.MonitorConfig.level). */
enum class MonitorLevel {
    DEFAULT
}
