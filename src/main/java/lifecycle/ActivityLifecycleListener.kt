/*
 * Gives this package a local name for the app-wide listener type.
 */
package lifecycle

typealias ActivityLifecycleListener = app.lifecycle6.ActivityLifecycleListener
