/*
 * One shared settings source whose stickiness is turned off.
 */
package app.settings9

object ConfigHub : SettingsSource(false)
