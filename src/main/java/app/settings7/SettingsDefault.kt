/*
 * Concrete settings type that adds nothing to SettingsBase.
 */
package app.settings7

class SettingsDefault : SettingsBase()
