package app.update3

/**
 * Implementations report whether the locale actually changed.
 */
interface LocaleSwitcher {
    /*
    @return whether locale switched or not
     */
    fun switchLocale(newLocale: String): Boolean
    fun resetLocale()
}
