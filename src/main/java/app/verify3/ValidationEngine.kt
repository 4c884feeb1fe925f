package app.verify3

/**
 * Posted on the app-scope event bus, under its class name, each time a captcha challenge starts.
 */
object ValidationEngine
