/*
 * Hands out a settings object that carries only the built-in default lists, and each call returns
 * a new instance.
 */
package app.drasario

class DrasaRioSettingsFactory {
    fun createDefault(): DrasaRioSettingsData {
        return DrasaRioSettingsData()
    }
}
