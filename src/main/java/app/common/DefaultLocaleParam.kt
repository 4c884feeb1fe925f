/*
 * Supplies the locale parameter the same way, giving the JVM default Locale and its own fixed
 * CodePointInfo to PrivacyApiHooks.getLanguage.
 */
package app.common

import java.util.Locale

import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

/**
 * language参数
 */
class DefaultLocaleParam : LocaleParam {
    override fun get(): String {
        return PrivacyApiHooks.getLanguage(
            Locale.getDefault(),
            CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGPifWOTOP/VoMaGuYC4KWJh/N5vmhmm3dqfeAgASwPohZ9jWg3", null)
        )
    }

}
