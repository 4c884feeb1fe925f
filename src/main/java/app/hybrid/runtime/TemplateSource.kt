/*
 * Lists where a loaded template came from. Each constant keeps a short text label, which getFrom
 * returns.
 */
package app.hybrid.runtime

enum class TemplateSource(private val from: String) {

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
