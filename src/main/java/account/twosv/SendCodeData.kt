package account.twosv

/**
 * The last code sent on a send-code page: the email or phone it went to, the ticket the answer
 * gave (sent again with the next request), and the seconds left before another code may be sent.
 */
data class SendCodeData(
    val account: String = "",
    val ticket: String = "",
    val countdown: Int = 0,
)
