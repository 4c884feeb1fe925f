/*
 * Maps an optional font config to an encoded font id from its size and weight value; a null config
 * gives null.
 */
@file:JvmName("FontUtils")

package app.richtext

import app.font.encodeFontSizeAlt
import common.FontConfig

fun resolveFontId(richTextFontConfig: FontConfig?): Int? {
    if (richTextFontConfig == null) return null
    return encodeFontSizeAlt(
        richTextFontConfig.fontSize,
        richTextFontConfig.fontWeight?.value
    )
}
