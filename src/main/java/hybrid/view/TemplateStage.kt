/*
 * Lists the stages a template load can come from, each holding a fixed string tag that getFrom
 * returns, including UNKNOWN.
 */
package hybrid.view

enum class TemplateStage(private val from: String) {
    TEMPLATE_BUNDLE_PRE_DECODE("templateBundle-preDecode"),
    TEMPLATE_BUNDLE_PARSE_EXTRA("templateBundle-parseExtra"),
    TEMPLATE_ARRAY_PRELOAD_TEMPLATE("templateArray-preloadTemplate"),
    TEMPLATE_ARRAY("templateArray"),
    TEMPLATE_SSR("templateSSR"),
    UNKNOWN("unknown");

    fun getFrom(): String {
        return from
    }
}
