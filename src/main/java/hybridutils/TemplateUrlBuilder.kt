package hybridutils

/** The url a page's template is keyed by: its gecko channel and bundle when it names both, else its own url. */
object TemplateUrlBuilder {
    fun build(channel: String?, bundle: String?, url: String?): String =
        if (!channel.isNullOrEmpty() && !bundle.isNullOrEmpty()) "$channel/$bundle" else url ?: ""
}
