package hybrid

/** Why a hybrid kit could not give a page its view: the error's code and message, with the page's vaid and bid. */
data class HybridError(
    val code: Int,
    val message: String,
    val vaid: String,
    val bid: String,
)
