package trackcore

/**
 * A page node. [pageParams] maps the page's param keys to the keys an event takes them under;
 * with [useGlobalPageParams] every page param is merged into the page's events.
 */
interface AlbeDorNode : ChainType {
    val pageParams: Map<String, String>?
        get() = null

    val useGlobalPageParams: Boolean
        get() = false
}
