/*
 * Language provider whose supported and fallback lists each hold one empty string and whose
 * default is an empty string.
 */
package app.language

/**
 * 空的语言提供者实现
 */
public class EmptyLanguageProvider : LanguageProvider {
    
    public override fun getSupportedLanguages(): List<String> = listOf("")

    public override fun getDefaultLanguage(): String = ""

    public override fun getFallbackLanguages(): List<String> = getSupportedLanguages()
}
