/*
 * Supplies the language parameter by passing the JVM default Locale and a fixed CodePointInfo to
 * PrivacyApiHooks.getLanguage and returning its string.
 */
package app.common

import java.util.Locale

import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

/**
 * language参数
 */
class DefaultLanguageParam : LanguageParam {
    override fun get(): String {
        return PrivacyApiHooks.getLanguage(
            Locale.getDefault(),
            CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC4KWJh/N5vmhjtnZuae0iNMqgySogkyba/Q==", null)
        )
    }

}
