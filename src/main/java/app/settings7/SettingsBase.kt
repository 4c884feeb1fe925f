/*
 * Open, empty base class that settings types can extend.
 */
package app.settings7

open class SettingsBase
