/*
 * Supplies ttseller as the scheme, with snssdk7743 as its one listed scheme.
 */
package scheme

internal class TtsellerSchemeConfig : SchemeConfig {
    override val schemes: Array<String>
        get() = arrayOf("snssdk7743")
    override val scheme: String
        get() = "ttseller"
}
