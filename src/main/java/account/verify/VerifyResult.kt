package account.verify

/**
 * What the two-step verification screen posts when it closes: passed (with the ticket in [data]),
 * or cancelled.
 */
data class VerifyResult(
    val isSuccess: Boolean = false,
    val isCancel: Boolean = false,
    val data: Map<String, String> = emptyMap(),
)
