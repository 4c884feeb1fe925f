package app.latch

/**
 * Whether the seller's global shop may link an official account, as last checked; posted as an
 * application-scope event after each check.
 */
object LatchState {
    var isSellerAvailable: Boolean = false
}
