package app.css

/**
 * CSS parser
 */
object CssParser {
    /**
     * 解析 CSS 字符串
     * @param cssString 格式: "font-size: 20px; color: red; font-weight: bold"
     * @return 解析后的样式列表
     */
    fun parse(cssString: String): List<Pair<String, String>> {
        // Declarations are split on ";" and each one on ":", so a value that itself holds ":"
        // yields three parts and is dropped.
        return cssString
            .split(";")
            .mapNotNull { line ->
                val parts = line.split(":")

                // Empty segments, such as after a trailing ";", fail this check and are skipped.
                if (parts.size == 2) {
                    parts[0].trim() to parts[1].trim()
                } else null
            }
            .filter { (key, _) -> key in allowedKeys }
    }

    /**
     * Keys not in this list are filtered out; order matters nowhere.
     */
    val allowedKeys by lazy {
        listOf(
            CssKeys.height,
            CssKeys.fontSize,
            CssKeys.color,
            CssKeys.fontWeight,
            CssKeys.borderWidth,
            CssKeys.borderColor,
            CssKeys.foreground,
        )
    }
}
