package app.tab

/**
 * One tab of the video center's entry page, bound to IVideoCenterEntryConfig in the registry: the
 * page lists the bound tabs by [index] and opens the one whose [key] its "tab" extra names.
 */
interface TabItem {
    fun key(): String

    fun getConfig(): TabConfig

    fun index(): Int
}
