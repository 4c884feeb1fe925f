/*
 * Creates a LanguageAutoConversion with all defaults, so toEnable is false.
 */
package app.language3

class LanguageAutoConversionFactory {
    fun createDefault(): LanguageAutoConversion {
        return LanguageAutoConversion()
    }
}
