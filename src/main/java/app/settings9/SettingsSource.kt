/*
 * Open base type whose only state is a stickiness flag.
 */
package app.settings9

open class SettingsSource(val isSticky: Boolean)
