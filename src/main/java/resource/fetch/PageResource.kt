package resource.fetch

class PageResource(
    val mainUrl: String?,
    val type: RenderType,
    val subResource: Map<String, List<ResourceItem>>?
) {
    companion object {
        private val resourceTypes = arrayOf("css", "script", "image", "other")
    }

    /**
     * Left null until assigned after construction; mainUrl and subResource may also be null.
     */
    var extras: Map<String, Any?>? = null
}
