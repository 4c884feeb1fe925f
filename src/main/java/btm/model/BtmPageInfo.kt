package btm.model

/**
 * Immutable value object describing a page.
 */
data class BtmPageInfo(
    val pageShowId: String? = "",
    val pageBtm: String = "",
    val pageId: String = "",
    val instanceId: String? = "",
    val fromPageShowId: String? = "",
    val recovered: Boolean = false,
    val step: Int = 1,
    val rootKeyToken: String? = null,
    val currentKeyToken: String? = null,
    val aUnknown: String = "0",
    val realTimeUnionPre: String? = null,
    val sourceBtmToken: String? = null,
    val jumpWithToken: Boolean = false,
)
