package monitor

/** The latest result a Lynx view's monitor holds (app.lynx.config.MonitorConfig.result). */
class MonitorResult
