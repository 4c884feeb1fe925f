/*
 * Alias table that LocaleUtils.mapLanguageCode reads; a missing or blank entry leaves the caller's
 * input unchanged.
 */
package app.language

/**
 * 语言别名映射配置
 */
public object LanguageAliases {
    public val aliases: Map<String, String> = mapOf(
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to ""
    )
}
