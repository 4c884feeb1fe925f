/*
 * Switches nothing: switchLocale reports false, and resetLocale does nothing.
 */
package app.update3

class NoOpLocaleSwitcher : LocaleSwitcher {
    override fun switchLocale(newLocale: String): Boolean = false

    override fun resetLocale() {
    }
}
