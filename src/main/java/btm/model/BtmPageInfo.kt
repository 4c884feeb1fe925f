package btm.model

/**
 * Immutable value object describing a page.
 */
data class BtmPageInfo(
    val btmShowId: String = "",
    val pageBtm: String = "",
    val pageId: String = "",
    val instanceId: String = "",
    val lastBtmShowId: String = "",
    val jumpWithToken: Boolean = false,
    val step: Int = 1,
    val nodeId: String? = null,
    val treeId: String? = null,
    val fromUnknown: String = "0",
    val overridePageBtm: String? = null,
    val pageRecovery: String? = null,
    val activityRecovery: String? = null,
)
